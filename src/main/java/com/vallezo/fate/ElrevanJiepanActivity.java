/*
 * Shows a trial ziwei reading. onCreate reads up to 36 star lists from the intent extras, three
 * per palace. Each onResume writes the hint and, when the life palace's main-star list arrived,
 * fills the life palace text from those lists. The chart comes from the Data application, which
 * caches it; ChartBuilder builds it from the user's settings only when Data holds none. The fields
 * are public, so code built on this screen can read the lists and bound views directly.
 */
package com.vallezo.fate;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.almanac.data.BaziChart;
import fate.chart.ChartBuilder;
import ui.text.html.HtmlParser;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * 紫微命盘试读: the star lists of the twelve palaces come as intent extras (from the chart tab or
 * from the full reading's back button); this screen shows the life palace with its opposite and
 * trine palaces. ElrevanJiepanMoreActivity builds the full twelve-palace reading on top of it.
 */
public class ElrevanJiepanActivity extends BaseActivity {
    /**
     * Taken from or stored into Data by loadChart; the text this screen shows comes from the star
     * lists, not from this chart.
     */
    public BaziChart chartData;
    public TextView hintView;
    public TextView headerView;
    public View backButton;
    /**
     * Turns the bold-span and <br> strings built below into styled text for the TextViews.
     */
    public HtmlParser htmlHelper = new HtmlParser();
    public String payType;
    /**
     * Each palace has a main, an assist and a minor list, filled by readStarLists; a list is null
     * when its extra was not sent.
     */
    public ArrayList<String> selfMainStars, selfAssistStars, selfMinorStars;
    public ArrayList<String> oppositeMainStars, oppositeAssistStars, oppositeMinorStars;
    public ArrayList<String> leftMainStars, leftAssistStars, leftMinorStars;
    public ArrayList<String> rightMainStars, rightAssistStars, rightMinorStars;
    public ArrayList<String> parentsMainStars, parentsAssistStars, parentsMinorStars;
    public ArrayList<String> fortuneMainStars, fortuneAssistStars, fortuneMinorStars;
    public ArrayList<String> travelMainStars, travelAssistStars, travelMinorStars;
    public ArrayList<String> socialMainStars, socialAssistStars, socialMinorStars;
    public ArrayList<String> careerMainStars, careerAssistStars, careerMinorStars;
    public ArrayList<String> childrenMainStars, childrenAssistStars, childrenMinorStars;
    public ArrayList<String> spouseMainStars, spouseAssistStars, spouseMinorStars;
    public ArrayList<String> siblingsMainStars, siblingsAssistStars, siblingsMinorStars;

    /** Reads the 36 lists under the keys the chart tab and the full reading send. */
    public final void readStarLists() {
        // One three-slot array serves every palace and each readThree call overwrites its slots,
        // so the references must be copied into the fields before the next call, as each following
        // line does.
        ArrayList<String>[] l = new ArrayList[3];
        // An empty suffix reads the plain keys zhuxing_list, fuxing_list and xiaoxing_list, which
        // hold the life palace's own stars.
        readThree("", l);
        selfMainStars = l[0]; selfAssistStars = l[1]; selfMinorStars = l[2];
        readThree("_duigong", l);
        oppositeMainStars = l[0]; oppositeAssistStars = l[1]; oppositeMinorStars = l[2];
        readThree("_zuogong", l);
        leftMainStars = l[0]; leftAssistStars = l[1]; leftMinorStars = l[2];
        readThree("_yougong", l);
        rightMainStars = l[0]; rightAssistStars = l[1]; rightMinorStars = l[2];
        readThree("_fumu", l);
        parentsMainStars = l[0]; parentsAssistStars = l[1]; parentsMinorStars = l[2];
        readThree("_fude", l);
        fortuneMainStars = l[0]; fortuneAssistStars = l[1]; fortuneMinorStars = l[2];
        readThree("_tianzhai", l);
        travelMainStars = l[0]; travelAssistStars = l[1]; travelMinorStars = l[2];
        readThree("_jiaoyou", l);
        socialMainStars = l[0]; socialAssistStars = l[1]; socialMinorStars = l[2];
        readThree("_jie", l);
        careerMainStars = l[0]; careerAssistStars = l[1]; careerMinorStars = l[2];
        readThree("_zinv", l);
        childrenMainStars = l[0]; childrenAssistStars = l[1]; childrenMinorStars = l[2];
        readThree("_fuqi", l);
        spouseMainStars = l[0]; spouseAssistStars = l[1]; spouseMinorStars = l[2];
        readThree("_xiongdi", l);
        siblingsMainStars = l[0]; siblingsAssistStars = l[1]; siblingsMinorStars = l[2];
    }

    /**
     * Keys are the three fixed prefixes plus suffix, e.g. "_fuqi" gives fuxing_list_fuqi for the
     * assist slot; an absent extra yields null.
     */
    private void readThree(String suffix, ArrayList<String>[] out) {
        out[0] = getIntent().getStringArrayListExtra("zhuxing_list" + suffix);
        out[1] = getIntent().getStringArrayListExtra("fuxing_list" + suffix);
        out[2] = getIntent().getStringArrayListExtra("xiaoxing_list" + suffix);
    }

    /**
     * Missing and empty lists both show as 无; otherwise stars are joined with 、, e.g. [紫微, 天府]
     * gives 紫微、天府.
     */
    private static String join(ArrayList<String> stars) {
        return stars == null || stars.isEmpty() ? "无" : String.join("、", stars);
    }

    /** The hint under the reading; the full reading hides it once its palaces are bound. */
    public void setupViews() {
        hintView.setText(htmlHelper.fromHtml("试读仅含命宫及其三方四正的星曜，<span style='font-weight:bold;'>紫微十二宫详解</span>逐宫诠释全部座星。"));
    }

    /** Takes the ziwei chart from Data (building it when absent) and shows the life palace. */
    public void loadChart() throws JSONException {
        // The cast needs the app's Application class to be Data.
        Data data = (Data) getApplicationContext();
        chartData = data.getZiweiChart();
        // If building throws, the trace is printed and chartData stays null, so null is stored and
        // the next loadChart tries to build again.
        if (chartData == null) {
            try {
                chartData = new ChartBuilder().buildChart(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            data.setZiweiChart(chartData);
        }
        // Without settings the header keeps its layout text.
        if (data.getSettings() != null) {
            headerView.setText("您" + data.getSettings().getUserName() + "的紫微命盘");
        }
        // Only the life palace shows all three lists; the opposite and the two trine palaces add
        // just their main stars, with left labelled 官禄 and right 财帛.
        String text = "<span style='font-weight:bold;'>命宫主星：</span>" + join(selfMainStars)
                + "<br><span style='font-weight:bold;'>命宫辅星：</span>" + join(selfAssistStars)
                + "<br><span style='font-weight:bold;'>命宫小星：</span>" + join(selfMinorStars)
                + "<br><span style='font-weight:bold;'>迁移（对宫）主星：</span>" + join(oppositeMainStars)
                + "<br><span style='font-weight:bold;'>官禄（三合）主星：</span>" + join(leftMainStars)
                + "<br><span style='font-weight:bold;'>财帛（三合）主星：</span>" + join(rightMainStars);
        ((TextView) findViewById(R.id.elrevan_jiepan_life_text)).setText(htmlHelper.fromHtml(text));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.elrevan_jiepan_layout);
        hintView = findViewById(R.id.elrevan_jiepan_more_advise_view);
        headerView = findViewById(R.id.elrevan_jiepan_more_header_view);
        backButton = findViewById(R.id.backButton);
        // Back only closes this screen, showing whatever lies below it in the task.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Lists are read once per creation; every onResume reuses them.
        readStarLists();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hint and text are rebuilt on each resume, so a user name changed in the settings shows
        // in the header on return.
        setupViews();
        // Only a screen opened with the chart's star lists has a life palace to show.
        if (selfMainStars != null) {
            try {
                loadChart();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
