package com.example.tanxin.aiguiquan.util;

public class ExpressionUtil {

    /**
     * The text without its html tags and entities for spaces; null gives "".
     */
    public static String filterHtml(String html) {
        return html == null ? "" : html.replaceAll("<[^>]*>", "").replace("&nbsp;", " ").trim();
    }
}
