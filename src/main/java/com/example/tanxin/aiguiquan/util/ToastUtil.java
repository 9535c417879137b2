/*
 * Shows toasts. Errors use the long length; info, warning and success all use the short length and
 * look the same.
 */
package com.example.tanxin.aiguiquan.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    /**
     * Used for network failures, whose messages can be long.
     */
    public static void showErrorToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void showinfoToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showWarningToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showSuccessToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
