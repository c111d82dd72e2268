/*
 * Holds lunar year, month and day text stored through its setters and returned unchanged by the
 * getters, null until set.
 */
package app.almanac.data;

public class LunarInfo {
    public void setIndex(int index) {
        //  TODO: 完成该函数内部代码
    }
    public void setLunarYear(String lyear) {
        lunarYear=lyear;
    }
    public void setLunarMonth(String lunarMonth) {
        this.lunarMonth=lunarMonth;
    }

    public void setLunarDay(String lunarDay) {
        this.lunarDay=lunarDay;
    }

    public String getLunarDay() {
        return lunarDay;
    }

    private String lunarDay;

    public String getSolarTerm() {
        return solarTerm;
    }

    private String solarTerm;

    public String getLunarYear() {
        return lunarYear;
    }

    public String getLunarMonth() {
        return lunarMonth;
    }

    private String lunarYear;

    private String lunarMonth;
}
