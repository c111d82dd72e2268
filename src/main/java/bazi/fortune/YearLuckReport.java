/*
 * Builds the yearly (流年) text report with the same steps as the major-luck report: load four
 * tables, derive a row from the relation between the day stem and the first stem of birthPillars,
 * derive a column from the first hidden stem of its branch, and append one reading per section.
 * The two reports differ in the asset read, the strength source (the yearly score override) and
 * the fixed header. The constructor runs loadData and then buildReport, and getResult exposes the
 * accumulated text.
 */
package bazi.fortune;

import android.content.Context;

import app.almanac.data.AlmanacInfo;
import almanac.BaziUtil;
import app.bazi.star.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class YearLuckReport extends FortuneBase {
    public YearLuckReport(Context context, AlmanacInfo mAlmanacInfo, String filePath) {
        super(context, mAlmanacInfo, filePath);
        // The tables must be filled before buildReport runs; a null table makes the first lookup
        // throw, and the catch ends the report.
        loadData("bazi/liunian_data_new.json");
        buildReport();
    }

    /**
     * 20 rows per table, two per relation: even for strong, odd for weak.
     */
    public JSONArray careerData;           // 事业数据

    public JSONArray wealthData;           // 财运数据

    public JSONArray maleLoveData;         // 男命感情数据

    public JSONArray femaleLoveData;       // 女命感情数据

    /**
     * Returns result as appended by buildReport; nothing resets it between builds.
     */
    @Override
    public String getResult(){
        return result;
    }
    public void buildReport(){
        try{
            // 日柱天干
            String p_rizhutiangan = baziInfo.getPillars()[2].substring(0,1);
            String taisui_tiangan = birthPillars.substring(0,1);
            // Its position in BaziUtil.tenGodNames selects the row pair used in all three
            // sections.
            String taisui_shishen = BaziUtil.getStemRelation(p_rizhutiangan, taisui_tiangan);       // 太岁十神

            String m_zhi = birthPillars.substring(1,2);
            String yuecang = BaziUtil.getHiddenStems(m_zhi);
            char[] chars = yuecang.toCharArray();


            // 取十神数据
            ArrayList<String> shishenlist = new ArrayList<>();


            //天干十神的对应
            int taisui_shishen_index = -1;
            // The last match wins because the loop has no break; -1 means no name matched.
            for (int i=0; i<BaziUtil.tenGodNames.length;i++){
                if (BaziUtil.tenGodNames[i].equals(taisui_shishen)){
                    taisui_shishen_index = i;
                }
            }

            // Only the first hidden stem's relation is taken. If the index is -1, the list stays
            // empty and the get(0) in the career loop throws, leaving only the 事业 header.
            if (taisui_shishen_index>=0){
                // 取本元月藏天干十神
                for (int i=0; i<1;i++){
                    String shishen = BaziUtil.getStemRelation(p_rizhutiangan,String.valueOf(chars[i]));
                    shishenlist.add(shishen);
                }
            }

            //强弱
            String QIANGRUO = "弱";
            // The yearly score decides the row: 4.5 or more reads row 2k, anything lower reads row
            // 2k+1.
            if (baziInfo.getLiunian().getScoreOverride(false)>=4.5){
                QIANGRUO = "强";
            }

            result += "\n" + "----------------"+ "流年" +"-----------------\n\n";

            result += "事业\n\n";
            // Column is i+2 here. Example: relation index 0, strong, hidden-stem relation at
            // position 7 reads row 0, column 9. The == check works only because QIANGRUO holds one
            // of two interned literals.
            for (int i=0;i<tenGods.length;i++){
                // 十神要一致
                if (shishenlist.get(0).equals(tenGods[i])){
                    // 强
                    if (QIANGRUO=="强"){
                        result += careerData.getJSONArray(taisui_shishen_index*2).getString(i+2);
                        careerStars.add(careerData.getJSONArray(taisui_shishen_index*2).getString(i+2));
                    }
                    // 弱
                    else{
                        result += careerData.getJSONArray(taisui_shishen_index*2+1).getString(i+2);
                        careerStars.add(careerData.getJSONArray(taisui_shishen_index*2+1).getString(i+2));
                    }
                    result += "\n";
                    // Break keeps each section to at most one reading and one career star.
                    break;

                }
            }

            // 财富
            result += "\n" + "\n"+"\n"+"财运"+ "\n\n";
            // Same lookup as the career section, applied to wealthData.
            for (int i=0;i<tenGods.length;i++){
                // 十神要一致
                if (shishenlist.get(0).equals(tenGods[i])){
                    // 强
                    if (QIANGRUO=="强"){
                        result += wealthData.getJSONArray(taisui_shishen_index*2).getString(i+2);
                        wealthStars.add(wealthData.getJSONArray(taisui_shishen_index*2).getString(i+2));
                    }
                    // 弱
                    else{
                        result += wealthData.getJSONArray(taisui_shishen_index*2+1).getString(i+2);
                        wealthStars.add(wealthData.getJSONArray(taisui_shishen_index*2+1).getString(i+2));
                    }
                    result += "\n";
                    break;
                }
            }

            // 感情
            result += "\n" + "\n"+"\n"+"感情"+ "\n\n";
            // The love table is chosen by gender: only 男 selects the male table, and every other
            // value falls to the female one.
            for (int i=0;i<tenGods.length;i++){
                // 十神要一致
                if (shishenlist.get(0).equals(tenGods[i])){
                    // 强
                    if (QIANGRUO=="强"){

                        // 男命
                        if (baziInfo.getGender().equals("男")){
                            result += maleLoveData.getJSONArray(taisui_shishen_index*2).getString(i+2);
                            loveStars.add(maleLoveData.getJSONArray(taisui_shishen_index*2).getString(i+2));
                        }
                        // 女命
                        else{
                            result += femaleLoveData.getJSONArray(taisui_shishen_index*2).getString(i+2);
                            loveStars.add(femaleLoveData.getJSONArray(taisui_shishen_index*2).getString(i+2));
                        }

                    }
                    // 弱
                    else{

                        // 男命
                        if (baziInfo.getGender().equals("男")){
                            result += maleLoveData.getJSONArray(taisui_shishen_index*2+1).getString(i+2);
                            loveStars.add(maleLoveData.getJSONArray(taisui_shishen_index*2+1).getString(i+2));
                        }
                        // 女命
                        else{
                            result += femaleLoveData.getJSONArray(taisui_shishen_index*2+1).getString(i+2);
                            loveStars.add(femaleLoveData.getJSONArray(taisui_shishen_index*2+1).getString(i+2));
                        }

                    }
                    result += "\n";
                    break;
                }
            }
        }

        catch (Exception e){
            // Logs only the exception text; output added before the failure stays in result and
            // the lists.
            Logger.logVerbose("doYuncheng-流年", e.toString());
        }
    }


    /**
     * Copies the fixed ranges 2–21, 24–43, 46–65 and 68–87 of 复合版 into the four tables. Failures
     * are printed, leaving the current table partly filled and the later ones unassigned.
     */
    public void loadData(String config) {
        try {
            JSONObject jsonObject = BaziUtil.loadJsonAsset(context, config);

            careerData = new JSONArray();
            for (int i=2;i<22;i++){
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
