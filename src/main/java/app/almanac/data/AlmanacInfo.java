/*
 * Mutable holder that gathers one person's chart results: four app.bazi.combo score objects,
 * string arrays for pillars, ten gods, hidden stems, na yin, shen sha and decade-luck data, int
 * arrays of decade-luck years and ages, plain date and identity strings, and a score. Every setter
 * stores the given reference as is and every getter returns it unchanged, so arrays are shared
 * with whoever set them and fields stay null (or 0 for the score) until set. Only setScore and
 * getSummary compute anything.
 */
package app.almanac.data;

import app.bazi.combo.DaYunScore;
import app.bazi.combo.DayMasterStrength;
import app.bazi.combo.DecadeLuckWangshuai;
import app.bazi.combo.LiunianWangshuai;
import app.bazi.combo.LiuyueFortune;
import app.bazi.combo.ScoreBase;

public class AlmanacInfo {
    /**
     * The four combo objects are filled through setLiunian, setDecadeLuck, setLiuyue and
     * setDaYunScore after construction and are null before that.
     */
    private LiunianWangshuai liunian;

    private DecadeLuckWangshuai decadeLuck;

    private LiuyueFortune liuyue;

    private DaYunScore daYunScore;

    /**
     * Array fields are stored without copying; changing an array after passing it in changes what
     * the getters return.
     */
    private String[] hiddenStems;

    private String[] hiddenStemTenGods;

    private String[] naYin;

    private String[] daYunPillars;

    private String[] daYunTwelveStages;

    private String[] daYunStemTenGods;

    public DayMasterStrength getDayMasterStrength() {
        return dayMasterStrength;
    }

    public ScoreBase getTenGodStrength() {
        return tenGodStrength;
    }

    public String[] getHiddenStems() {
        return hiddenStems;
    }

    public String[] getHiddenStemTenGods() {
        return hiddenStemTenGods;
    }

    /**
     * The weekday, solar date and lunar date strings are only stored; nothing here checks their
     * format.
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

    public void setDaYunPillars(String[] daYunPillars) {
        this.daYunPillars = daYunPillars;
    }

    public void setDaYunTwelveStages(String[] daYunTwelveStages) {
        this.daYunTwelveStages=daYunTwelveStages;
    }

    private int[] daYunYears;
    private DayMasterStrength dayMasterStrength;

    private ScoreBase tenGodStrength;

    private int[] daYunAges;

    public void setDaYunYears(int[] daYunYears){
        this.daYunYears=daYunYears;
    }

    public void setDaYunStemTenGods(String[] daYunStemTenGods) {
        this.daYunStemTenGods=daYunStemTenGods;
    }

    public int[] getDaYunYears(){
        return daYunYears;
    }

    public String[] getDaYunStemTenGods() {
        return daYunStemTenGods;
    }

    public void setDaYunAges(int[] daYunAges) {
        this.daYunAges=daYunAges;
    }

    public int[] getDaYunAges() {
        return daYunAges;
    }


    private String[] twelveStages;
    public String[] getTwelveStages() {
        return twelveStages;
    }
    public void setTwelveStages(String[] twelveStages) {
        this.twelveStages=twelveStages;
    }

    private String gender;

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * Stored by reference; nothing here checks that rows have equal lengths.
     */
    private String[][] ganZhiGrid;

    public void setGanZhiGrid(String[][] ganZhiGrid) {
        this.ganZhiGrid = ganZhiGrid;
    }

    public String[][] getGanZhiGrid() {
        return ganZhiGrid;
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

    public String[] getNaYin() {
        return naYin;
    }

    public void setNaYin(String[] naYin) {
        this.naYin = naYin;
    }

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String s) {
        token=s;
    }

    public String[] getShenSha() {
        return shenSha;
    }

    public void setShenSha(String[] shenSha) {
        this.shenSha=shenSha;
    }

    public String[] getStemTenGods() {
        return stemTenGods;
    }

    public void setStemTenGods(String[] stemTenGods) {
        this.stemTenGods=stemTenGods;
    }

    public String[] getPillars() {
        return pillars;
    }

    public void setPillars(String[] pillars) {
        this.pillars=pillars;
    }

    public String[] getGanzhis() {
        return ganzhis;
    }

    public void setGanzhis(String[] ganzhis) {
        this.ganzhis=ganzhis;
    }

    private String[] pillars;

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
        // Negative scores are clamped to 0 while others pass through, so setScore(-2.5) stores 0.0
        // and setScore(7.25) stores 7.25; a NaN is stored as is since the comparison is false.
        this.score = score<0? 0: score;
    }

    /**
     * Stays 0.0 until setScore is called.
     */
    private double score;
    public void setDecadeLuck(DecadeLuckWangshuai setting)
    {
        decadeLuck=setting;
    }
    public void setDaYunScore(DaYunScore setting)
    {
        daYunScore=setting;
    }
    public void setLiuyue(LiuyueFortune setting)
    {
        liuyue=setting;
    }
    public void setLiunian(LiunianWangshuai setting)
    {
        liunian=setting;
    }

    private String[] shenSha;

    private String[] stemTenGods;

    public DecadeLuckWangshuai getDecadeLuck()
    {
        return decadeLuck;
    }
    public DaYunScore getDaYunScore()
    {
        return daYunScore;
    }
    public LiuyueFortune getLiuyue()
    {
        return liuyue;
    }
    public LiunianWangshuai getLiunian()
    {
        return liunian;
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

    public void setTenGodStrength(ScoreBase tenGodStrength) {
        this.tenGodStrength = tenGodStrength;
    }

    public void setDayMasterStrength(DayMasterStrength dayMasterStrength) {
        this.dayMasterStrength = dayMasterStrength;
    }

    public void clearDetails(String[] values) {

    }

    public void setHiddenStemTenGods(String[] hiddenStemTenGods) {this.hiddenStemTenGods=hiddenStemTenGods;
    }

    public void setHiddenStems(String[] hiddenStems) {
        this.hiddenStems=hiddenStems;
    }

    public String[] getDaYunPillars() {
        return daYunPillars;
    }

    public String[] getDaYunTwelveStages() {
        return daYunTwelveStages;
    }

    public String getSummary() {
        // Joins name, gender and lunar date with | and appends Arrays.toString of the pillars;
        // unset values print as null, so with only the name X set the result is X|null|null|null,
        // and pillars {甲子, 乙丑} print as [甲子, 乙丑].
        return name + "|" + gender + "|" + lunarDate + "|" + java.util.Arrays.toString(pillars);
    }
}
