/*
 * Holds an hour, minute and text label as public fields set by the constructor.
 */
package app.almanac.data;

public class TimeSlot {
    public int hour;
    public int minute;
    public String text;

    public TimeSlot(int hour, int minute, String text, String pinyin) {
        this.hour = hour;
        this.minute = minute;
        this.text = text;
    }
}
