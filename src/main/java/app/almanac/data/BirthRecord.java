/*
 * Holds one named birth record: an id, a birth time, a calendar time, a note, a solar-time string
 * and an EventInfo offset built from that string. setSolarTime is the path that fills timeOffset,
 * and UserProfile.updateSolarTime later reads getBirthTime and getTimeOffset to compute an
 * adjusted time.
 */
package app.almanac.data;

/**
 * 出生档案实体，登记出生时间与真太阳时等信息。
 */
public class BirthRecord {

    public int id;
    /** 档案名称 */
    public String name;
    /** 出生时间 */
    public String birthTime;
    /** 真太阳时 */
    public String solarTime = "";
    /** 由真太阳时生成的时间偏移 */
    public EventInfo timeOffset;
    public String note = "";
    public String calendarTime;

    public String getBirthTime() {
        return birthTime;
    }

    public String getSolarTime() {
        return solarTime;
    }

    public EventInfo getTimeOffset() {
        return timeOffset;
    }

    public String getCalendarTime() {
        return calendarTime;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNote() {
        return note;
    }

    public void setBirthTime(String birthTime) {
        this.birthTime = birthTime;
    }

    public void setSolarTime(String solarTime) {
        this.solarTime = solarTime;
        // A null or empty solar time leaves any earlier timeOffset in place instead of clearing
        // it, so only a non-empty value replaces the offset.
        if (solarTime != null && !solarTime.equals("")) {
            setTimeOffset(new EventInfo(this.solarTime));
        }
    }

    public void setTimeOffset(EventInfo timeOffset) {
        this.timeOffset = timeOffset;
    }

    public void setCalendarTime(String calendarTime) {
        this.calendarTime = calendarTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * 返回格式化后的文本内容。
     */
    @Override
    public String toString() {
        // Gives three lines, for example "#3.name", then the birth and calendar times joined by a
        // space, then the solar time, with "null" printed for unset fields.
        return "#" + this.id + "." + this.name + "\n出生时间:" + this.birthTime + " " + this.calendarTime + "\n真太阳时" + this.solarTime;
    }
}
