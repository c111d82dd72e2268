package almanac;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;

import app.almanac.data.CalendarEntry;
import app.bazi.star.BaziTables;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Date, string and list helpers shared by the screens.
 */
public class DateUtils {
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private static final String[] SIGNS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
    private static final int[] SIGN_START = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    private static SimpleDateFormat format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA);
    }

    /** Each date from..to inclusive, parsed and formatted with fmt. */
    public static List<String> datesInRange(String from, String to, String fmt) {
        List<String> out = new ArrayList<>();
        try {
            for (Date d : datesBetween(format(fmt).parse(from), format(fmt).parse(to))) out.add(format(fmt).format(d));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return out;
    }

    /** Each day from start to end inclusive, at start's time of day. */
    public static List<Date> datesBetween(Date start, Date end) {
        List<Date> out = new ArrayList<>();
        Calendar c = calendarOf(start);
        while (!c.getTime().after(end)) {
            out.add(c.getTime());
            c.add(Calendar.DATE, 1);
        }
        return out;
    }

    public static String formatDate(Date date, String fmt) {
        return format(fmt).format(date);
    }

    /** Whole days from "yyyy-MM-dd" from to to; positive when to is later. */
    public static long daysBetween(String from, String to) throws ParseException {
        return Math.round((parseDateToMillis(to) - parseDateToMillis(from)) / 86400000.0);
    }

    public static long parseDateToMillis(String date) throws ParseException {
        return format("yyyy-MM-dd").parse(date).getTime();
    }

    /** A server time: epoch millis as digits, or "yyyy-MM-dd HH:mm:ss". */
    public static Date parseServerTime(String s) throws ParseException {
        return s.matches("\\d+") ? new Date(Long.parseLong(s)) : format("yyyy-MM-dd HH:mm:ss").parse(s);
    }

    public static Calendar calendarOf(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c;
    }

    public static Calendar calendarFromSeconds(long seconds) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(seconds * 1000);
        return c;
    }

    public static long toMillis(Calendar c) {
        return c.getTimeInMillis();
    }

    public static Calendar hoursFromNow(int hours) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.HOUR_OF_DAY, hours);
        return c;
    }

    public static long hmsToMillis(int h, int m, int s) {
        return ((h * 60L + m) * 60 + s) * 1000;
    }

    public static String padTwo(int n) {
        return n < 10 ? "0" + n : "" + n;
    }

    /** "星期X" of a Calendar.DAY_OF_WEEK (1 = Sunday). */
    public static String weekdayName(int dayOfWeek) {
        return "星期" + WEEK[dayOfWeek - 1];
    }

    /** The star sign of a Gregorian month (1-12) and day. */
    public static String getConstellation(int month, int day) {
        return SIGNS[day >= SIGN_START[month - 1] ? month : month - 1];
    }

    /** The dates of the "holiday" or "workday" list of BaziTables.loadHolidayMap, empty without them. */
    public static JSONArray getHolidayArray(Context context, String key) throws JSONException {
        Object a = BaziTables.loadHolidayMap(context).get(key);
        return a == null ? new JSONArray() : (JSONArray) a;
    }

    private static boolean listed(Context context, String key, String date) {
        try {
            JSONArray a = getHolidayArray(context, key);
            for (int i = 0; i < a.length(); i++) if (a.getString(i).equals(date)) return true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /** A weekend day listed as a working day. */
    public static boolean isWorkday(Context context, String date) {
        return listed(context, "workday", date);
    }

    /** A day listed as a public holiday. */
    public static boolean isHoliday(Context context, String date) {
        return listed(context, "holiday", date);
    }

    private static Calendar next(Context context, Calendar from, boolean work) {
        Calendar c = (Calendar) from.clone();
        for (int i = 0; i < 366; i++) {
            c.add(Calendar.DATE, 1);
            String d = formatDate(c.getTime(), "yyyy-MM-dd");
            int w = c.get(Calendar.DAY_OF_WEEK);
            boolean weekend = w == Calendar.SATURDAY || w == Calendar.SUNDAY;
            boolean isWork = isWorkday(context, d) || (!weekend && !isHoliday(context, d));
            if (isWork == work) return c;
        }
        return null;
    }

    /** The first working day after the given day, at its time of day. */
    public static Calendar nextWorkday(Context context, Calendar from) {
        return next(context, from, true);
    }

    /** The first rest day after the given day, at its time of day. */
    public static Calendar nextRestDay(Context context, Calendar from) {
        return next(context, from, false);
    }

    /** Signed in: the session token that Data keeps is set. */
    public static boolean isLoggedIn(Context context) {
        return !context.getSharedPreferences("app_data", Context.MODE_PRIVATE).getString("token", "").isEmpty();
    }

    public static Boolean isNetworkConnected(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The app's system settings page, where background start can be allowed. */
    public static Intent getAutoStartIntent(Context context) {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    public static String replaceLast(String s, String old, String rep) {
        int i = s.lastIndexOf(old);
        return i < 0 ? s : s.substring(0, i) + rep + s.substring(i + old.length());
    }

    public static String replaceSuffix(String s, String suffix, String rep) {
        return s.endsWith(suffix) ? s.substring(0, s.length() - suffix.length()) + rep : s;
    }

    public static String replaceRegex(String s, String regex, String rep) {
        return s.replaceAll(regex, rep);
    }

    /** The first max characters plus suffix when s is longer than max, else s. */
    public static String truncateWithSuffix(String s, int max, String suffix) {
        return s.length() > max ? s.substring(0, max) + suffix : s;
    }

    public static String formatScore(Double d) {
        return String.format(Locale.US, "%.2f", d);
    }

    /** Entries of a that are not in b. */
    public static List<String> difference(List<String> a, List<String> b) {
        List<String> out = new ArrayList<>(a);
        out.removeAll(b);
        return out;
    }

    /** Each repeat after an entry's first occurrence as "entry,position" (1-based), last position first. */
    public static ArrayList<String> findDuplicates(List<String> list) {
        ArrayList<String> out = new ArrayList<>();
        HashSet<String> seen = new HashSet<>();
        for (int i = 0; i < list.size(); i++) if (!seen.add(list.get(i))) out.add(0, list.get(i) + "," + (i + 1));
        return out;
    }

    /** Copies of the entries, through serialization. */
    @SuppressWarnings("unchecked")
    public static List<CalendarEntry> deepCopy(List<CalendarEntry> list) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            new ObjectOutputStream(bytes).writeObject(new ArrayList<>(list));
            return (List<CalendarEntry>) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The entries with the first of each value of field ("date": the date key). */
    public static List<CalendarEntry> distinctByField(String field, List<CalendarEntry> list) {
        List<CalendarEntry> out = new ArrayList<>();
        HashSet<String> seen = new HashSet<>();
        for (CalendarEntry e : list) if (seen.add(field.equals("date") ? e.getDateKey() : String.valueOf(e))) out.add(e);
        return out;
    }
}
