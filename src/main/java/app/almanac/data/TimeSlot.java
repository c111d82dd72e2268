package app.almanac.data;

/**
 * Stores hour, minute and text as given, with no range check.
 */
public class TimeSlot {
    private int hour;
    private int minute;
    private String text;

    public TimeSlot(int hour, int minute, String text, String pinyin) {
        this.hour = hour;
        this.minute = minute;
        this.text = text;
    }
}
