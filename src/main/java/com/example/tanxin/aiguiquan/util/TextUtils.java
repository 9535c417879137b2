package com.example.tanxin.aiguiquan.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class TextUtils {

    public static boolean isNull(String text) {
        return text == null || text.isEmpty();
    }

    /**
     * True when both arrays hold the same names, in any order. A null array counts as empty.
     */
    public static boolean compare(String[] a, String[] b) {
        List<String> left = list(a);
        List<String> right = list(b);
        Collections.sort(left);
        Collections.sort(right);
        return left.equals(right);
    }

    /**
     * a followed by b; a null array adds nothing.
     */
    public static String[] concat(String[] a, String[] b) {
        List<String> all = list(a);
        all.addAll(list(b));
        return all.toArray(new String[0]);
    }

    private static List<String> list(String[] names) {
        return names == null ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(names));
    }
}
