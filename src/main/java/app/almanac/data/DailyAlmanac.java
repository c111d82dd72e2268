package app.almanac.data;

/**
 * 单日历法内容。
 */
public class DailyAlmanac {
    /**
     * Fields start as "", so an untouched almanac gives empty text rather than null. A getter
     * returns null only after null is passed to its setter.
     */
    public String summary = "";
    public String suitable = "";
    public String avoid = "";
    public String clash = "";
    public String star = "";
    public String pillarLuck = "";
    public String direction = "";

    /**
     * 获取概要。
     *
     * @return summary summary
     */
    public String getSummary() {
        return summary;
    }

    /**
     * 获取宜做事项。
     *
     * @return suitable suitable
     */
    public String getSuitable() {
        return suitable;
    }

    /**
     * 获取忌做事项。
     *
     * @return avoid avoid
     */
    public String getAvoid() {
        return avoid;
    }

    /**
     * 获取星曜信息。
     *
     * @return star star
     */
    public String getStar() {
        return star;
    }

    /**
     * 获取柱运势信息。
     *
     * @return pillarLuck pillarLuck
     */
    public String getPillarLuck() {
        return pillarLuck;
    }

    /**
     * 获取方位信息。
     *
     * @return direction direction
     */
    public String getDirection() {
        return direction;
    }

    /**
     * 获取冲煞信息。
     *
     * @return clash clash
     */
    public String getClash() {
        return clash;
    }

    /**
     * 设置概要。
     *
     * @param summary summary
     */
    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * 设置宜做事项。
     *
     * @param suitable suitable
     */
    public void setSuitable(String suitable) {
        this.suitable = suitable;
    }

    /**
     * 设置忌做事项。
     *
     * @param avoid avoid
     */
    public void setAvoid(String avoid) {
        this.avoid = avoid;
    }

    /**
     * 空实现，不保存通知内容。
     *
     * @param notice notice
     */
    public void setNotice(String notice) {
    }

    /**
     * 空实现，不保存提示内容。
     *
     * @param tip tip
     */
    public void setTip(String tip) {
    }

    /**
     * 设置星曜信息。
     *
     * @param star star
     */
    public void setStar(String star) {
        this.star = star;
    }

    /**
     * 设置柱运势信息。
     *
     * @param pillarLuck pillarLuck
     */
    public void setPillarLuck(String pillarLuck) {
        this.pillarLuck = pillarLuck;
    }

    /**
     * 设置方位信息。
     *
     * @param direction direction
     */
    public void setDirection(String direction) {
        this.direction = direction;
    }

    /**
     * 设置冲煞信息。
     *
     * @param clash clash
     */
    public void setClash(String clash) {
        this.clash = clash;
    }
}
