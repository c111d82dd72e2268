/*
 * Holds one detected branch combination for a chart: its name, a type code, a true or false flag,
 * and which chart positions take part. The constructor stores the position strings, and setIndices
 * and setCodes later look up those strings by position number, so the constructor's array must
 * already cover every number passed to them. setIndices keeps the full strings as labels, while
 * setCodes keeps only their first character as short labels. toString builds a one-line report
 * whose content depends on which flag is set.
 */
package app.bazi.combo;

import java.util.ArrayList;
import java.util.List;

public class Combination {

    public String name = ""; //合局名称
    public String type = "";//dizhiliuhe,地支六合；dizhisanhe,地支三合；dizhisanhui，地支三会，shengdibansanhe,生地半三合;mudibansanhe,墓地半三合
    public boolean falseCombo = false;
    public boolean trueCombo = false;
    /**
     * Position numbers into branches; setIndices keeps labels the same length and order, which
     * describeLabels relies on.
     */
    public int[] indices;
    public List<String> labels;
    /**
     * Also position numbers into branches, paired one-to-one with shortLabels.
     */
    public List<Integer> codes;
    public List<String> shortLabels;

    public String[] branches;

    public Combination(String[] branches) {
        this.branches = branches;//branches[0]干支年，branches[1]干支月，branches[2]干支日，branches[3]干支时,branches[4]干支大运
    }

    public String getName() {
        return name;
    }

    /**
     * Joins each label with its position name, e.g. indices {0,2} give "<year entry>(年),<day
     * entry>(日)". It throws if labels or indices were never set, which is why toString checks
     * indices first.
     */
    public final String describeLabels() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < labels.size(); i++) {
            sb.append(labels.get(i)).append("(")
                    .append(unitName(indices[i])).append(")");
            if (i < labels.size() - 1) sb.append(",");
        }
        return sb.toString();
    }

    public final String describeCodes() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < shortLabels.size(); i++) {
            sb.append(shortLabels.get(i)).append("(")
                    .append(unitName(codes.get(i))).append(")");
            if (i < shortLabels.size() - 1) sb.append(",");
        }
        return sb.toString();
    }



    public boolean isFalseCombo() {
        return falseCombo;
    }

    public boolean isTrueCombo() {
        return trueCombo;
    }

    public void setFalseCombo(boolean falseCombo) {
        this.falseCombo = falseCombo;
    }

    public void setTrueCombo(boolean trueCombo) {
        this.trueCombo = trueCombo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Each index must be a valid position in branches, or the lookup throws before any field
     * except indices changes.
     */
    public void setIndices(int[] indices) {
        this.indices = indices;
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < indices.length; i++) {
            labels.add(branches[indices[i]]);
        }
        this.setLabels(labels);
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public void setCodes(List<Integer> codes) {
        this.codes = codes;

        List<String> shortLabels=new ArrayList<>();
        for(int i=0;i<codes.size();i++){
            // Keeps only the first character of the entry, e.g. an entry "丙寅" at code 1 gives "丙",
            // which describeCodes prints as "丙(月)". An empty entry would throw here.
            shortLabels.add(branches[codes.get(i)].substring(0,1));
        }
        this.setShortLabels(shortLabels);
    }

    public void setShortLabels(List<String> shortLabels) {
        this.shortLabels = shortLabels;
    }

    @Override
    public String toString(){
        StringBuffer o=new StringBuffer();
        o.append("合局名：").append(this.name).append(";");
        o.append("类型：").append(typeDescription(this.type));




        // The true flag is tested first, so when both flags are set only the true-combination
        // details are printed.
        if(this.trueCombo){
            o.append(";真合局");
            if(this.indices !=null) o.append(";合柱：").append(describeLabels());
            else o.append(";合柱：null");
            if(this.codes !=null) o.append(";透干：").append(describeCodes()).append(";\n");
            else o.append(";透干：null");
        }
        else if(this.falseCombo){
            // A false combination adds only this marker after the name and type, with no
            // positions.
            o.append(",假合局;\n");
        }
        return o.toString();
    }

    /**
     * Unknown or null codes map to an empty string, because equals is called on the literal.
     */
    public final String typeDescription(String type) {
        if("dizhiliuhe".equals(type)) return "地支六合";
        if("dizhisanhe".equals(type)) return "地支三合";
        if("dizhisanhui".equals(type)) return "地支三会";
        if("mudibansanhe".equals(type)) return "墓地半三合";
        if("shengdibansanhe".equals(type)) return "生地半三合";
        return "";
    }

    /**
     * Maps 0 to 7 onto the natal and flowing positions; any other number gives an empty string.
     */
    public final String unitName(int i) {
        if(i==0) return "年";
        else if(i==1)  return "月";
        else if(i==2) return "日";
        else if(i==3) return "时";
        else if(i==4) return "大运";
        else if(i==5) return "流年";
        else if(i==6) return "流月";
        else if(i==7) return "流日";
        return "";
    }
}
