/*
 * Calendar helpers for the pickers: days in a month with the Gregorian leap-year rule, two-digit
 * zero padding, and an integer parser that falls back to 0.
 */
package cn.addapp.pickers.util;

import android.text.format.DateUtils;

import java.util.Arrays;
import java.util.List;

public class DateHelper extends DateUtils {

    /**
     * 获取指定年月的天数
     */
    public static int getDaysInMonth(int year, int month) {
        String[] days31 = {"1", "3", "5", "7", "8", "10", "12"};
        String[] days30 = {"4", "6", "9", "11"};

        List<String> list31 = Arrays.asList(days31);
        List<String> list30 = Arrays.asList(days30);

        // Month is matched as text, so any value outside 1 to 12 takes the February path.
        if (list31.contains(String.valueOf(month))) {
            return 31;
        }
        if (list30.contains(String.valueOf(month))) {
            return 30;
        }
        if (year <= 0) {
            return 29;
        }
        // For example 2000 gives 29, 1900 gives 28 and 2024 gives 29.
        return ((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0) ? 29 : 28;
    }

    public static String padZero(int value) {
        if (value < 10) {
            return "0" + value;
        }
        return "" + value;
    }

    /**
     * 数字字符串转换为int类型
     */
    public static int parseIntSafe(String stringValue) {
        int result = 0;
        try {
            // Only one leading zero is dropped; unparseable text leaves the result at 0 and is
            // logged.
            if (stringValue.startsWith("0")) {
                stringValue = stringValue.substring(1);
            }
            result = Integer.parseInt(stringValue);
        } catch (NumberFormatException e) {
            Logger.verbose(e);
        }
        return result;
    }

}
