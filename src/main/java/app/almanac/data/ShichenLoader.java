/*
 * Loads the hour table asset once into a static cache shared by all instances; each loadShichen
 * call then rebuilds shichen with one object per row whose first element equals the given day
 * ganzhi, holding that row's second element under shichen_gz. getShichen is null before the first
 * load.
 */
package app.almanac.data;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import almanac.BaziUtil;

public class ShichenLoader {
    private static JSONArray shichenCache;
    private JSONArray shichen;

    public JSONArray getShichen() {
        return shichen;
    }


    public void loadShichen(Context context, String dayGanZhi) throws JSONException {
        // Loaded only on the first call; later calls ignore the context.
        if (shichenCache==null)
        {
            shichenCache = BaziUtil.loadJsonAsset(context, "hl/shichen.json").getJSONArray("huanglishichen");
        }

        shichen = new JSONArray();
        int i=0;
        for(i=0;i< shichenCache.length();i++){
            if (shichenCache.getJSONArray(i).getString(0).equals(dayGanZhi)) {
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("shichen_gz", shichenCache.getJSONArray(i).getString(1));
                shichen.put(jsonObj);
            }
        }
    }
}
