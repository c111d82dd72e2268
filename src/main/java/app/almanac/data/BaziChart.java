package app.almanac.data;

/**
 * 八字命盘数据。
 */
public class BaziChart {
    /**
     * Plain holder with no validation. Every field is public, so the setters are not the only way
     * in.
     */
    public String lunarDate;
    public String shiChen;
    public String yearBranchName;
    public String[] emptyBranches;
    public String zodiacSign;
    public String yinYangStem;
    public String hourNaYin;
    public String dayStemName;
    public String hourStemName;
    public String solarDate;
    public String monthBranchName;
    public String yearStemName;
    public String yearPillar;
    public String hourPillar;
    public String dayBranchName;
    public String monthNaYin;
    public String hourBranchName;
    public String monthStemName;
    public String birthPlace;
    public String dayPillar;
    public String lunarYear;
    public String dayMaster;
    public String monthPillar;
    public String dayNaYin;
    public String yearNaYin;
    public String fiveElements;
    public String fourPillarsText;
    public String trueSolarTime;
    /**
     * Array setters keep the caller's array and getters hand the same array back, so changing it
     * outside also changes this chart.
     */
    public String[] yearHiddenStems;
    public String[] yearTenGods;
    public String[] monthHiddenStems;
    public String[] monthTenGods;
    public String[] dayHiddenStems;
    public String[] dayTenGods;
    public String[] hourHiddenStems;
    public String[] shenSha;
    public String[] decadeLuckCycles;
    /**
     * luckPillars, luckAges and luckYears are set independently, and nothing here keeps their
     * lengths aligned.
     */
    public String[] luckPillars;
    public String[] luckAges;
    public String[] luckYears;

    /**
     * 获取大运年份。
     *
     * @return luckYears luckYears
     */
    public String[] getLuckYears() {
        return luckYears;
    }

    /**
     * 设置大运干支。
     *
     * @param luckPillars luckPillars
     */
    public void setLuckPillars(String[] luckPillars) {
        this.luckPillars = luckPillars;
    }

    /**
     * 获取月柱十神。
     *
     * @return monthTenGods monthTenGods
     */
    public String[] getMonthTenGods() {
        return monthTenGods;
    }

    /**
     * 设置农历日期。
     *
     * @param lunarDate lunarDate
     */
    public void setLunarDate(String lunarDate) {
        this.lunarDate = lunarDate;
    }

    /**
     * 获取年柱。
     *
     * @return yearPillar yearPillar
     */
    public String getYearPillar() {
        return yearPillar;
    }

    /**
     * 设置日干名称。
     *
     * @param dayStemName dayStemName
     */
    public void setDayStemName(String dayStemName) {
        this.dayStemName = dayStemName;
    }

    /**
     * 获取阴阳干信息。
     *
     * @return yinYangStem yinYangStem
     */
    public String getYinYangStem() {
        return yinYangStem;
    }

    /**
     * 空实现，不保存备注。
     *
     * @param remark remark
     */
    public void setRemark(String remark) {
    }

    /**
     * 获取日柱。
     *
     * @return dayPillar dayPillar
     */
    public String getDayPillar() {
        return dayPillar;
    }

    /**
     * 获取月柱。
     *
     * @return monthPillar monthPillar
     */
    public String getMonthPillar() {
        return monthPillar;
    }

    /**
     * 获取年柱纳音。
     *
     * @return yearNaYin yearNaYin
     */
    public String getYearNaYin() {
        return yearNaYin;
    }

    /**
     * 获取时柱纳音。
     *
     * @return hourNaYin hourNaYin
     */
    public String getHourNaYin() {
        return hourNaYin;
    }

    /**
     * 获取年干名称。
     *
     * @return yearStemName yearStemName
     */
    public String getYearStemName() {
        return yearStemName;
    }

    /**
     * 获取时柱。
     *
     * @return hourPillar hourPillar
     */
    public String getHourPillar() {
        return hourPillar;
    }

    /**
     * 获取大运对应年龄。
     *
     * @return luckAges luckAges
     */
    public String[] getLuckAges() {
        return luckAges;
    }

    /**
     * 获取大运干支。
     *
     * @return luckPillars luckPillars
     */
    public String[] getLuckPillars() {
        return luckPillars;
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
     * 获取日干名称。
     *
     * @return dayStemName dayStemName
     */
    public String getDayStemName() {
        return dayStemName;
    }

    /**
     * 设置四柱文本。
     *
     * @param fourPillarsText fourPillarsText
     */
    public void setFourPillarsText(String fourPillarsText) {
        this.fourPillarsText = fourPillarsText;
    }

    /**
     * 设置年支藏干。
     *
     * @param yearHiddenStems yearHiddenStems
     */
    public void setYearHiddenStems(String[] yearHiddenStems) {
        this.yearHiddenStems = yearHiddenStems;
    }

    /**
     * 设置时柱天干名称。
     *
     * @param hourStemName hourStemName
     */
    public void setHourStemName(String hourStemName) {
        this.hourStemName = hourStemName;
    }

    /**
     * 设置月支藏干。
     *
     * @param monthHiddenStems monthHiddenStems
     */
    public void setMonthHiddenStems(String[] monthHiddenStems) {
        this.monthHiddenStems = monthHiddenStems;
    }

    /**
     * 设置时支藏干。
     *
     * @param hourHiddenStems hourHiddenStems
     */
    public void setHourHiddenStems(String[] hourHiddenStems) {
        this.hourHiddenStems = hourHiddenStems;
    }

    /**
     * 设置五行分布。
     *
     * @param fiveElements fiveElements
     */
    public void setFiveElements(String fiveElements) {
        this.fiveElements = fiveElements;
    }

    /**
     * 设置月柱纳音。
     *
     * @param monthNaYin monthNaYin
     */
    public void setMonthNaYin(String monthNaYin) {
        this.monthNaYin = monthNaYin;
    }

    /**
     * 设置日柱纳音。
     *
     * @param dayNaYin dayNaYin
     */
    public void setDayNaYin(String dayNaYin) {
        this.dayNaYin = dayNaYin;
    }

    /**
     * 设置月干名称。
     *
     * @param monthStemName monthStemName
     */
    public void setMonthStemName(String monthStemName) {
        this.monthStemName = monthStemName;
    }

    /**
     * 设置大运信息。
     *
     * @param decadeLuckCycles decadeLuckCycles
     */
    public void setDecadeLuckCycles(String[] decadeLuckCycles) {
        this.decadeLuckCycles = decadeLuckCycles;
    }

    /**
     * 设置时支名称。
     *
     * @param hourBranchName hourBranchName
     */
    public void setHourBranchName(String hourBranchName) {
        this.hourBranchName = hourBranchName;
    }

    /**
     * 设置真太阳时。
     *
     * @param trueSolarTime trueSolarTime
     */
    public void setTrueSolarTime(String trueSolarTime) {
        this.trueSolarTime = trueSolarTime;
    }

    /**
     * 获取八字四柱文本。
     *
     * @return 八字四柱文本
     */
    public String getFourPillarsText() {
        return fourPillarsText;
    }

    /**
     * 设置年柱十神。
     *
     * @param yearTenGods yearTenGods
     */
    public void setYearTenGods(String[] yearTenGods) {
        this.yearTenGods = yearTenGods;
    }

    /**
     * 获取年支藏干。
     *
     * @return yearHiddenStems yearHiddenStems
     */
    public String[] getYearHiddenStems() {
        return yearHiddenStems;
    }

    /**
     * 设置日支名称。
     *
     * @param dayBranchName dayBranchName
     */
    public void setDayBranchName(String dayBranchName) {
        this.dayBranchName = dayBranchName;
    }

    /**
     * 获取时柱天干名称。
     *
     * @return hourStemName hourStemName
     */
    public String getHourStemName() {
        return hourStemName;
    }

    /**
     * 设置年支名称。
     *
     * @param yearBranchName yearBranchName
     */
    public void setYearBranchName(String yearBranchName) {
        this.yearBranchName = yearBranchName;
    }

    /**
     * 获取月支藏干。
     *
     * @return monthHiddenStems monthHiddenStems
     */
    public String[] getMonthHiddenStems() {
        return monthHiddenStems;
    }

    /**
     * 设置农历年。
     *
     * @param lunarYear lunarYear
     */
    public void setLunarYear(String lunarYear) {
        this.lunarYear = lunarYear;
    }

    /**
     * 获取时支藏干。
     *
     * @return hourHiddenStems hourHiddenStems
     */
    public String[] getHourHiddenStems() {
        return hourHiddenStems;
    }

    /**
     * 设置日柱十神。
     *
     * @param dayTenGods dayTenGods
     */
    public void setDayTenGods(String[] dayTenGods) {
        this.dayTenGods = dayTenGods;
    }

    /**
     * 获取五行统计。
     *
     * @return 五行统计
     */
    public String getFiveElements() {
        return fiveElements;
    }

    /**
     * 设置日支藏干。
     *
     * @param dayHiddenStems dayHiddenStems
     */
    public void setDayHiddenStems(String[] dayHiddenStems) {
        this.dayHiddenStems = dayHiddenStems;
    }

    /**
     * 获取月柱纳音。
     *
     * @return monthNaYin monthNaYin
     */
    public String getMonthNaYin() {
        return monthNaYin;
    }

    /**
     * 设置公历日期文本。
     *
     * @param solarDate solarDate
     */
    public void setSolarDate(String solarDate) {
        this.solarDate = solarDate;
    }

    /**
     * 获取日柱纳音。
     *
     * @return dayNaYin dayNaYin
     */
    public String getDayNaYin() {
        return dayNaYin;
    }

    /**
     * 设置日主信息。
     *
     * @param dayMaster dayMaster
     */
    public void setDayMaster(String dayMaster) {
        this.dayMaster = dayMaster;
    }

    /**
     * 获取月干名称。
     *
     * @return monthStemName monthStemName
     */
    public String getMonthStemName() {
        return monthStemName;
    }

    /**
     * 设置神煞信息。
     *
     * @param shenSha shenSha
     */
    public void setShenSha(String[] shenSha) {
        this.shenSha = shenSha;
    }

    /**
     * 获取大运信息。
     *
     * @return decadeLuckCycles decadeLuckCycles
     */
    public String[] getDecadeLuckCycles() {
        return decadeLuckCycles;
    }

    /**
     * 设置空亡信息。
     *
     * @param emptyBranches emptyBranches
     */
    public void setEmptyBranches(String[] emptyBranches) {
        this.emptyBranches = emptyBranches;
    }

    /**
     * 获取时支名称。
     *
     * @return hourBranchName hourBranchName
     */
    public String getHourBranchName() {
        return hourBranchName;
    }

    /**
     * 获取月支名称。
     *
     * @return monthBranchName monthBranchName
     */
    public String getMonthBranchName() {
        return monthBranchName;
    }

    /**
     * 设置月支名称。
     *
     * @param monthBranchName monthBranchName
     */
    public void setMonthBranchName(String monthBranchName) {
        this.monthBranchName = monthBranchName;
    }

    /**
     * 获取真太阳时。
     *
     * @return trueSolarTime trueSolarTime
     */
    public String getTrueSolarTime() {
        return trueSolarTime;
    }

    /**
     * 设置出生时辰。
     *
     * @param shiChen shiChen
     */
    public void setShiChen(String shiChen) {
        this.shiChen = shiChen;
    }

    /**
     * 获取年柱十神。
     *
     * @return yearTenGods yearTenGods
     */
    public String[] getYearTenGods() {
        return yearTenGods;
    }

    /**
     * 设置生肖信息。
     *
     * @param zodiacSign zodiacSign
     */
    public void setZodiacSign(String zodiacSign) {
        this.zodiacSign = zodiacSign;
    }

    /**
     * 获取日支名称。
     *
     * @return dayBranchName dayBranchName
     */
    public String getDayBranchName() {
        return dayBranchName;
    }

    /**
     * 设置出生地点。
     *
     * @param birthPlace birthPlace
     */
    public void setBirthPlace(String birthPlace) {
        this.birthPlace = birthPlace;
    }

    /**
     * 获取年支名称。
     *
     * @return yearBranchName yearBranchName
     */
    public String getYearBranchName() {
        return yearBranchName;
    }

    /**
     * 设置大运年份。
     *
     * @param luckYears luckYears
     */
    public void setLuckYears(String[] luckYears) {
        this.luckYears = luckYears;
    }

    /**
     * 获取农历年。
     *
     * @return lunarYear lunarYear
     */
    public String getLunarYear() {
        return lunarYear;
    }

    /**
     * 空实现，不保存内容。
     *
     * @param notes notes
     */
    public void setCycleNotes(String[] notes) {
    }

    /**
     * 获取日柱十神。
     *
     * @return dayTenGods dayTenGods
     */
    public String[] getDayTenGods() {
        return dayTenGods;
    }

    /**
     * 设置月柱十神。
     *
     * @param monthTenGods monthTenGods
     */
    public void setMonthTenGods(String[] monthTenGods) {
        this.monthTenGods = monthTenGods;
    }

    /**
     * 获取日支藏干。
     *
     * @return dayHiddenStems dayHiddenStems
     */
    public String[] getDayHiddenStems() {
        return dayHiddenStems;
    }

    /**
     * 设置年柱。
     *
     * @param yearPillar yearPillar
     */
    public void setYearPillar(String yearPillar) {
        this.yearPillar = yearPillar;
    }

    /**
     * 获取公历日期文本。
     *
     * @return 公历日期文本
     */
    public String getSolarDate() {
        return solarDate;
    }

    /**
     * 设置阴阳干信息。
     *
     * @param yinYangStem yinYangStem
     */
    public void setYinYangStem(String yinYangStem) {
        this.yinYangStem = yinYangStem;
    }

    /**
     * 获取日主信息。
     *
     * @return dayMaster dayMaster
     */
    public String getDayMaster() {
        return dayMaster;
    }

    /**
     * 设置日柱。
     *
     * @param dayPillar dayPillar
     */
    public void setDayPillar(String dayPillar) {
        this.dayPillar = dayPillar;
    }

    /**
     * 获取神煞信息。
     *
     * @return shenSha shenSha
     */
    public String[] getShenSha() {
        return shenSha;
    }

    /**
     * 设置月柱。
     *
     * @param monthPillar monthPillar
     */
    public void setMonthPillar(String monthPillar) {
        this.monthPillar = monthPillar;
    }

    /**
     * 获取空亡信息。
     *
     * @return emptyBranches emptyBranches
     */
    public String[] getEmptyBranches() {
        return emptyBranches;
    }

    /**
     * 设置年柱纳音。
     *
     * @param yearNaYin yearNaYin
     */
    public void setYearNaYin(String yearNaYin) {
        this.yearNaYin = yearNaYin;
    }

    /**
     * 设置时柱纳音。
     *
     * @param hourNaYin hourNaYin
     */
    public void setHourNaYin(String hourNaYin) {
        this.hourNaYin = hourNaYin;
    }

    /**
     * 获取出生时辰。
     *
     * @return shiChen shiChen
     */
    public String getShiChen() {
        return shiChen;
    }

    /**
     * 设置年干名称。
     *
     * @param yearStemName yearStemName
     */
    public void setYearStemName(String yearStemName) {
        this.yearStemName = yearStemName;
    }

    /**
     * 获取生肖信息。
     *
     * @return zodiacSign zodiacSign
     */
    public String getZodiacSign() {
        return zodiacSign;
    }

    /**
     * 设置时柱。
     *
     * @param hourPillar hourPillar
     */
    public void setHourPillar(String hourPillar) {
        this.hourPillar = hourPillar;
    }

    /**
     * 获取出生地点。
     *
     * @return birthPlace birthPlace
     */
    public String getBirthPlace() {
        return birthPlace;
    }

    /**
     * 设置大运对应年龄。
     *
     * @param luckAges luckAges
     */
    public void setLuckAges(String[] luckAges) {
        this.luckAges = luckAges;
    }
    /** Ziwei: the four stars of 禄, 权, 科, 忌 of the birth year, 三台, 旬空 and the 岁前 gods' branches. */
    public String[] sihuaStars;
    public String sanTaiPalace;
    public String xunKongPalace;
    public String[] yearGodPalaces;

    public String[] getSihuaStars() {
        return sihuaStars;
    }

    public String getSanTaiPalace() {
        return sanTaiPalace;
    }

    public String getXunKongPalace() {
        return xunKongPalace;
    }

    public String[] getYearGodPalaces() {
        return yearGodPalaces;
    }
}
