/*
 * Builds the daily (流日) text report: one career, one wealth and one love reading are appended to
 * the inherited result and collected into the inherited star lists. The constructor fills four
 * 20-row tables from one JSON asset with loadData, then runs buildReport. buildReport derives two
 * relation names from the chart's day stem and the stems taken from birthPillars, plus a strong or
 * weak flag from the day-master score. Those three values pick one row and one column in each
 * table, and the getters hand back the lists that hold the picked cells.
 */
package bazi.fortune;

import android.content.Context;

import app.almanac.data.AlmanacInfo;
import almanac.BaziUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DayLuckReport extends FortuneBase{
    public DayLuckReport(Context context, AlmanacInfo mAlmanacInfo, String filePath) {
        super(context, mAlmanacInfo, filePath);
        // Must run before buildReport. A table left null makes buildReport fail at its first
        // lookup, and that failure is only printed.
        loadData("bazi/liuri_data_new.json");
        // Runs once per instance; a second call would append another set of sections to result and
        // another entry to each star list, since nothing is cleared first.
        buildReport();
    }

    /**
     * Each table holds 20 rows, two per relation: row 2k is read for a strong score and row 2k+1
     * for a weak one, where k is the position of the stem relation in tenGods.
     */
    public JSONArray careerData;           // 事业数据
    public JSONArray wealthData;           // 财运数据
    public JSONArray maleLoveData;         // 男命感情数据
    public JSONArray femaleLoveData;       // 女命感情数据

    public void buildReport(){
        try{
            // 日柱天干
            String p_rizhutiangan = baziInfo.getPillars()[2].substring(0,1);

            // birthPillars is inherited. Its first character is used as a stem and its second as a
            // branch, so it needs at least two characters; a shorter value makes substring throw
            // before any text is added.
            String taisui_tiangan = birthPillars.substring(0,1);

            // 流日十神
            String taisui_shishen = BaziUtil.getStemRelation(p_rizhutiangan, taisui_tiangan);

            String m_zhi = birthPillars.substring(1,2);
            String yuecang = BaziUtil.getHiddenStems(m_zhi);
            char[] chars = yuecang.toCharArray();

            // 取十神数据
            ArrayList<String> shishenlist = new ArrayList<>();


            //天干十神的对应
            int taisui_shishen_index = -1;
            // There is no break, so the last matching position wins; the index stays -1 when no
            // name matches.
            for (int i=0; i<tenGods.length;i++){
                if (tenGods[i].equals(taisui_shishen)){
                    taisui_shishen_index = i;
                }
            }

            String t_shishen_index = taisui_shishen_index+"";

            // When the index is -1, shishenlist stays empty and the first get(0) below throws; the
            // catch then leaves only the 事业 header in result. Every hidden stem is converted here,
            // but only the first is read later.
            if (taisui_shishen_index>=0){
                // 取本元月藏天干十神
                for (int i=0; i<chars.length;i++){
                    String shishen = BaziUtil.getStemRelation(p_rizhutiangan,String.valueOf(chars[i]));
                    shishenlist.add(shishen);

                }
            }

            //强弱
            String QIANGRUO = "弱";
            // Scores of 4.5 and above count as strong: 4.5 gives 强 (even row), 4.49 gives 弱 (odd
            // row).
            if (baziInfo.getDayMasterStrength().getStrength(false)>=4.5){
                QIANGRUO = "强";
            }

            result += "\n" + "----------------"+ "流日" +"-----------------\n\n";
            result += "事业\n\n";
            // Finds the column for the first hidden stem's relation. In this asset the readings
            // sit at odd columns from 3, so position i maps to column i*2+3. Example: relation
            // index 3, strong, hidden-stem relation at position 1 reads row 6, column 5. The ==
            // test on QIANGRUO compares references; it matches because QIANGRUO only ever holds
            // one of two literals, and Java interns equal literals.
            for (int i=0;i<tenGods.length;i++){
                // 十神要一致
                if (shishenlist.get(0).equals(tenGods[i])){
                    // 强
                    if (QIANGRUO=="强"){
                        result += careerData.getJSONArray(taisui_shishen_index*2).getString(i*2+3);
                        careerStars.add(careerData.getJSONArray(taisui_shishen_index*2).getString(i*2+3));
                    }
                    // 弱
                    else{
                        result += careerData.getJSONArray(taisui_shishen_index*2+1).getString(i*2+3);
                        careerStars.add(careerData.getJSONArray(taisui_shishen_index*2+1).getString(i*2+3));
                    }
                    result += "\n";
                    // Stops at the first match, so each section adds at most one reading and one
                    // star; with no match only the header and blank lines remain.
                    break;
                }
            }

            // 财富
            result += "\n" + "\n"+"\n"+"财运"+ "\n\n";
            // Same row and column rule as the career section, read from wealthData.
            for (int i=0;i<tenGods.length;i++){
                // 十神要一致
                if (shishenlist.get(0).equals(tenGods[i])){
                    // 强
                    if (QIANGRUO=="强"){
                        result += wealthData.getJSONArray(taisui_shishen_index*2).getString(i*2+3);
                        wealthStars.add(wealthData.getJSONArray(taisui_shishen_index*2).getString(i*2+3));
                    }
                    // 弱
                    else{
                        result += wealthData.getJSONArray(taisui_shishen_index*2+1).getString(i*2+3);
                        wealthStars.add(wealthData.getJSONArray(taisui_shishen_index*2+1).getString(i*2+3));
                    }
                    result += "\n";
                    break;
                }
            }

            // 感情
            result += "\n" + "\n"+"\n"+"感情"+ "\n\n";
            // Same row and column rule, with the table chosen by gender: only the exact value 男
            // selects maleLoveData, and any other value, including an empty one, selects
            // femaleLoveData.
            for (int i=0;i<tenGods.length;i++){
                // 十神要一致
                if (shishenlist.get(0).equals(tenGods[i])){
                    // 强
                    if (QIANGRUO=="强"){

                        // 男命
                        if (baziInfo.getGender().equals("男")){
                            result += maleLoveData.getJSONArray(taisui_shishen_index*2).getString(i*2+3);
                            loveStars.add(maleLoveData.getJSONArray(taisui_shishen_index*2).getString(i*2+3));
                        }
                        // 女命
                        else{
                            result += femaleLoveData.getJSONArray(taisui_shishen_index*2).getString(i*2+3);
                            loveStars.add(femaleLoveData.getJSONArray(taisui_shishen_index*2).getString(i*2+3));
                        }

                    }
                    // 弱
                    else{

                        // 男命
                        if (baziInfo.getGender().equals("男")){
                            result += maleLoveData.getJSONArray(taisui_shishen_index*2+1).getString(i*2+3);
                            loveStars.add(maleLoveData.getJSONArray(taisui_shishen_index*2+1).getString(i*2+3));
                        }
                        // 女命
                        else{
                            result += femaleLoveData.getJSONArray(taisui_shishen_index*2+1).getString(i*2+3);
                            loveStars.add(femaleLoveData.getJSONArray(taisui_shishen_index*2+1).getString(i*2+3));
                        }

                    }
                    result += "\n";
                    break;
                }
            }
        }

        catch (Exception e){
            // The exception is printed and not rethrown. Text and stars appended before it
            // remain.
            e.printStackTrace();
        }
    }

    /**
     * Returns the inherited list itself, so the caller and this object share one list.
     */
    public ArrayList<String> getWealthList(){
        return wealthStars;
    }

    public ArrayList<String> getLoveList(){
        return loveStars;
    }

    public ArrayList<String> getCareerList(){
        return careerStars;
    }

    /**
     * Splits the 复合版 array into four 20-element tables by fixed ranges, 2–21, 24–43, 46–65 and
     * 68–87, skipping the two elements before each range. Each field gets a new array before its
     * loop, so a failure midway leaves that table partly filled and the later tables unassigned;
     * the exception is only printed.
     */
    public void loadData(String config) {
        try {
            JSONObject jsonObject = BaziUtil.loadJsonAsset(context, config);

            careerData = new JSONArray();
            for (int i=2;i<22;i++){
                // The array is looked up again on every pass. If 复合版 has fewer than 88 elements,
                // get throws and the table being filled stops short.
                careerData.put(jsonObject.getJSONArray("复合版").get(i));
            }

            wealthData = new JSONArray();
            for (int i=24;i<44;i++){
                wealthData.put(jsonObject.getJSONArray("复合版").get(i));
            }

            maleLoveData = new JSONArray();
            for (int i=46;i<66;i++){
                maleLoveData.put(jsonObject.getJSONArray("复合版").get(i));
            }

            femaleLoveData = new JSONArray();
            for (int i=68;i<88;i++){
                femaleLoveData.put(jsonObject.getJSONArray("复合版").get(i));
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
