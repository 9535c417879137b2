package com.example.tanxin.aiguiquan.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates travel as "yyyy-MM-dd HH:mm:ss".
 */
public class DateUtils {

    public static String NowDate() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /**
     * The day part of a date; text that is not a date comes back as it is.
     */
    public static String stringToyymmdd(String date) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            return day.format(day.parse(date));
        } catch (ParseException | NullPointerException e) {
            return date;
        }
    }
}
