/*
 * Loads name/meaning pairs from one section of a star-meaning JSON asset picked by type. The
 * constructor stores the section and type and loads at once, so getEntries is filled when
 * construction returns. Each row's first two cells become a single-entry map appended to entries
 * in row order.
 */
package app.elrevan.data;

import android.content.Context;

import almanac.BaziUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StarMeaningLoader {

    public Context context;

    public ArrayList<HashMap<String, String>> entries = new ArrayList<HashMap<String, String>>();
    public String section = "";
    public String type = "";
    // type: zhu 主星, fu1 辅1星, fu2 辅2星
    public StarMeaningLoader(Context context, String section, String type) {
        this.context = context;
        this.section = section;
        this.type = type;
        load();
    }
    public ArrayList<HashMap<String, String>> getEntries() {
        return this.entries;
    }
    public String getSection() {
        return this.section;
    }
    public void load() {
        try {
            // Any type other than fu1 or fu2, including zhu, reads this default file.
            String filename = "elrevan/zw_lm_zhu.json";
            if (this.type.equals("zhu")) {

            } else if (this.type.equals("fu1")) {
                filename = "elrevan/zw_lm_fu1.json";
            } else if (this.type.equals("fu2")) {
                filename = "elrevan/zw_lm_fu2.json";
            }
            JSONObject root = BaziUtil.loadJsonAsset(context, filename);

            // A missing section throws JSONException, caught below, leaving entries empty. An
            // error partway through keeps the rows added so far.
            JSONArray sec = root.getJSONArray(section);
            for (int i = 0; i < sec.length(); i++) {
                JSONArray rc = sec.getJSONArray(i);
                String key = rc.getString(0);
                String value = rc.getString(1);
                HashMap<String, String> o = new HashMap<>();
                // One map per row keeps duplicate keys and row order, unlike a single shared map.
                o.put(key, value);
                entries.add(o);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
