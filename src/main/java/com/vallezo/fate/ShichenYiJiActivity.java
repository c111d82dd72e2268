/*
 * Shows the day's twelve two-hour periods as fixed rows. It fills each row with labels from
 * AlmanacViewModel.getHuangdaoHours and marks the row for the current hour. onCreate binds every
 * row's views into parallel arrays indexed 0 to 11, then calls loadShichenData. That method writes
 * text and colours into the arrays and finishes by calling highlightCurrentShichen. The loader and
 * the highlighter both take the current row from the hour in the GMT+8 zone, not the device zone,
 * so the same index chooses the palette, the restyled row and the scroll target.
 */
package com.vallezo.fate;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import almanac.BaziUtil;

import app.ui.almanac.AlmanacViewModel;

import app.bazi.star.BaziTables;

import net.nightwhistler.htmlspanner.HtmlSpanner;

import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShichenYiJiActivity extends BaseActivity {
    public NestedScrollView scrollView;
    public LinearLayout container;
    /**
     * Each view array here holds one entry per period: index 0 is the 23:00–00:59 period and index
     * 11 is 21:00–22:59. onCreate fills them in that fixed order, and every other method reads
     * them by the same index.
     */
    public TextView[] shichenNames = new TextView[12];
    public TextView[] shichenTimes = new TextView[12];
    public TextView[] starLabels = new TextView[12];
    public TextView[] hiddenLabels = new TextView[12];
    /**
     * Shows "值星：" followed by element 1 of the period's entry, coloured by whether element 0
     * contains 黄道.
     */
    public TextView[] dutyStarLabels = new TextView[12]; //值星标签
    public TextView[] suitableLabels = new TextView[12];
    public TextView[] avoidLabels = new TextView[12];
    /**
     * The current period's cell gets the white_bg background in highlightCurrentShichen.
     */
    public LinearLayout[] highlightCells = new LinearLayout[12];
    /**
     * The current period's bar is coloured colorPrimaryDark or almanac_jian, depending on the 黄道
     * test in highlightCurrentShichen.
     */
    public LinearLayout[] highlightBars = new LinearLayout[12];
    /**
     * Turns the span markup built in loadShichenData into styled text for shichenNames; one
     * instance serves all twelve rows.
     */
    public HtmlSpanner htmlFormatter = new HtmlSpanner();

    /**
     * Maps the current hour to a period index. Each period spans two hours starting at an odd
     * hour, and 23 joins 0 in index 0. For example, 14:xx gives 7 and 23:xx gives 0.
     * Calendar.HOUR_OF_DAY is always 0 to 23, so the default branch is never reached.
     */
    public static int getCurrentShichenIndex() {
        Calendar calendar = Calendar.getInstance();
        // The zone is fixed at GMT+8, so the index follows that clock whatever the device's zone
        // setting is.
        TimeZone timeZone = TimeZone.getTimeZone("GMT+8");
        calendar.setTimeZone(timeZone);
        int hours = calendar.get(Calendar.HOUR_OF_DAY);
        int index = 0;
        switch (hours) {
            case 23:
            case 0:
                index = 0; break;
            case 1:
            case 2:
                index = 1; break;
            case 3:
            case 4:
                index = 2; break;
            case 5:
            case 6:
                index = 3; break;
            case 7:
            case 8:
                index = 4; break;
            case 9:
            case 10:
                index = 5; break;
            case 11:
            case 12:
                index = 6; break;
            case 13:
            case 14:
                index = 7; break;
            case 15:
            case 16:
                index = 8; break;
            case 17:
            case 18:
                index = 9; break;
            case 19:
            case 20:
                index = 10; break;
            case 21:
            case 22:
                index = 11; break;
            default:
                throw new IllegalStateException("Unexpected value: " + hours);
        }
        return index;
    }

    /**
     * Styles the row for the current period and scrolls it into view. The argument is only tested
     * for containing 黄道, which chooses the bar colour. loadShichenData passes element 0 of the
     * current period's entry, the same text shown as that row's star label.
     */
    public final void highlightCurrentShichen(String chong) {
        Calendar calendar = Calendar.getInstance();
        TimeZone timeZone = TimeZone.getTimeZone("GMT+8");
        calendar.setTimeZone(timeZone);

        int hours = calendar.get(Calendar.HOUR_OF_DAY);
        int index;
        LinearLayout highlightCell;
        // Repeats the hour-to-index mapping of getCurrentShichenIndex and also picks the matching
        // cell. Both mappings must stay in step: loadShichenData picks the current-row colours
        // with one, and this method restyles and scrolls to the row chosen by the other.
        switch (hours) {
            case 23:
            case 0:
                index = 0;
                highlightCell = highlightCells[0];
                break;
            case 1:
            case 2:
                index = 1;
                highlightCell = highlightCells[1];
                break;
            case 3:
            case 4:
                index = 2;
                highlightCell = highlightCells[2];
                break;
            case 5:
            case 6:
                index = 3;
                highlightCell = highlightCells[3];
                break;
            case 7:
            case 8:
                index = 4;
                highlightCell = highlightCells[4];
                break;
            case 9:
            case 10:
                index = 5;
                highlightCell = highlightCells[5];
                break;
            case 11:
            case 12:
                index = 6;
                highlightCell = highlightCells[6];
                break;
            case 13:
            case 14:
                index = 7;
                highlightCell = highlightCells[7];
                break;
            case 15:
            case 16:
                index = 8;
                highlightCell = highlightCells[8];
                break;
            case 17:
            case 18:
                index = 9;
                highlightCell = highlightCells[9];
                break;
            case 19:
            case 20:
                index = 10;
                highlightCell = highlightCells[10];
                break;
            case 21:
            case 22:
                index = 11;
                highlightCell = highlightCells[11];
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + hours);
        }

        // The current row gets a white_bg background and white text for its name, time and star
        // label. The relation tag inside the name was already given its own current-row colour in
        // loadShichenData.
        highlightCell.setBackgroundColor(getResources().getColor(R.color.white_bg));
        LinearLayout bar = highlightBars[index];
        if (chong.contains("黄道")) {
            bar.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        }else {
            bar.setBackgroundColor(getResources().getColor(R.color.almanac_jian));
        }

        shichenNames[index].setTextColor(getResources().getColor(R.color.white));
        shichenTimes[index].setTextColor(getResources().getColor(R.color.white));
        starLabels[index].setTextColor(getResources().getColor(R.color.white));

        // Assumes the container's children are the period rows in the same 0 to 11 order as the
        // arrays, so child index equals period index.
        LinearLayout cellView = (LinearLayout) container.getChildAt(index);
        // Posting to the cell and then to the scroll view delays the scroll until queued layout
        // work has run, so getTop gives the laid-out position. Read directly during onCreate, it
        // would still be zero before the first layout pass.
        cellView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.scrollTo(0, cellView.getTop());
                    }
                });
            }
        });

    }


    /**
     * Fills all twelve rows from the day's stem-branch value in the application's user info, then
     * highlights the current row. Each map value is a String array read at five positions: 0 star
     * label, 1 duty star, 2 suitable, 3 avoid, 4 relation tag. If the menu array is null, no row
     * is filled but the highlight still runs. A missing JSON key throws JSONException to the
     * caller.
     */
    public final void loadShichenData() throws JSONException {
        Data appData = (Data) getApplication();
        JSONObject userInfoJson = appData.getUserInfo();
        JSONArray menuArray = appData.getMenuItems();
        // Keyed by branch character. Every branch taken from the menu array, and the one looked up
        // through EARTHLY_BRANCHES at the end, must be present, since each lookup is dereferenced
        // directly.
        HashMap<String, String[]> map = AlmanacViewModel.getHuangdaoHours(this, userInfoJson.getString("TianGanDiZhiDay"));
        if (menuArray != null) {
            // Menu entry i must describe period i, because its text lands in the views at index i.
            // The array needs at least twelve entries, or getJSONObject throws.
            for(int i = 0 ; i < 12; i++) {
                // Assumes a two-character value with the branch as its last character.
                String zhi = menuArray.getJSONObject(i).getString("shichen_gz").substring(1); //时辰干支只取地支，如"甲子"取"子"
                String shichenQian = "";
                shichenQian = menuArray.getJSONObject(i).getString("shichen_gz") + "时";
                // An empty tag or 三合 leaves just the name plus 时; any other tag is appended as a
                // coloured span. For example, tag 六合 on a row that is not current is appended in
                // colorPrimaryDark, and on the current row in colorPrimary.
                if (!(map.get(zhi)[4].equals("") || map.get(zhi)[4].equals("三合"))) {
                    if (map.get(zhi)[4].equals("生合") || map.get(zhi)[4].equals("六合") || map.get(zhi)[4].equals("墓合") || map.get(zhi)[4].equals("拱合")) {
                        if (getCurrentShichenIndex() == i) {
                            shichenQian += "<span style='color:" + BaziUtil.colorToHex(R.color.colorPrimary, this) + ";'>" + map.get(zhi)[4] + "</span>";
                        }else {
                            shichenQian += "<span style='color:" + BaziUtil.colorToHex(R.color.colorPrimaryDark, this) + ";'>" + map.get(zhi)[4] + "</span>";
                        }
                    }else {
                        // Tags outside the four listed use text_important on the current row and
                        // almanac_jian on other rows.
                        if (getCurrentShichenIndex() == i) {
                            shichenQian += "<span style='color:" + BaziUtil.colorToHex(R.color.text_important, this) + ";'>" + map.get(zhi)[4] + "</span>";
                        }else {
                            shichenQian += "<span style='color:" + BaziUtil.colorToHex(R.color.almanac_jian, this) + ";'>" + map.get(zhi)[4] + "</span>";
                        }
                    }
                }
                shichenNames[i].setText(htmlFormatter.fromHtml(shichenQian));
                // The star label and the duty star share the same test on element 0. Containing 黄道
                // gives colorPrimaryDark; otherwise the star label gets almanac_jian and the duty
                // star gets text_important.
                if (map.get(zhi)[0].contains("黄道")) {
                    starLabels[i].setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                }else {
                    starLabels[i].setTextColor(getResources().getColor(R.color.almanac_jian));
                }
                starLabels[i].setText(map.get(zhi)[0]);
                dutyStarLabels[i].setText("值星：" + map.get(zhi)[1]);
                if (map.get(zhi)[0].contains("黄道")) {
                    dutyStarLabels[i].setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                }else {
                    dutyStarLabels[i].setTextColor(getResources().getColor(R.color.text_important));
                }
                // Empty suitable or avoid text leaves the view's layout text unchanged instead of
                // showing a bare prefix.
                if (!map.get(zhi)[2].equals("")) {
                    suitableLabels[i].setText("宜：" + map.get(zhi)[2]);
                }
                if (!map.get(zhi)[3].equals("")) {
                    avoidLabels[i].setText("忌：" + map.get(zhi)[3]);
                }
            }
        }
        // EARTHLY_BRANCHES is indexed by period index here, so its order must match the row order.
        highlightCurrentShichen(map.get(BaziTables.EARTHLY_BRANCHES[getCurrentShichenIndex()])[0]);
    }

    /**
     * Binds the views, loads the data, then hides the action bar. Loading must follow the binding
     * loop, because loadShichenData writes into every array slot.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shichen_yiji);

        scrollView = findViewById(R.id.scroll_view);
        container = findViewById(R.id.container);
        // 监听滚动事件
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                int childHeight = v.getChildAt(0).getMeasuredHeight();
                int scrollViewHeight = v.getMeasuredHeight();
                int containerTop = container.getTop();
            }
        });

        // Each case binds one row's nine views by that row's own ids. The case order fixes which
        // row becomes which index, and it must match the container's child order used for
        // scrolling.
        for(int i = 0 ; i < 12; i++) {
            switch (i) {
                case 0:
                    shichenNames[i] = findViewById(R.id.tv_shichen_zi);
                    shichenTimes[i] = findViewById(R.id.tv_shichen_zi_time);
                    starLabels[i] = findViewById(R.id.tv_zi_star);
                    hiddenLabels[i] = findViewById(R.id.tv_hidden_zi);
                    dutyStarLabels[i] = findViewById(R.id.tv_duty_star_labels_zi);
                    suitableLabels[i] =findViewById(R.id.tv_suitable_labels_zi);
                    avoidLabels[i] =findViewById(R.id.tv_avoid_labels_zi);
                    highlightCells[i] =findViewById(R.id.ll_cell_zi);
                    highlightBars[i] =findViewById(R.id.ll_zi);
                    break;
                case 1:
                    shichenNames[i] = findViewById(R.id.tv_shichen_chou);
                    shichenTimes[i] = findViewById(R.id.tv_shichen_chou_time);
                    starLabels[i] = findViewById(R.id.tv_chou_star);
                    hiddenLabels[i] = findViewById(R.id.tv_hidden_chou);
                    dutyStarLabels[i] = findViewById(R.id.tv_duty_star_labels_chou);
                    suitableLabels[i] =findViewById(R.id.tv_suitable_labels_chou);
                    avoidLabels[i] =findViewById(R.id.tv_avoid_labels_chou);
                    highlightCells[i] =findViewById(R.id.ll_cell_chou);
                    highlightBars[i] =findViewById(R.id.ll_chou);
                    break;
                case 2:
                    shichenNames[i] = findViewById(R.id.tv_shichen_yin);
                    shichenTimes[i] = findViewById(R.id.tv_shichen_yin_time);
                    starLabels[i] = findViewById(R.id.tv_yin_star);
                    hiddenLabels[i] = findViewById(R.id.tv_hidden_yin);
                    dutyStarLabels[i] = findViewById(R.id.tv_duty_star_labels_yin);
                    suitableLabels[i] =findViewById(R.id.tv_suitable_labels_yin);
                    avoidLabels[i] =findViewById(R.id.tv_avoid_labels_yin);
                    highlightCells[i] =findViewById(R.id.ll_cell_yin);
                    highlightBars[i] =findViewById(R.id.ll_yin);
                    break;
                case 3:
                    shichenNames[i] = findViewById(R.id.tv_shichen_mao);
                    shichenTimes[i] = findViewById(R.id.tv_shichen_mao_time);
                    starLabels[i] = findViewById(R.id.tv_mao_star);
                    hiddenLabels[i] = findViewById(R.id.tv_hidden_mao);
                    dutyStarLabels[i] = findViewById(R.id.tv_duty_star_labels_mao);
                    suitableLabels[i] =findViewById(R.id.tv_suitable_labels_mao);
                    avoidLabels[i] =findViewById(R.id.tv_avoid_labels_mao);
                    highlightCells[i] =findViewById(R.id.ll_cell_mao);
                    highlightBars[i] =findViewById(R.id.ll_mao);
                    break;
                case 4:
                    shichenNames[i] = findViewById(R.id.tv_shichen_chen);
                    shichenTimes[i] = findViewById(R.id.tv_shichen_chen_time);
                    starLabels[i] = findViewById(R.id.tv_chen_star);
                    hiddenLabels[i] = findViewById(R.id.tv_hidden_chen);
                    dutyStarLabels[i] = findViewById(R.id.tv_duty_star_labels_chen);
                    suitableLabels[i] =findViewById(R.id.tv_suitable_labels_chen);
                    avoidLabels[i] =findViewById(R.id.tv_avoid_labels_chen);
                    highlightCells[i] =findViewById(R.id.ll_cell_chen);
                    highlightBars[i] =findViewById(R.id.ll_chen);
                    break;
                case 5:
                    shichenNames[i] = findViewById(R.id.tv_shichen_si);
                    shichenTimes[i] = findViewById(R.id.tv_shichen_si_time);
                    starLabels[i] = findViewById(R.id.tv_si_star);
                    hiddenLabels[i] = findViewById(R.id.tv_hidden_si);
                    dutyStarLabels[i] = findViewById(R.id.tv_duty_star_labels_si);
                    suitableLabels[i] =findViewById(R.id.tv_suitable_labels_si);
                    avoidLabels[i] =findViewById(R.id.tv_avoid_labels_si);
                    highlightCells[i] =findViewById(R.id.ll_cell_si);
                    highlightBars[i] =findViewById(R.id.ll_si);
                    break;
                case 6:
                    shichenNames[i] = findViewById(R.id.tv_shichen_wu);
                    shichenTimes[i] = findViewById(R.id.tv_shichen_wu_time);
                    starLabels[i] = findViewById(R.id.tv_wu_star);
                    hiddenLabels[i] = findViewById(R.id.tv_hidden_wu);
                    dutyStarLabels[i] = findViewById(R.id.tv_duty_star_labels_wu);
                    suitableLabels[i] =findViewById(R.id.tv_suitable_labels_wu);
                    avoidLabels[i] =findViewById(R.id.tv_avoid_labels_wu);
                    highlightCells[i] =findViewById(R.id.ll_cell_wu);
                    highlightBars[i] =findViewById(R.id.ll_wu);
                    break;
                case 7:
                    shichenNames[i] = findViewById(R.id.tv_shichen_wei);
                    shichenTimes[i] = findViewById(R.id.tv_shichen_wei_time);
                    starLabels[i] = findViewById(R.id.tv_wei_star);
                    hiddenLabels[i] = findViewById(R.id.tv_hidden_wei);
                    dutyStarLabels[i] = findViewById(R.id.tv_duty_star_labels_wei);
                    suitableLabels[i] =findViewById(R.id.tv_suitable_labels_wei);
                    avoidLabels[i] =findViewById(R.id.tv_avoid_labels_wei);
                    highlightCells[i] =findViewById(R.id.ll_cell_wei);
                    highlightBars[i] =findViewById(R.id.ll_wei);
                    break;
                case 8:
                    shichenNames[i] = findViewById(R.id.tv_shichen_shen);
                    shichenTimes[i] = findViewById(R.id.tv_shichen_shen_time);
                    starLabels[i] = findViewById(R.id.tv_shen_star);
                    hiddenLabels[i] = findViewById(R.id.tv_hidden_shen);
                    dutyStarLabels[i] = findViewById(R.id.tv_duty_star_labels_shen);
                    suitableLabels[i] =findViewById(R.id.tv_suitable_labels_shen);
                    avoidLabels[i] =findViewById(R.id.tv_avoid_labels_shen);
                    highlightCells[i] =findViewById(R.id.ll_cell_shen);
                    highlightBars[i] =findViewById(R.id.ll_shen);
                    break;
                case 9:
                    shichenNames[i] = findViewById(R.id.tv_shichen_you);
                    shichenTimes[i] = findViewById(R.id.tv_shichen_you_time);
                    starLabels[i] = findViewById(R.id.tv_you_star);
                    hiddenLabels[i] = findViewById(R.id.tv_hidden_you);
                    dutyStarLabels[i] = findViewById(R.id.tv_duty_star_labels_you);
                    suitableLabels[i] =findViewById(R.id.tv_suitable_labels_you);
                    avoidLabels[i] =findViewById(R.id.tv_avoid_labels_you);
                    highlightCells[i] =findViewById(R.id.ll_cell_you);
                    highlightBars[i] =findViewById(R.id.ll_you);
                    break;
                case 10:
                    shichenNames[i] = findViewById(R.id.tv_shichen_xu);
                    shichenTimes[i] = findViewById(R.id.tv_shichen_xu_time);
                    starLabels[i] = findViewById(R.id.tv_xu_star);
                    hiddenLabels[i] = findViewById(R.id.tv_hidden_xu);
                    dutyStarLabels[i] = findViewById(R.id.tv_duty_star_labels_xu);
                    suitableLabels[i] =findViewById(R.id.tv_suitable_labels_xu);
                    avoidLabels[i] =findViewById(R.id.tv_avoid_labels_xu);
                    highlightCells[i] =findViewById(R.id.ll_cell_xu);
                    highlightBars[i] =findViewById(R.id.ll_xu);
                    break;
                case 11:
                    shichenNames[i] = findViewById(R.id.tv_shichen_hai);
                    shichenTimes[i] = findViewById(R.id.tv_shichen_hai_time);
                    starLabels[i] = findViewById(R.id.tv_hai_star);
                    hiddenLabels[i] = findViewById(R.id.tv_hidden_hai);
                    dutyStarLabels[i] = findViewById(R.id.tv_duty_star_labels_hai);
                    suitableLabels[i] =findViewById(R.id.tv_suitable_labels_hai);
                    avoidLabels[i] =findViewById(R.id.tv_avoid_labels_hai);
                    highlightCells[i] =findViewById(R.id.ll_cell_hai);
                    highlightBars[i] =findViewById(R.id.ll_hai);
                    break;
            }
            // Runs for every row after binding, so an id not found in the layout ends here with an
            // exception.
            hiddenLabels[i].setVisibility(View.GONE); //不显示隐藏的标签
        }

        // A JSONException from loading is only printed. Rows then keep their layout text, and the
        // highlight does not run, because it is called at the end of loadShichenData.
        try {
            loadShichenData();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        getSupportActionBar().hide();
    }
}
