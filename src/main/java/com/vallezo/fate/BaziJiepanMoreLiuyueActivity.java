/*
 * Shows the current month's entry on a monthly reading screen, reusing the layout of the
 * yearly-reading activity it extends. showResults hides the yearly sections and relabels the
 * title. It then calls setupHeader and showCurrentMonthText, in that order. showCurrentMonthText
 * turns today's date into a month branch and maps that branch to a zero-based position in the
 * inherited monthly data list. It then writes that row as HTML into one text view.
 */
package com.vallezo.fate;

import ui.text.html.HtmlParser;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallezo.fate.cviews.ADViewBig;
import com.vallezo.fate.cviews.SubTitleView;
import com.vallezo.fate.cviews.TitleView;

import app.bazi.star.BaziTables;
import app.bazi.star.Logger;
import app.bazi.star.Almanac;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;

public class BaziJiepanMoreLiuyueActivity extends BaziJiepanMoreLiunianActivity {

    @Override
    public void showResults() {
        // Each id must exist in the inflated layout, because a lookup that finds nothing returns
        // null and the setVisibility call below would then throw.
        TextView tvMingliBar1 = (TextView) findViewById(R.id.tv_mingliBar1);
        TextView tvMingli1 = (TextView) findViewById(R.id.tv_mingli1);

        TextView tvBazipan1 = (TextView) findViewById(R.id.tv_bazipan1);
        TextView tvBazipan2 = (TextView) findViewById(R.id.tv_bazipan2);

        TextView tvAdBar = (TextView) findViewById(R.id.tv_adBar);
        TextView tvAdContent = (TextView) findViewById(R.id.tv_adContent);

        TextView tvHelpDesc = (TextView) findViewById(R.id.tv_help_desc);
        // These views are SubTitleView instances held as LinearLayout, since only visibility is
        // changed on them.
        LinearLayout lvWuxingqiangruo = (SubTitleView) findViewById(R.id.lv_wuxingqiangruo);

        LinearLayout lvYongshi = (SubTitleView) findViewById(R.id.lv_yongshi);
        LinearLayout lvTiaohou = (SubTitleView) findViewById(R.id.lv_tiaohou);
        LinearLayout lvGeju = (SubTitleView) findViewById(R.id.lv_geju);
        LinearLayout lvCaixingguan = (SubTitleView) findViewById(R.id.lv_caixingguan);
        LinearLayout lvHunlian = (SubTitleView) findViewById(R.id.lv_hunlian);
        LinearLayout lvJiankang = (SubTitleView) findViewById(R.id.lv_jiankang);
        LinearLayout lvDayun = (SubTitleView) findViewById(R.id.lv_dayun);

        ImageView ivSiweichart = (ImageView) findViewById(R.id.iv_siweichart);

        TextView tvSiweiTiao = (TextView) findViewById(R.id.tv_siweiTiao);

        TitleView title = (TitleView) findViewById(R.id.tv_title);
        title.setLabel("八字流月精要");

        // Hiding instead of removing leaves the inherited layout intact, and views not listed here
        // keep their current visibility.
        tvMingliBar1.setVisibility(View.GONE);
        tvMingli1.setVisibility(View.GONE);

        tvBazipan1.setVisibility(View.GONE);
        tvBazipan2.setVisibility(View.GONE);

        tvAdBar.setVisibility(View.GONE);
        tvAdContent.setVisibility(View.GONE);

        tvHelpDesc.setVisibility(View.GONE);
        lvWuxingqiangruo.setVisibility(View.GONE);

        lvYongshi.setVisibility(View.GONE);
        lvTiaohou.setVisibility(View.GONE);
        lvGeju.setVisibility(View.GONE);
        lvCaixingguan.setVisibility(View.GONE);
        lvHunlian.setVisibility(View.GONE);
        lvJiankang.setVisibility(View.GONE);
        ivSiweichart.setVisibility(View.GONE);
        tvSiweiTiao.setVisibility(View.GONE);
        lvDayun.setVisibility(View.GONE);

        // The header is set up before the month text. A ParseException from the date conversion is
        // printed, and the month view is left as it was.
        setupHeader();
        try {
            showCurrentMonthText();
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Needs getMonthlyLiunianData to return a list with an entry at each position from 0 to 11
     * that the mapping below can produce. Each entry is either a JSONArray row or null.
     */
    public final void showCurrentMonthText() throws ParseException {
        Almanac ganzhiCal = new Almanac();
        int year = Calendar.getInstance().get(Calendar.YEAR);
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // The hour is fixed at 0 because only the month pillar is read from the result.
        int hour = 0;
        String[] ganzhi = ganzhiCal.getGanZhi(year, month, day, hour);
        // Element 1 of the returned pillars is used, and its second character is taken as the
        // month branch.
        String yueGan = ganzhi[1];
        String yueZhi = yueGan.substring(1, 2);
        //根据今月月支确定当前地支所在数组的坐标
        Logger.logVerbose("今天的月支----", "" + yueZhi);
        // If no table entry matches, monthIndex stays 0 and becomes 10 after the shift below.
        int monthIndex = 0;
        for (int i = 0; i < BaziTables.EARTHLY_BRANCHES.length; i++) {
            String dizhi = BaziTables.EARTHLY_BRANCHES[i];
            if (dizhi.equals(yueZhi)) {
                monthIndex = i;
                break;
            }
        }
        // Shifts table positions down by two and wraps around, so index 2 gives 0, index 5 gives
        // 3, index 0 gives 10 and index 1 gives 11. With a 12-entry table, the results run from 0
        // to 11.
        if (monthIndex >= 2) {
            monthIndex = (monthIndex - 2);
        } else {
            monthIndex = monthIndex - 2 + 12;
        }
        Logger.logVerbose("流月精断流月精断流月精断流月精断", "" + monthIndex);
        try {
            ArrayList result = this.getMonthlyLiunianData();
            TextView tvShiyeGuanxi = (TextView) findViewById(R.id.tv_shiyeGuanxi);

            // A null row returns early and leaves the text view unchanged.
            if (result.get(monthIndex) == null) return;
            // Month labels are read one place past the data position, so MONTH_NAMES needs at
            // least 13 entries to cover position 11.
            String dataContent = "<span style='font-weight:bold;'>" + BaziTables.MONTH_NAMES[monthIndex + 1] + "月：</span>";
            // Column 3 is always shown. Column 8 is appended after a line break and a bold label
            // only when it is not the empty string.
            dataContent += ((JSONArray) result.get(monthIndex)).getString(3);
            if (!((JSONArray) result.get(monthIndex)).getString(8).equals("")) {
                dataContent += "<br>";
                dataContent += "<span style='font-weight:bold;'>" + "命理建议：</span>";
                dataContent += ((JSONArray) result.get(monthIndex)).getString(8);
            }

            tvShiyeGuanxi.setText(new HtmlParser().fromHtml(dataContent));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void setupHeader() {
        SubTitleView stvMain = (SubTitleView) findViewById(R.id.stv_main);
        stvMain.setLabel("流月精要");
        // titleStyle is assigned directly as a field, after the label has been set.
        stvMain.titleStyle = 4;

        ADViewBig adView = (ADViewBig) findViewById(R.id.ad_view);
        // The ad view may be absent from the layout. When it is found, it is set to show a
        // description and to use ad type 2.
        if (adView != null) {
            adView.setHasDesc(true);
            adView.setAdType(2);
        }
    }
}
