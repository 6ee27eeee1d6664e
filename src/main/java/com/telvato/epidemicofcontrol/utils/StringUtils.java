/*
 * Shared string helpers. They check text for emptiness and for a mainland mobile-number pattern,
 * compare an answer's error_code with MESSAGE_OK, and format dates as yyyy-MM-dd. They also open a
 * date picker that fills a TextView, show fallback text, and build request form fields stamped
 * with a time.
 */
package com.telvato.epidemicofcontrol.utils;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class StringUtils {
    /** The error_code of a successful answer. */
    public static final String MESSAGE_OK = "0";

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /**
     * Whitespace-only input such as "  " counts as empty here, unlike in isEmpty.
     */
    public static boolean isTrimEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isMessageOk(String error_code) {
        return MESSAGE_OK.equals(error_code);
    }

    public static boolean isChinaPhoneLegal(String phone) {
        // "13700000001" matches: a 1, then a 3, then nine more digits. "12345" fails on length,
        // and any number whose second digit is 0 to 2 fails too.
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package name yields an empty version string instead of an exception.
            return "";
        }
    }

    public static String getDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /** A date picker that writes the chosen date into the TextView. */
    public static void showTimePickerView(Context context, final TextView textView) {
        Calendar c = Calendar.getInstance();
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                Calendar picked = Calendar.getInstance();
                // The picker's month is zero-based, as Calendar.set expects, so it passes through
                // unchanged. June arrives as 5 and is formatted as -06-.
                picked.set(year, month, day);
                textView.setText(getDate(picked.getTime()));
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    public static void showText(TextView textView, String text, String defaultText) {
        // Null or empty text shows defaultText instead.
        textView.setText(isEmpty(text) ? defaultText : text);
    }

    /** The form fields of a request, with the time it was made. */
    public static Map<String, String> toParams(Map<String, String> prams, String time) {
        // The copy leaves the caller's map untouched, and a "time" key in it is overwritten in the
        // copy. A null map gives one with only "time".
        Map<String, String> params = new HashMap<>();
        if (prams != null) params.putAll(prams);
        params.put("time", time);
        return params;
    }
}
