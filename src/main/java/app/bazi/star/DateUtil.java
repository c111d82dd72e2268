/*
 * Answers whether a "yyyy-MM-dd" string names today, tomorrow or the day after in the default time
 * zone. It compares year and day of year with the current clock, moved forward by Calendar.add for
 * the later days. Each thread gets its own parser from getDateFormat, since SimpleDateFormat is
 * not thread-safe. An unparseable string throws ParseException.
 */
package app.bazi.star;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    public static ThreadLocal<SimpleDateFormat> dateFormat = new ThreadLocal<>();

    public static boolean isDayAfterTomorrow(String date) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(System.currentTimeMillis()));

        Calendar target = Calendar.getInstance();
        // The default lenient parser lets an out-of-range field, such as month 13, roll over
        // rather than fail, and it ignores text after the date.
        target.setTime(getDateFormat().parse(date));
        // A true result needs the target to fall on the date two days after today, even across a
        // year boundary.
        calendar.add(Calendar.DAY_OF_YEAR, 2);
        return target.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                && target.get(Calendar.DAY_OF_YEAR) - calendar.get(Calendar.DAY_OF_YEAR) == 0;
    }

    public static boolean isToday(String date) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(System.currentTimeMillis()));

        Calendar target = Calendar.getInstance();
        target.setTime(getDateFormat().parse(date));
        // The year check stops the same day number in another year from matching.
        return target.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                && target.get(Calendar.DAY_OF_YEAR) - calendar.get(Calendar.DAY_OF_YEAR) == 0;
    }

    public static boolean isTomorrow(String date) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(System.currentTimeMillis()));

        Calendar target = Calendar.getInstance();
        target.setTime(getDateFormat().parse(date));

        // A true result needs the target to fall on the date one day after today, even across a
        // year boundary.
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        return target.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                && target.get(Calendar.DAY_OF_YEAR) - calendar.get(Calendar.DAY_OF_YEAR) == 0;
    }


    public static SimpleDateFormat getDateFormat() {
        // Created lazily, once per thread, with a fixed Chinese locale.
        if (null == dateFormat.get())
            dateFormat.set(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA));
        return dateFormat.get();
    }
}
