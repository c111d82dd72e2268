package app.bazi.model;

import app.almanac.data.AlmanacInfo;
import app.bazi.star.Logger;

import almanac.BaziUtil;

import java.util.ArrayList;

/**
 * ganZhi has no setter; only matchDays assigns it.
 */
public class PillarInfo {
    public String title = "";

    public String dayMaster = "";

    public String ganZhi = "";

    public String dateText = "";

    public String remark = "";

    public String note = "";

    public String getNote() {
        return note;
    }

    public String getDayMaster() {
        return dayMaster;
    }

    public String getDateText() {
        return dateText;
    }

    public String getTitle() {
        return title;
    }
    public String getGanZhi() {
        return ganZhi;
    }

    public String getRemark() {
        return remark;
    }

    public void setNote(String msg) {
        this.note = msg;
    }

    public void setDayMaster(String dayMaster) {
        this.dayMaster = dayMaster;
    }

    public void setDateText(String dateText) {
        this.dateText = dateText;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<String> matchedDays;

    /**
     * Rebuilds matchedDays on every call. Each day's column 1 is checked against the first
     * character of getPillars()[2]. The first entry returned is added once per equal jiList entry,
     * so duplicates in jiList repeat.
     */
    public void matchDays(String ganZhi, ArrayList<ArrayList<String>> dayInfos,AlmanacInfo chart){
        this.ganZhi = ganZhi;
        matchedDays = new ArrayList<>();
        for(int i = 0; i < dayInfos.size(); i ++){
            String specialGod ;
            ArrayList<String> gods = BaziUtil.getTenGodsOfPillar(dayInfos.get(i).get(1),chart.getPillars()[2].substring(0,1));
            if (gods!=null) {
                specialGod = gods.get(0);
                String[] jiList = chart.getDaYunPillars();
                for (int j = 0; j < jiList.length; j++) {
                    if (specialGod.equals(jiList[j])) {
                        matchedDays.add(jiList[j]);
                    }
                }
            }else{
                // A null result is only logged, and that day adds nothing.
                Logger.logVerbose("setTime",gods+"");
            }

        }
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /** A wealth-table row of the full reading: its key, text, years, luck periods and advice. */
    public String name = "", content = "", luckPeriods = "", advice = "";

    public void setName(String name) { this.name = name; }
    public String getSortKey() { return name; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getLuckPeriods() { return luckPeriods; }
    public void setLuckPeriods(String luckPeriods) { this.luckPeriods = luckPeriods; }
    public String getAdvice() { return advice; }
    public void setAdvice(String advice) { this.advice = advice; }

    /** The days matched by matchDays, joined ("" before any match). */
    public String getYears() { return matchedDays == null ? "" : String.join("、", matchedDays); }
}
