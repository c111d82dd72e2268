/*
 * Serves almanac lookups from JSON assets as static methods, plus a placeholder text LiveData.
 * getHuangdaoHours caches the huangdao table in a static field on first use. For the day's branch
 * it maps each hour key to a detail array. getYiji and getDailyYiji reload yiji.json on every call
 * and select rows by branch or by day. Day pillar strings are read as a first character followed
 * by a branch, hence the substring(1) calls.
 */
package app.ui.almanac;

import android.content.Context;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import almanac.BaziUtil;
import app.bazi.star.BaziTables;
import app.bazi.star.Logger;
import calendar.data.CalendarData;
import calendar.util.DisplayUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlmanacViewModel extends ViewModel {

    public MutableLiveData<String> text;
    /**
     * Filled on the first getHuangdaoHours call and reused for the life of the process, whatever
     * context later callers pass.
     */
    public static JSONArray huangdaoTable;


    public static HashMap<String, String[]> getHuangdaoHours(Context context, String calRiZhuText) throws JSONException {

        if (huangdaoTable == null)
        {
            JSONObject data = BaziUtil.loadJsonAsset(context, "hl/huangdao.json");
            huangdaoTable = data.getJSONArray("黄道吉时");
        }
        // Drops the first character of the day pillar; the rest must equal a diZhi entry, or dayBranchIndex
        // stays -1 and column 0 is read instead.
        String riZhu = calRiZhuText.substring(1);
        Logger.logVerbose("啥日？", riZhu);
        int dayBranchIndex = -1;
        for (int u = 0; u < BaziTables.diZhi.length; u ++ ) {
            if (riZhu.equals(BaziTables.diZhi[u])) {
                dayBranchIndex = u;
                break;
            }
        }
        HashMap<String, String[]> hours = new HashMap<>();
        // Rows 0–11 are hour rows; column dayBranchIndex + 1 holds the hour key for this day branch, and
        // columns 0, 13, 14 and 15 fill tt.
        for (int k = 0; k < 12; k ++) {
            String v1 = huangdaoTable.getJSONArray(k).getString(0);

            String v3 = huangdaoTable.getJSONArray(k).getString(13);
            String v4 = huangdaoTable.getJSONArray(k).getString(14);
            String v5 = huangdaoTable.getJSONArray(k).getString(15);
            String jian = "";
            // Layout: hour name (column 0), columns 13–15, and a label slot filled by the loop
            // below.
            String[] tt = new String[] { v1, v3, v4, v5, jian };

            // Rows 12–18 are label rows. Each one whose day-branch cell contains this hour's key
            // sets tt[4], unless its first cell is "三合", and a later match overwrites an earlier
            // one. For example, if rows 13 and 16 both match, tt[4] takes row 16's label.
            for (int i = 12; i < 19; i ++) {
                if (huangdaoTable.getJSONArray(i).getString(dayBranchIndex+1).contains(huangdaoTable.getJSONArray(k).getString(dayBranchIndex + 1))) {
                    if (!huangdaoTable.getJSONArray(i).getString(0).equals("三合")) {
                        tt[4] = huangdaoTable.getJSONArray(i).getString(0);
                    }
                }
            }
            // If two hour rows share a key, the later row replaces the earlier entry.
            hours.put(huangdaoTable.getJSONArray(k).getString(dayBranchIndex+1), tt);
        }

        return hours;

    }

    /**
     * Fills four slots. Slots 0 and 1 come from the zodiac table, using ssxz[0]'s branch. Slots 2
     * and 3 come from the day-branch table, using ssxz[2]'s branch. Any slot with no matching row
     * stays "".
     */
    public static String[] getYiji(Context context, String[] ssxz, String sGanzhiRiZhu) throws JSONException {
        String ri = sGanzhiRiZhu.substring(1);
        JSONObject yijiTable = BaziUtil.loadJsonAsset(context, "hl/yiji.json");
        JSONArray zodiacYiji = yijiTable.getJSONArray("缘主属相宜忌");
        JSONArray dayBranchYiji = yijiTable.getJSONArray("缘主日支宜忌");
        String[] yijis = new String[] {"", "", "", ""};
        String zhu = ssxz[0].substring(1);
        for (int u = 0; u < BaziTables.diZhi.length; u ++ ) {
            if (BaziTables.diZhi[u].equals(zhu)) {

                for (int k = 0; k < zodiacYiji.length(); k ++) {

                    // Row 3 is skipped in both tables: rows 0–2 fill the first slot of each pair
                    // and rows after 3 fill the second.
                    if (k == 3) {
                        continue;
                    }
                    JSONArray row = zodiacYiji.getJSONArray(k);

                    // Column u + 1 holds this branch's day; the first matching row wins because of
                    // the break below.
                    if (row.getString(u + 1).equals(ri)) {

                        if (k < 3) {
                            // Column 13 is a template whose "__" is replaced by the zodiac animal
                            // of the branch; the second table below inserts the branch itself.
                            yijis[0] = zodiacYiji.getJSONArray(k).getString(13).replace("__", BaziTables.shengXiao(zhu));
                        }
                        if (k > 3) {
                            yijis[1] = zodiacYiji.getJSONArray(k).getString(13).replace("__", BaziTables.shengXiao(zhu));
                        }
                        break;
                    }
                }

                break;
            }
        }

        String liu = ssxz[2].substring(1);
        for (int u = 0; u < BaziTables.diZhi.length; u ++ ) {
            if (BaziTables.diZhi[u].equals(liu)) {

                for (int k = 0; k < dayBranchYiji.length(); k ++) {

                    if (k == 3) {
                        continue;
                    }
                    JSONArray row = dayBranchYiji.getJSONArray(k);

                    if (row.getString(u + 1).equals(ri)) {
                        if (k < 3) {
                            yijis[2] = dayBranchYiji.getJSONArray(k).getString(13).replace("__", liu);
                        }
                        if (k > 3) {
                            yijis[3] = dayBranchYiji.getJSONArray(k).getString(13).replace("__", liu);
                        }
                        break;
                    }
                }

                break;
            }
        }

        return yijis;

    }

    /**
     * Reads the month array keyed by yue without its first character plus "月", and returns the
     * first row whose cell 0 equals ri. It returns null when no row matches; a missing month key
     * throws JSONException.
     */
    public static JSONArray getDailyYiji(Context context, String yue, String ri) throws JSONException {
        //yiji.json
        JSONArray daily_yiji = null;
        JSONObject yijiTable = BaziUtil.loadJsonAsset(context, "hl/yiji.json");

        if (yijiTable!=null) {
            yue = yue.substring(1);
            daily_yiji = yijiTable.getJSONArray(yue+"月");
            for (int i = 0; i < daily_yiji.length(); ++i) {
                JSONArray row = daily_yiji.getJSONArray(i);
                if (row.getString(0).equals(ri)) {
                    return row;
                }
            }

        } else {
            Logger.logVerbose("黄历每日宜忌错误", "黄历每日宜忌错误");
        }

        return null;
    }

    /**
     * Each term is followed by two spaces, trailing ones included; a day with no terms yields "".
     */
    public String formatTerms(CalendarData day) {
        String str = "";
        for (int i = 0; i < day.terms.size(); i ++) {
            str += DisplayUtils.toDisplayText(day.terms.get(i).value) + "  ";
        }

        return str;
    }

    public AlmanacViewModel() {
        text = new MutableLiveData<>();
        text.setValue("This is home fragment");
    }

    public LiveData<String> getText() {
        return text;
    }
}
