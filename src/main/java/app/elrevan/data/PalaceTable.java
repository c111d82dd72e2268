/*
 * Looks up star entries for one palace from a JSON asset chosen by the palace name. The
 * constructor derives a column offset from the hour number and then loads the table at once, so
 * `rows` is ready before any lookup. Both lookup methods scan every row for a first cell equal to
 * a star name. They build a Star from the offset column and column 1, and skip rows whose offset
 * cell is empty.
 */
package app.elrevan.data;

import android.content.Context;

import almanac.BaziUtil;

import app.almanac.data.BaziChart;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PalaceTable {
    public JSONObject root;
    public JSONArray rows;
    public String layoutKey = "十二宫格式";
    public Context context;
    public String palaceName = "";
    public int offset = -1;
    public PalaceTable(Context context, String palaceName, int hourNum, BaziChart chart) {
        // Columns 0 and 1 hold the star name and note, so hours start at column 2; for example,
        // hourNum 3 reads column 5.
        offset = hourNum + 2;
        this.context = context;
        this.palaceName = palaceName;
        load();
    }

    /**
     * Results follow starList order, then row order, so a name listed twice, or matched by two
     * rows, yields one Star per match.
     */
    public ArrayList<Star> lookupStars(ArrayList<String> starList) throws JSONException {
        ArrayList<Star> stars = new ArrayList<>();
        for (int i = 0; i < starList.size(); i ++) {
            for (int x = 0; x < rows.length(); x ++) {
                if (starList.get(i).equals(rows.getJSONArray(x).getString(0)))
                if (!rows.getJSONArray(x).getString(offset).equals(""))
                    stars.add(new Star(starList.get(i), rows.getJSONArray(x).getString(offset), rows.getJSONArray(x).getString(1)));
            }
        }
        return stars;
    }

    /**
     * Same scan as lookupStars for one name; returns an empty list when no row matches or every
     * matching offset cell is empty.
     */
    public ArrayList<Star> lookupStar(String star) throws JSONException {
        ArrayList<Star> stars = new ArrayList<>();
            for (int x = 0; x < rows.length(); x ++) {
                if (star.equals(rows.getJSONArray(x).getString(0)))
                    if (!rows.getJSONArray(x).getString(offset).equals(""))
                        stars.add(new Star(star,
                                rows.getJSONArray(x).getString(offset),
                                rows.getJSONArray(x).getString(1)));
            }
        return stars;
    }

    public void load() {
        try {
            String filename = "";
            // A palace name outside these twelve leaves filename empty, and the asset load is
            // still attempted with it.
            switch (palaceName) {
                case "命": filename="elrevan/zw_lm_gong_ming_fu.json";break;
                case "兄弟": filename="elrevan/zw_lm_gong_xiongdi_fu.json";break;
                case "夫妻": filename="elrevan/zw_lm_gong_fuqi_fu.json";break;
                case "子女": filename="elrevan/zw_lm_gong_zinv_fu.json";break;
                case "财帛": filename="elrevan/zw_lm_gong_caibo_fu.json";break;
                case "疾厄": filename="elrevan/zw_lm_gong_jie_fu.json";break;
                case "迁移": filename="elrevan/zw_lm_gong_qianyi_fu.json";break;
                case "交友": filename="elrevan/zw_lm_gong_jiaoyou_fu.json";break;
                case "官禄": filename="elrevan/zw_lm_gong_guanlu_fu.json";break;
                case "田宅": filename="elrevan/zw_lm_gong_tianzhai_fu.json";break;
                case "福德": filename="elrevan/zw_lm_gong_fude_fu.json";break;
                case "父母": filename="elrevan/zw_lm_gong_fumu_fu.json";break;

            }
            this.root = BaziUtil.loadJsonAsset(context, filename);
            // All lookups read this array, taken from the key held in layoutKey.
            this.rows = root.getJSONArray(this.layoutKey);
        } catch (Exception e) {
            // Any error is only printed; root then stays null and rows empty on a first load.
            e.printStackTrace();
            if (this.rows == null) this.rows = new JSONArray();
        }

    }
}
