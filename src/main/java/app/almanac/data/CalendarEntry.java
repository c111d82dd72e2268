package app.almanac.data;

import java.io.Serializable;

/**
 * 历法信息条目。
 */
public class CalendarEntry implements Serializable {
    /**
     * dateNumber is not derived from dateKey on assignment. Callers must keep the two in step, for
     * example through toDateNumber.
     */
    public String dateKey;
    public int dateNumber;
    public String solarTerm = "";
    public String lunarDate = "";
    public String weekday;

    /**
     * 去掉日期键中的 "-" 后转为整数，如 2020-11-25 转为 20201125。
     *
     * @param key key
     * @return 日期编号
     */
    public static int toDateNumber(String key) {
        // Throws NumberFormatException if any part is not numeric. "2020-11-25" joins to 20201125,
        // which fits in an int for four-digit years.
        String newKey = "";
        String[] temp = key.split("-");
        for (int i = 0; i < temp.length; i++) {
            newKey = newKey + temp[i];
        }
        return Integer.parseInt(newKey);
    }

    /**
     * 获取日期键。
     *
     * @return dateKey 日期键
     */
    public String getDateKey() {
        return dateKey;
    }

    /**
     * 获取日期编号。
     *
     * @return dateNumber 日期编号
     */
    public int getDateNumber() {
        return dateNumber;
    }

    /**
     * 获取农历日期。
     *
     * @return 农历日期
     */
    public String getLunarDate() {
        return lunarDate;
    }

    /**
     * 获取节气信息。
     *
     * @return 节气信息
     */
    public String getSolarTerm() {
        return solarTerm;
    }

    /**
     * 按日期键判断是否等价。
     *
     * @return 布尔结果，true 表示等价
     */
    @Override
    public boolean equals(Object obj) {
        // Casts without a type check, so comparing with another class throws ClassCastException.
        // An entry with a null dateKey equals nothing, not even itself.
        if (obj == null) {
            return false;
        } else {
            return dateKey != null && dateKey.equals(((CalendarEntry) obj).getDateKey());
        }
    }

    /**
     * 按日期键计算哈希值，与 equals 保持一致。
     *
     * @return 哈希值
     */
    @Override
    public int hashCode() {
        return dateKey == null ? 0 : dateKey.hashCode();
    }

    /**
     * 获取星期信息。
     *
     * @return 星期信息
     */
    public String getWeekday() {
        return weekday;
    }

    /**
     * 设置日期键。
     *
     * @param dateKey dateKey
     */
    public void setDateKey(String dateKey) {
        this.dateKey = dateKey;
    }

    /**
     * 空实现，不保存备注。
     *
     * @param remark remark
     */
    public void setRemark(String remark) {
    }

    /**
     * 设置日期编号。
     *
     * @param dateNumber 日期编号
     */
    public void setDateNumber(int dateNumber) {
        this.dateNumber = dateNumber;
    }

    /**
     * 设置农历日期。
     *
     * @param date date
     */
    public void setLunarDate(String date) {
        this.lunarDate = date;
    }

    /**
     * 设置节气信息。
     *
     * @param solarTerm solarTerm
     */
    public void setSolarTerm(String solarTerm) {
        this.solarTerm = solarTerm;
    }

    /**
     * 空实现，不保存标签。
     *
     * @param tag tag
     */
    public void setTag(String tag) {
    }

    /**
     * 设置星期信息。
     *
     * @param weekday weekday
     */
    public void setWeekday(String weekday) {
        this.weekday = weekday;
    }

    /**
     * 空实现，不保存记事。
     *
     * @param note note
     */
    public void setNote(String note) {
    }
}
