/*
 * Explains named stars by looking each one up in two JSON tables, one lucky and one unlucky,
 * loaded from an asset when the object is built. The result is HTML text with one bold-titled line
 * for each match.
 */
package app.bazi.shensha;

import android.content.Context;

import almanac.BaziUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShenShaExplainer {
    public Context context;
    public JSONArray luckyStars;
    public JSONArray unluckyStars;

    public ShenShaExplainer(Context context){
        this.context = context;
        loadData("bazi/shensha_jieshi_data.json");
    }

    public String explain(String query) {
        String result = "";
        try {
            String[] stars = query.split("\n");
            for (int s = 0; s< stars.length; s ++){
                for (int i = 0; i< luckyStars.length(); i++){
                    // A name is matched against column 0 of every row in both tables. A name found
                    // in several rows gives several lines, and an unmatched name adds nothing.
                    if (luckyStars.getJSONArray(i).getString(0).equals(stars[s])){
                        result += "<span style='font-weight:bold;'>"+stars[s]+":</span>"+luckyStars.getJSONArray(i).getString(1)+"<br>";
                    }
                }
                for (int i = 0; i< unluckyStars.length(); i++){
                    if (unluckyStars.getJSONArray(i).getString(0).equals(stars[s])){
                        result += "<span style='font-weight:bold;'>"+stars[s]+":</span>"+unluckyStars.getJSONArray(i).getString(1)+"<br>";
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            result = "数据有误";
        }

        return result;
    }

    public void loadData(String path){
        try {
            // A failure here is only printed, so the tables keep their earlier values, which are
            // null on the first load.
            JSONObject pool = BaziUtil.loadJsonAsset(context,path);
            luckyStars = pool.getJSONArray("吉星");
            unluckyStars = pool.getJSONArray("凶星");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
