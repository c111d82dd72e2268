package app.almanac.data;

import java.io.Serializable;

/**
 * 地点信息，保存名称与经度。
 */
public class GeoLocation implements Serializable {
    /**
     * Boxed, so an unset longitude is null and unboxing it unchecked throws. Fields must stay
     * serializable for the class to serialize.
     */
    public Double longitude;
    public String cityName;

    /**
     * 获取经度。
     *
     * @return 经度坐标
     */
    public Double getLongitude() {
        return longitude;
    }

    /**
     * 获取城市名称。
     *
     * @return 城市名称
     */
    public String getCityName() {
        return cityName;
    }

    /**
     * 设置经度。
     *
     * @param longitude longitude
     */
    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    /**
     * 设置城市名称。
     *
     * @param cityName cityName
     */
    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     * 空实现，不保存省份名称。
     *
     * @param province 省份名称
     */
    public void setProvince(String province) {
    }

    /** Also used as an element's score row: its score and the level word shown next to it. */
    public double score;
    public String level;

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}
