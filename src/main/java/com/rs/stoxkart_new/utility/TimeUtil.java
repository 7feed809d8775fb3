/*
 * Turns timestamps into relative-time text. getRelativeTime measures the absolute distance from
 * now and names it in the largest whole unit that fits, or returns "now". The two UTC formatters
 * parse a date string as UTC, round it down through an India-time intermediate format, and then
 * use either Android's DateUtils wording or getRelativeTime. Any parse failure returns an empty
 * string.
 */
package com.rs.stoxkart_new.utility;

import android.text.format.DateUtils;

import com.rs.stoxkart_new.global.StatMethod;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class TimeUtil {

    /**
     * Parallel to timesString: index i of one list matches index i of the other. Both run from
     * largest to smallest unit, and that order matters because toDuration stops at the first unit
     * that fits. A month is counted as 30 days and a year as 365.
     */
    public static final List<Long> times = Arrays.asList(
            TimeUnit.DAYS.toMillis(365),
            TimeUnit.DAYS.toMillis(30),
            TimeUnit.DAYS.toMillis(7),
            TimeUnit.DAYS.toMillis(1),
            TimeUnit.HOURS.toMillis(1),
            TimeUnit.MINUTES.toMillis(1),
            TimeUnit.SECONDS.toMillis(1)
    );
    public static final List<String> timesString = Arrays.asList(
            "yr", "mo", "wk", "day", "hr", "min", "sec"
    );
    private static Calendar calToday = Calendar.getInstance();
    private static String TAG = "utility.TimeUtil";


    /**
     * @param time time in milliseconds
     * @return a char sequence that is a textual representation of the duration
     * between the given time and now
     */
    public static CharSequence getRelativeTime(long time) {
        // Taking the absolute value means future times are also worded "ago".
        return toDuration(Math.abs(System.currentTimeMillis() - time));
    }

    /**
     * Integer division by each unit in turn finds the first nonzero count. For example, 90,000,000
     * ms gives 0 years, months and weeks, then 1 day, so the result is "1 day ago". 7,200,000 ms
     * gives "2 hrs ago", and 13 days truncates to "1 wk ago". Anything under 1000 ms matches no
     * unit and becomes "now".
     */
    private static String toDuration(long duration) {

        StringBuilder res = new StringBuilder();
        for (int i = 0; i < times.size(); i++) {
            Long current = times.get(i);
            long temp = duration / current;
            if (temp > 0) {
                res.append(temp)
                        .append(" ")
                        .append(timesString.get(i))
                        .append(temp > 1 ? "s" : "")
                        .append(" ago");
                break;
            }
        }
        return res.toString().isEmpty() ? "now" : res.toString();
    }

    /**
     * dateValue is parsed with dateFormat in UTC, then formatted and re-parsed as "dd MM yyyy" in
     * Asia/Kolkata, which drops the time of day. For example, 20:00 UTC is 01:30 the next day in
     * Kolkata, so the result is midnight of that next Kolkata day.
     */
    public static String utcFormatter(String dateValue, String dateFormat, String minute) {

        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        SimpleDateFormat sd = new SimpleDateFormat("dd MM yyyy");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        sd.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));

        try {
            // A null minute throws here; the outer catch reports it, and the method returns "".
            // Any value other than "s" (case-insensitive) is formatted by DateUtils at minute
            // resolution in abbreviated form.
            if (!minute.equalsIgnoreCase("s")) {
                try {

                    sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

                    sd.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
                    long timeInMilliseconds = sd.parse(sd.format(sdf.parse(dateValue))).getTime();


                    return DateUtils.getRelativeTimeSpanString(timeInMilliseconds,
                            Calendar.getInstance().getTimeInMillis(), DateUtils.MINUTE_IN_MILLIS,
                            DateUtils.FORMAT_ABBREV_RELATIVE).toString();


                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // The "s" branch uses toDuration's own "N unit ago" wording instead of DateUtils.
                Date startDate = new Date();

                try {
                    startDate = sd.parse(sd.format(sdf.parse(dateValue)));
                    long timeInMilliseconds = startDate.getTime();

                    return getRelativeTime(timeInMilliseconds).toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        } catch (Exception ignored) {
            StatMethod.sendCrashlytics(ignored);
        }
        return "";

    }

    /**
     * Follows the same steps as utcFormatter, but the intermediate "dd MM yyyy HH:mm" keeps hours
     * and minutes, so only seconds and milliseconds are dropped.
     */
    public static String utcFormatterH(String dateValue, String dateFormat, String minute) {

        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        SimpleDateFormat sd = new SimpleDateFormat("dd MM yyyy HH:mm");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

        try {
            if (!minute.equalsIgnoreCase("s")) {
                try {

                    sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

                    sd.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
                    long timeInMilliseconds = sd.parse(sd.format(sdf.parse(dateValue))).getTime();


                    return DateUtils.getRelativeTimeSpanString(timeInMilliseconds,
                            Calendar.getInstance().getTimeInMillis(), DateUtils.MINUTE_IN_MILLIS,
                            DateUtils.FORMAT_ABBREV_RELATIVE).toString();


                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Date startDate = new Date();

                try {
                    startDate = sd.parse(sd.format(sdf.parse(dateValue)));
                    long timeInMilliseconds = startDate.getTime();

                    return getRelativeTime(timeInMilliseconds).toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        } catch (Exception ignored) {
            StatMethod.sendCrashlytics(ignored);

        }
        return "";

    }
}
