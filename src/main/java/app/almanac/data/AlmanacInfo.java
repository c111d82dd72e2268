package app.almanac.data;

import app.bazi.combo.DaYunScore;
import app.bazi.combo.DayMasterStrength;
import app.bazi.combo.DecadeLuckWangshuai;
import app.bazi.combo.LiunianWangshuai;
import app.bazi.combo.LiuyueFortune;
import app.bazi.combo.ScoreBase;

/**
 * Mutable holder for one day's almanac data. Setters store array references as given, so the
 * caller and this object share the same arrays and see each other's changes. Every field starts as
 * null except score, which starts at 0.0.
 */
public class AlmanacInfo {
    /**
     * The types here differ from the field names: timeSetting holds a LiunianWangshuai,
     * alarmSetting a DecadeLuckWangshuai, weatherSetting a LiuyueFortune and cacheSetting a
     * DaYunScore.
     */
    private LiunianWangshuai timeSetting;

    private DecadeLuckWangshuai alarmSetting;

    private LiuyueFortune weatherSetting;

    private DaYunScore cacheSetting;

    private String[] lunarMonths;

    private String[] lunarDays;

    private String[] yiList;

    private String[] jiList;

    private String[] chongList;

    private String[] dayNotes;

    /**
     * moonInfo is a DayMasterStrength and sunInfo a ScoreBase. Both stay null until setMoonInfo or
     * setSunInfo runs.
     */
    public DayMasterStrength getMoonInfo() {
        return moonInfo;
    }

    public ScoreBase getSunInfo() {
        return sunInfo;
    }

    public String[] getLunarMonths() {
        return lunarMonths;
    }

    public String[] getLunarDays() {
        return lunarDays;
    }

    /**
     * weekday, solarDate and lunarDate are separate strings, each set on its own. Nothing here
     * checks that they describe the same day.
     */
    public void setWeekday(String weekday) {
        this.weekday = weekday;
    }

    public void setSolarDate(String solarDate) {
        this.solarDate = solarDate;
    }

    public void setLunarDate(String lunarDate) {
        this.lunarDate = lunarDate;
    }

    public void setJiList(String[] jiList) {
        this.jiList = jiList;
    }

    public void setChongList(String[] chongList) {
        this.chongList=chongList;
    }

    private int[] dayColors;
    private DayMasterStrength moonInfo;

    private ScoreBase sunInfo;

    private int[] dayLevels;

    public void setDayColors(int[] dayColors){
        this.dayColors=dayColors;
    }

    public void setDayNotes(String[] dayNotes) {
        this.dayNotes=dayNotes;
    }

    public int[] getDayColors(){
        return dayColors;
    }

    public String[] getDayNotes() {
        return dayNotes;
    }

    public void setDayLevels(int[] dayLevels) {
        this.dayLevels=dayLevels;
    }

    public int[] getDayLevels() {
        return dayLevels;
    }


    private String[] weekNames;
    public String[] getWeekNames() {
        return weekNames;
    }
    public void setWeekNames(String[] weekNames) {
        this.weekNames=weekNames;
    }

    private String remark;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * A two-dimensional array whose rows may have different lengths. It is stored and returned as
     * the same reference.
     */
    private String[][] detailRows;

    public void setDetailRows(String[][] detailRows) {
        this.detailRows = detailRows;
    }

    public String[][] getDetailRows() {
        return detailRows;
    }

    private String version;


    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String[] getYiList() {
        return yiList;
    }

    public void setYiList(String[] yiList) {
        this.yiList = yiList;
    }

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String s) {
        token=s;
    }

    public String[] getLabels() {
        return labels;
    }

    public void setLabels(String[] labels) {
        this.labels=labels;
    }

    public String[] getSolarTerms() {
        return solarTerms;
    }

    public void setSolarTerms(String[] solarTerms) {
        this.solarTerms=solarTerms;
    }

    public String[] getZodiacs() {
        return zodiacs;
    }

    public void setZodiacs(String[] zodiacs) {
        this.zodiacs=zodiacs;
    }

    public String[] getGanzhis() {
        return ganzhis;
    }

    public void setGanzhis(String[] ganzhis) {
        this.ganzhis=ganzhis;
    }

    private String[] zodiacs;

    private String[] ganzhis;

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    private String sign;
    public String getFestival() {
        return festival;
    }

    public void setFestival(String festival) {
        this.festival = festival;
    }

    private String festival;

    private String weekday;

    private String solarDate;

    private String lunarDate;

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        // Negative scores are stored as 0. For example, -2.5 becomes 0.0 while 3.7 is kept. NaN is
        // not below 0, so it is stored as NaN.
        this.score = score<0? 0: score;
    }

    private double score;
    public void setAlarmSetting(DecadeLuckWangshuai setting)
    {
        alarmSetting=setting;
    }
    public void setCacheSetting(DaYunScore setting)
    {
        cacheSetting=setting;
    }
    public void setWeatherSetting(LiuyueFortune setting)
    {
        weatherSetting=setting;
    }
    public void setTimeSetting(LiunianWangshuai setting)
    {
        timeSetting=setting;
    }

    private String[] labels;

    private String[] solarTerms;

    public DecadeLuckWangshuai getAlarmSetting()
    {
        return alarmSetting;
    }
    public DaYunScore getCacheSetting()
    {
        return cacheSetting;
    }
    public LiuyueFortune getWeatherSetting()
    {
        return weatherSetting;
    }
    public LiunianWangshuai getTimeSetting()
    {
        return timeSetting;
    }

    public String getWeekday() {
        return weekday;
    }

    public String getSolarDate() {
        return solarDate;
    }

    public String getLunarDate() {
        return lunarDate;
    }

    public void setSunInfo(ScoreBase sunInfo) {
        this.sunInfo = sunInfo;
    }

    public void setMoonInfo(DayMasterStrength moonInfo) {
        this.moonInfo = moonInfo;
    }

    public void clearDetails(String[] values) {

    }

    public void setLunarDays(String[] lunarDays) {this.lunarDays=lunarDays;
    }

    public void setLunarMonths(String[] lunarMonths) {
        this.lunarMonths=lunarMonths;
    }

    public String[] getJiList() {
        return jiList;
    }

    public String[] getChongList() {
        return chongList;
    }

    public String getSummary() {
        return name + "|" + remark + "|" + lunarDate + "|" + java.util.Arrays.toString(zodiacs);
    }
}
