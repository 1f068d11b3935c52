/*
 * Formats epoch millis as Chinese display text for two uses: chat-list times and the age of a
 * clue. Both methods send their patterns through the private format helper, which always uses the
 * China locale. getNewChatTime places a time in bands measured back from local midnight of today.
 * getThreadDate uses the whole minutes that have passed since the time given.
 */
package cn.cymevik.kc.kit;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateKit {

    /**
     * Indexed by Calendar.DAY_OF_WEEK - 1, because Calendar counts Sunday as 1 through Saturday as
     * 7; so Sunday maps to index 0.
     */
    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * Chat-style time of epoch millis: "10:05" today, "昨天 10:05", "星期三 10:05" within the
     * week, "6月9日 10:05" this year, else "2017年6月9日 10:05".
     */
    public static String getNewChatTime(long millis) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        Calendar today = Calendar.getInstance();
        // Clearing the hour, minute, second and millisecond fields turns today into local
        // midnight, the lower edge of the "today" band.
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long dayMillis = 24L * 60 * 60 * 1000;
        String time = format("HH:mm", millis);
        if (millis >= today.getTimeInMillis()) {
            return time;
        } else if (millis >= today.getTimeInMillis() - dayMillis) {
            return "昨天 " + time;
        } else if (millis >= today.getTimeInMillis() - 6 * dayMillis) {
            return WEEK[then.get(Calendar.DAY_OF_WEEK) - 1] + " " + time;
        } else if (then.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            return format("M月d日 HH:mm", millis);
        }
        return format("yyyy年M月d日 HH:mm", millis);
    }

    /**
     * Age of a clue from its epoch millis: "刚刚", "5分钟前", "3小时前", else "2018-06-09".
     */
    public static String getThreadDate(Long createDate) {
        // Integer division truncates, so 119999 ms gives 1 minute. A future createDate gives a
        // negative count and returns "刚刚". A null createDate throws NullPointerException on
        // unboxing.
        long minutes = (System.currentTimeMillis() - createDate) / 60000;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 24 * 60) {
            // For example, 150 minutes becomes "2小时前".
            return minutes / 60 + "小时前";
        }
        return format("yyyy-MM-dd", createDate);
    }

    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
