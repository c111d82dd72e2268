/*
 * Builds the detailed reading of all twelve palaces of a chart and hands each one to its own
 * detail view. In onResume the chart comes from the Application cache, or is built and cached when
 * the cache is empty. When the intent carries no star lists, the method binds twelve gong views
 * and copies the main, assist and minor star lists of every palace into the inherited fields.
 * loadChart then calls buildPalaceInfo once per palace. buildPalaceInfo reads those fields through
 * the name-keyed getters below and reaches related palaces by fixed offsets: opposite +6, left
 * trine +4, right trine +8. The back button sends all 36 lists back to ElrevanJiepanActivity as
 * intent extras.
 */
package com.vallezo.fate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.vallezo.fate.cviews.TitleView;
import com.vallezo.fate.cviews.elrevanGongView;
import com.vallezo.fate.cviews.elrevanGongXiangjieView;

import fate.chart.ChartBuilder;
import app.almanac.data.BaziChart;
import app.almanac.data.DailyAlmanac;
import app.elrevan.data.Palace;
import app.elrevan.data.PalaceTable;
import app.elrevan.data.Star;
import app.bazi.star.Logger;
import ui.text.html.HtmlParser;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * The star-list fields, chartData, headerView, hintView, backButton and htmlHelper are not
 * declared in this class, so they are inherited from ElrevanJiepanActivity; onResume fills the
 * lists and loadChart and buildPalaceInfo read them.
 */
public class ElrevanJiepanMoreActivity extends ElrevanJiepanActivity {
    /**
     * One view per slot of ChartBuilder.earthlyBranches, filled by initGongViews; its index is the
     * position in that array, not in branchNames.
     */
    public elrevanGongView[] gongViews;
    /**
     * Lookup table that turns a palace position string into the gongIndex given to Palace and
     * PalaceTable in buildPalaceInfo; its order differs from ChartBuilder.earthlyBranches, so an
     * index from one table must not be used in the other.
     */
    public String[] branchNames =  new String[] { "子", "午", "丑", "未", "寅", "申", "卯", "酉", "辰", "戌", "巳", "亥" };
    /**
     * Twelve intro texts, indexed in parallel with ChartBuilder.palaceNamesReversed:
     * buildPalaceInfo uses the index of the matching name there to pick the text here, so both
     * tables must keep the same order.
     */
    public String[] starDescriptions = new String[] {
            "以下为本宫座星，诠释您的自身特质、命理基因及运势综述。",
            "以下为本宫座星，诠释父母状态，和与自己的关系、缘分及助益。也可引申为长辈、上司。",
            "以下为本宫座星，诠释精神状态、福分享受、兴趣爱好以及心态和思想。",
            "以下为本宫座星，诠释祖产祖业、自身置业的情况，以及宅舍特点和宜忌。",
            "以下为本宫座星，诠释事业基因、求职方向以及发展运势和成就。",
            "以下为本宫座星，无合作关系的平辈朋友、下属和非血缘晚辈的状况，以及与自己的关系。",
            "以下为本宫座星，诠释迁动环境和在外状况，以及是否利于在外发展。命宫无主星时迁移对命主的影响重大。",
            "以下为本宫座星，诠释身体基因特质、薄弱部位及病理方向。",
            "以下为本宫座星，诠释财源方向、财富状况以及求财基因。",
            "以下为本宫座星，诠释子女、亲属晚辈的状态和特质，以及与自己的关系。\n（注：子女数量为古时自然情况下的结论，应用于现代仅为参考。）",
            "以下为本宫座星，诠释恋爱、婚姻的状态，以及配偶的特质和与自己的缘分。",
            "以下为本宫座星，诠释兄弟姐妹及平辈好友、合作友人的特质，以及与自己的关系、状态。\n（注：释义的兄弟姐妹数量为古时自然情况下的结论，应用于现代仅为参考。）"
    };

    /**
     * Only assigned when the Application cache holds no chart, in onResume or in loadChart;
     * otherwise it keeps whatever value it had.
     */
    public ChartBuilder chartLoader;

    /**
     * Creates a fresh set of twelve views on every call and binds view i to branch i of
     * ChartBuilder.earthlyBranches, so that array must hold at least 12 entries; onResume then
     * reads the star lists back from these views by branch index.
     */
    public final void initGongViews(BaziChart elrevanData) {
        gongViews = new elrevanGongView[12];
        for (int i = 0; i < gongViews.length; i++) {
            gongViews[i] = new elrevanGongView(this);
            gongViews[i].bindChart(elrevanData,
                    ChartBuilder.earthlyBranches[i]);
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back handling with a plain finish(), so the system back key returns
        // without the extras that the on-screen back button sends.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Inflates the detail layout and wires the header, hint and back button; chart data is not
        // touched here, because onResume loads it each time the screen comes to the front.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.elrevan_jiepan_more_layout);

        hintView = findViewById(R.id.elrevan_jiepan_more_advise_view);
        headerView = findViewById(R.id.elrevan_jiepan_more_header_view);
        // The header starts hidden; loadChart later sets its text.
        headerView.setVisibility(View.GONE);
        TitleView title = findViewById(R.id.title_view);
        backButton = findViewById(R.id.backButton);
        // The on-screen back button starts ElrevanJiepanActivity explicitly instead of just
        // finishing, so that activity receives every palace's star lists again.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.backButton) {
                    Intent intent = new Intent();
                    intent.setClass(ElrevanJiepanMoreActivity.this, ElrevanJiepanActivity.class);
                    // Twelve palaces times main (zhuxing), assist (fuxing) and minor (xiaoxing)
                    // lists gives the 36 extras; the key suffix names the palace slot, and a null
                    // field is passed on as a null extra.
                    intent.putStringArrayListExtra("zhuxing_list", selfMainStars);
                    intent.putStringArrayListExtra("fuxing_list", selfAssistStars);
                    intent.putStringArrayListExtra("xiaoxing_list", selfMinorStars);
                    intent.putStringArrayListExtra("zhuxing_list_duigong", oppositeMainStars);
                    intent.putStringArrayListExtra("fuxing_list_duigong", oppositeAssistStars);
                    intent.putStringArrayListExtra("xiaoxing_list_duigong", oppositeMinorStars);
                    intent.putStringArrayListExtra("zhuxing_list_zuogong", leftMainStars);
                    intent.putStringArrayListExtra("fuxing_list_zuogong", leftAssistStars);
                    intent.putStringArrayListExtra("xiaoxing_list_zuogong", leftMinorStars);
                    intent.putStringArrayListExtra("zhuxing_list_yougong", rightMainStars);
                    intent.putStringArrayListExtra("fuxing_list_yougong", rightAssistStars);
                    intent.putStringArrayListExtra("xiaoxing_list_yougong", rightMinorStars);
                    intent.putStringArrayListExtra("zhuxing_list_fumu", parentsMainStars);
                    intent.putStringArrayListExtra("fuxing_list_fumu", parentsAssistStars);
                    intent.putStringArrayListExtra("xiaoxing_list_fumu", parentsMinorStars);
                    intent.putStringArrayListExtra("zhuxing_list_fude", fortuneMainStars);
                    intent.putStringArrayListExtra("fuxing_list_fude", fortuneAssistStars);
                    intent.putStringArrayListExtra("xiaoxing_list_fude", fortuneMinorStars);
                    intent.putStringArrayListExtra("zhuxing_list_tianzhai", travelMainStars);
                    intent.putStringArrayListExtra("fuxing_list_tianzhai", travelAssistStars);
                    intent.putStringArrayListExtra("xiaoxing_list_tianzhai", travelMinorStars);
                    intent.putStringArrayListExtra("zhuxing_list_jiaoyou", socialMainStars);
                    intent.putStringArrayListExtra("fuxing_list_jiaoyou", socialAssistStars);
                    intent.putStringArrayListExtra("xiaoxing_list_jiaoyou", socialMinorStars);
                    intent.putStringArrayListExtra("zhuxing_list_jie", careerMainStars);
                    intent.putStringArrayListExtra("fuxing_list_jie", careerAssistStars);
                    intent.putStringArrayListExtra("xiaoxing_list_jie", careerMinorStars);
                    intent.putStringArrayListExtra("zhuxing_list_zinv", childrenMainStars);
                    intent.putStringArrayListExtra("fuxing_list_zinv", childrenAssistStars);
                    intent.putStringArrayListExtra("xiaoxing_list_zinv", childrenMinorStars);
                    intent.putStringArrayListExtra("zhuxing_list_fuqi", spouseMainStars);
                    intent.putStringArrayListExtra("fuxing_list_fuqi", spouseAssistStars);
                    intent.putStringArrayListExtra("xiaoxing_list_fuqi", spouseMinorStars);
                    intent.putStringArrayListExtra("zhuxing_list_xiongdi", siblingsMainStars);
                    intent.putStringArrayListExtra("fuxing_list_xiongdi", siblingsAssistStars);
                    intent.putStringArrayListExtra("xiaoxing_list_xiongdi", siblingsMinorStars);
                    // Launches a new ElrevanJiepanActivity on top of this one; this activity is
                    // not finished here.
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The chart is cached on the Application object through getZiweiChart and setZiweiChart and is
        // built only when that cache is empty. If buildChart throws, chartData stays null and null
        // is stored back, so the next resume tries again.
        Data msApplication = (Data) getApplicationContext();
        chartData = msApplication.getZiweiChart();

        // Same cache-or-build step as at the start of loadChart, so the null check that follows
        // sees a chart whenever one can be built.
        if (chartData == null) {
            chartLoader = new ChartBuilder();
            try {
                chartData = chartLoader.buildChart(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            msApplication.setZiweiChart(chartData);
        }

        // Without a chart, nothing below can run, so the star lists, the gong views and loadChart
        // are all skipped for this resume.
        if (chartData == null) {
            return;
        }

        String[] earthlyBranches = ChartBuilder.earthlyBranches;

        // "zhuxing_list" is used as the marker for all 36 extras: when it is present, the
        // star-list fields are used as they stand, and only loadChart runs.
        if (getIntent().getStringArrayListExtra("zhuxing_list") == null) {
            Logger.logVerbose("onResume", "没有传入参数");
            initGongViews(chartData);
            // The string returned by getSolarDate is matched against the branch names to find the
            // life palace slot; if no branch matches, branchIndex stays -1 and the self lists are
            // not assigned.
            String yearBranch = chartData.getSolarDate();
            int branchIndex = -1;
            // Linear search of the twelve branches; the first equal entry wins, so duplicate names
            // in earthlyBranches would hide later slots.
            for (int i = 0; i < earthlyBranches.length; i++) {
                if (yearBranch.equals(earthlyBranches[i])) {
                    branchIndex = i;
                    break;
                }
            }
            if (branchIndex >= 0) {
                // The life palace lists come straight from the gong view bound to that branch
                // slot.
                selfMainStars = gongViews[branchIndex].getZhuxing_list();
                selfAssistStars = gongViews[branchIndex].getFuxing_list();
                selfMinorStars = gongViews[branchIndex].getXiaoxing_list();
            }

            // the other palaces sit at fixed offsets from the life palace in branchCycle
            String parents = ChartBuilder.branchCycle[branchIndex + 1];
            int palaceIndex = -1;
            for (int i = 0; i < earthlyBranches.length; i++) {
                if (parents.equals(earthlyBranches[i])) {
                    palaceIndex = i;
                    break;
                }
            }
            if (palaceIndex >= 0) {
                parentsMainStars = gongViews[palaceIndex].getZhuxing_list();
                parentsAssistStars = gongViews[palaceIndex].getFuxing_list();
                parentsMinorStars = gongViews[palaceIndex].getXiaoxing_list();
            }

            // Offset +2 from the life slot; for example, a life branch at index 3 reads
            // branchCycle[5], and that name is looked up again in earthlyBranches to find its
            // view.
            String fortune = ChartBuilder.branchCycle[branchIndex + 2];
            palaceIndex = -1;
            for (int i = 0; i < earthlyBranches.length; i++) {
                if (fortune.equals(earthlyBranches[i])) {
                    palaceIndex = i;
                    break;
                }
            }
            if (palaceIndex >= 0) {
                fortuneMainStars = gongViews[palaceIndex].getZhuxing_list();
                fortuneAssistStars = gongViews[palaceIndex].getFuxing_list();
                fortuneMinorStars = gongViews[palaceIndex].getXiaoxing_list();
            }

            // Offset +3 fills the travel fields, which getMainStars and the related getters return
            // for the name "田宅".
            String travel = ChartBuilder.branchCycle[branchIndex + 3];
            palaceIndex = -1;
            for (int i = 0; i < earthlyBranches.length; i++) {
                if (travel.equals(earthlyBranches[i])) {
                    palaceIndex = i;
                    break;
                }
            }
            if (palaceIndex >= 0) {
                travelMainStars = gongViews[palaceIndex].getZhuxing_list();
                travelAssistStars = gongViews[palaceIndex].getFuxing_list();
                travelMinorStars = gongViews[palaceIndex].getXiaoxing_list();
            }

            // Offset +5 fills the social fields, read back for "交友".
            String social = ChartBuilder.branchCycle[branchIndex + 5];
            palaceIndex = -1;
            for (int i = 0; i < earthlyBranches.length; i++) {
                if (social.equals(earthlyBranches[i])) {
                    palaceIndex = i;
                    break;
                }
            }
            if (palaceIndex >= 0) {
                socialMainStars = gongViews[palaceIndex].getZhuxing_list();
                socialAssistStars = gongViews[palaceIndex].getFuxing_list();
                socialMinorStars = gongViews[palaceIndex].getXiaoxing_list();
            }

            // Offset +7 fills the career fields, which the getters return for "疾厄", not for "官禄".
            String career = ChartBuilder.branchCycle[branchIndex + 7];
            palaceIndex = -1;
            for (int i = 0; i < earthlyBranches.length; i++) {
                if (career.equals(earthlyBranches[i])) {
                    palaceIndex = i;
                    break;
                }
            }
            if (palaceIndex >= 0) {
                careerMainStars = gongViews[palaceIndex].getZhuxing_list();
                careerAssistStars = gongViews[palaceIndex].getFuxing_list();
                careerMinorStars = gongViews[palaceIndex].getXiaoxing_list();
            }

            // Offset +9 fills the children fields ("子女").
            String children = ChartBuilder.branchCycle[branchIndex + 9];
            palaceIndex = -1;
            for (int i = 0; i < earthlyBranches.length; i++) {
                if (children.equals(earthlyBranches[i])) {
                    palaceIndex = i;
                    break;
                }
            }
            if (palaceIndex >= 0) {
                childrenMainStars = gongViews[palaceIndex].getZhuxing_list();
                childrenAssistStars = gongViews[palaceIndex].getFuxing_list();
                childrenMinorStars = gongViews[palaceIndex].getXiaoxing_list();
            }

            // Offset +10 fills the spouse fields ("夫妻").
            String spouse = ChartBuilder.branchCycle[branchIndex + 10];
            palaceIndex = -1;
            for (int i = 0; i < earthlyBranches.length; i++) {
                if (spouse.equals(earthlyBranches[i])) {
                    palaceIndex = i;
                    break;
                }
            }
            if (palaceIndex >= 0) {
                spouseMainStars = gongViews[palaceIndex].getZhuxing_list();
                spouseAssistStars = gongViews[palaceIndex].getFuxing_list();
                spouseMinorStars = gongViews[palaceIndex].getXiaoxing_list();
            }

            // Offset +11 is the largest, so for a life branch at index 11 this reads
            // branchCycle[22]; branchCycle must hold at least 23 entries for every life slot to
            // work.
            String siblings = ChartBuilder.branchCycle[branchIndex + 11];
            palaceIndex = -1;
            for (int i = 0; i < earthlyBranches.length; i++) {
                if (siblings.equals(earthlyBranches[i])) {
                    palaceIndex = i;
                    break;
                }
            }
            if (palaceIndex >= 0) {
                siblingsMainStars = gongViews[palaceIndex].getZhuxing_list();
                siblingsAssistStars = gongViews[palaceIndex].getFuxing_list();
                siblingsMinorStars = gongViews[palaceIndex].getXiaoxing_list();
            }

            // Offset +6 is the palace facing the life palace; its fields are what the getters
            // return for "迁移", and the same +6 rule underlies getOppositePalace.
            String opposite = ChartBuilder.branchCycle[branchIndex + 6];
            palaceIndex = -1;
            for (int i = 0; i < earthlyBranches.length; i++) {
                if (opposite.equals(earthlyBranches[i])) {
                    palaceIndex = i;
                    break;
                }
            }
            if (palaceIndex >= 0) {
                oppositeMainStars = gongViews[palaceIndex].getZhuxing_list();
                oppositeAssistStars = gongViews[palaceIndex].getFuxing_list();
                oppositeMinorStars = gongViews[palaceIndex].getXiaoxing_list();
            }

            // Offset +4 fills the left fields, returned for "官禄"; +4 is also the rule behind
            // getLeftTrinePalace.
            String left = ChartBuilder.branchCycle[branchIndex + 4];
            palaceIndex = -1;
            for (int i = 0; i < earthlyBranches.length; i++) {
                if (left.equals(earthlyBranches[i])) {
                    palaceIndex = i;
                    break;
                }
            }
            if (palaceIndex >= 0) {
                leftMainStars = gongViews[palaceIndex].getZhuxing_list();
                leftAssistStars = gongViews[palaceIndex].getFuxing_list();
                leftMinorStars = gongViews[palaceIndex].getXiaoxing_list();
            }

            // Offset +8 fills the right fields, returned for "财帛"; +8 is also the rule behind
            // getRightTrinePalace.
            String right = ChartBuilder.branchCycle[branchIndex + 8];
            palaceIndex = -1;
            for (int i = 0; i < earthlyBranches.length; i++) {
                if (right.equals(earthlyBranches[i])) {
                    palaceIndex = i;
                    break;
                }
            }
            if (palaceIndex >= 0) {
                rightMainStars = gongViews[palaceIndex].getZhuxing_list();
                rightAssistStars = gongViews[palaceIndex].getFuxing_list();
                rightMinorStars = gongViews[palaceIndex].getXiaoxing_list();
            }
        }

        // Runs on every resume, whether the lists were just computed or came from the intent; a
        // JSONException from buildPalaceInfo is printed, and the views filled before it keep their
        // data.
        try {
            loadChart();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadChart() throws JSONException {
        Data msApplication = (Data) getApplicationContext();
        chartData = msApplication.getZiweiChart();

        if (chartData == null) {
            chartLoader = new ChartBuilder();
            try {
                chartData = chartLoader.buildChart(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            msApplication.setZiweiChart(chartData);
        }

        // Without user settings the method stops before touching the header, the detail views or
        // the hint, so they keep their previous content.
        if (msApplication.getSettings() == null) {
            Logger.logVerbose("紫微用户数据", "null");
            return;
        }

        // The user name is put between "您" and the rest of the title with no separator.
        headerView.setText("您" + msApplication.getSettings().getUserName() + "的紫微十二宫详解");

        int index = 0;
        // resIds, palaceNames and palacePositions are matched by index: the first view gets "命"
        // with the first position, and so on. All three arrays must stay the same length and in
        // the same order, or a view will show another palace's reading.
        int[] resIds = new int[] {R.id.elrevan_jiepan_detail_life_view, R.id.elrevan_jiepan_detail_migration_view,
                R.id.elrevan_jiepan_detail_career_view, R.id.elrevan_jiepan_detail_wealth_view,
                R.id.elrevan_jiepan_detail_travel_view, R.id.elrevan_jiepan_detail_fortune_view,
                R.id.elrevan_jiepan_detail_health_view, R.id.elrevan_jiepan_detail_parent_view,
                R.id.elrevan_jiepan_detail_spouse_view, R.id.elrevan_jiepan_detail_child_view,
                R.id.elrevan_jiepan_detail_sibling_view, R.id.elrevan_jiepan_detail_social_view};
        // These names must be exactly the keys that the switch statements in the getters and the
        // palace-relation methods recognise; any other name gives empty lists and "" relations.
        String[] palaceNames = new String[] {"命", "迁移", "官禄", "财帛", "田宅", "福德",
                "疾厄", "父母", "夫妻", "子女",
                "兄弟", "交友"};
        // Each string returned here is the position passed to buildPalaceInfo, which looks it up
        // in branchNames to get gongIndex.
        String[] palacePositions = new String[] {chartData.getSolarDate(),
                chartData.getMonthBranchName(),
                chartData.getHourBranchName(),
                chartData.getHourStemName(),
                chartData.getYearNaYin(),
                chartData.getMonthNaYin(),
                chartData.getYearBranchName(),
                chartData.getDayNaYin(),
                chartData.getMonthStemName(),
                chartData.getDayStemName(),
                chartData.getYearStemName(),
                chartData.getDayBranchName()};

        // index advances together with the resource id, so the palace for view k is
        // palaceNames[k]; a missing view id makes findViewById return null and bindData fails.
        for (int i : resIds) {
            elrevanGongXiangjieView gongXiangjieView = findViewById(i);
            DailyAlmanac gongInfo = buildPalaceInfo(palaceNames[index], palacePositions[index]);
            gongXiangjieView.bindData(gongInfo);
            index++;
        }

        TextView desciptTitle = findViewById(R.id.zuofa_header);
        // The closing description is HTML, so the <br> in it becomes a line break through
        // htmlHelper.fromHtml.
        desciptTitle.setText(htmlHelper.fromHtml("以上十二宫解析是命主的一生概述，各宫均以本宫为纲、且与余宫相辅相成、互相关联影响而得出复合结论，诠释了命主宏观系统的命理基因。<br>人生会经历各个阶段，从出生到老的过程，每个阶段都会有不同的境遇和机缘，虽都会与原局相呼应，但也会呈现不一样的运势状态，这便是人生大运。而每个大运的情况需单独解析此大运时空内的星耀特性，得以精准了解此阶段的具体含义和变化。"));
        new HtmlParser();
        // The hint view is hidden once the twelve readings are bound.
        hintView.setVisibility(View.GONE);
    }

    // Builds the detail entry of one palace located at the given branch.
    public final DailyAlmanac buildPalaceInfo(String name, String position) throws JSONException {
        // Gathers this palace's stars and those of related palaces, then writes a title, intro,
        // main-star text, summary and surrounding-star text into one DailyAlmanac. Palaces without
        // a main star borrow the opposite palace's main stars.
        DailyAlmanac result = new DailyAlmanac();

        // Index in branchNames, not in earthlyBranches; it stays -1 if the position matches no
        // branch and is passed on to Palace and PalaceTable like that.
        int gongIndex = -1;
        for (int i = 0; i < branchNames.length; i++) {
            if (position.equals(branchNames[i])) {
                gongIndex = i;
                break;
            }
        }
        // gongInfo provides transform names, main-star text, sihua lines and the surrounding-star
        // texts used below.
        Palace gongInfo = new Palace(this, name, gongIndex, chartData);
        result.setSuitable(name + "宫");
        // only the first entry of the name table carries the "宫" suffix
        for (int i = 0; i < ChartBuilder.palaceNamesReversed.length; i++) {
            String current;
            if (i == 0) {
                current = name + "宫";
            } else {
                current = name;
            }
            // On a match, index i also selects the intro text, so a name found at i = 4 shows
            // starDescriptions[4].
            if (ChartBuilder.palaceNamesReversed[i].equals(current)) {
                result.setAvoid("<span style='text-align:center;'>" + starDescriptions[i] + "</span>");
                break;
            }
        }

        // The getters return fresh copies and never null, so adding to these lists below leaves
        // the shared fields unchanged.
        ArrayList<String> mainStars = getMainStars(name);
        boolean hasMainStar = mainStars.size() > 0;
        // assitStars grows to include related palaces, while allStars stays limited to this
        // palace's own assist stars; two separate getPalaceStars calls keep them apart.
        ArrayList<String> assitStars = getPalaceStars(name);
        ArrayList<String> allStars = getPalaceStars(name);
        Logger.logVerbose("本宫辅星", allStars.toString());
        Logger.logVerbose("辅星本宫数据1", getPalaceStars(name).toString());
        // The opposite palace's assist stars are always added. Trine palaces are added only when
        // this palace has a main star, so for "命" with a main star the list covers 命, 迁移, 官禄 and
        // 财帛.
        assitStars.addAll(getPalaceStars(getOppositePalace(name)));
        Logger.logVerbose("辅星对宫数据2", getPalaceStars(getOppositePalace(name)).toString());
        if (hasMainStar) {
            Logger.logVerbose("辅星左数据3", getPalaceStars(getLeftTrinePalace(name)).toString());
            Logger.logVerbose("辅星右数据4", getPalaceStars(getRightTrinePalace(name)).toString());
            assitStars.addAll(getPalaceStars(getLeftTrinePalace(name)));
            assitStars.addAll(getPalaceStars(getRightTrinePalace(name)));
        }

        // Same split for minor stars: xiaoxings is this palace only, and allXiaoxings adds the
        // opposite palace and, when there is a main star, both trines.
        ArrayList<String> xiaoxings = getMinorStars(name);
        ArrayList<String> allXiaoxings = getMinorStars(name);
        allXiaoxings.addAll(getMinorStars(getOppositePalace(name)));
        if (hasMainStar) {
            allXiaoxings.addAll(getMinorStars(getLeftTrinePalace(name)));
            allXiaoxings.addAll(getMinorStars(getRightTrinePalace(name)));
        }

        ArrayList<Star> stars;
        String text = "";
        ArrayList<Star> useList;
        String tipText;
        // Branch for a palace with no main star. The text is built from its own assist stars, or
        // from its minor stars when it has no assist stars, and the main-star text is taken from
        // the opposite palace.
        if (mainStars != null && mainStars.size() <= 0) {
            // no main star here: describe the assist stars and fall back to the opposite palace
            PalaceTable table = new PalaceTable(this, name, gongIndex, chartData);
            if (!name.equals("")) {
                // If the palace has neither assist nor minor stars, lookupStars receives an empty
                // list, and target stays "" unless a combination is found.
                if (allStars.size() == 0) {
                    stars = table.lookupStars(xiaoxings);
                } else {
                    stars = table.lookupStars(allStars);
                }
                Logger.logVerbose(name + "宫辅星特殊个数", "" + stars.size());
                String target = "";
                // The first star with a non-empty meaning sets target, and a later star replaces
                // it only when its note equals that star's transform name. The result is the last
                // such match, or else the first meaningful star.
                for (int i = 0; i < stars.size(); i++) {
                    if (!stars.get(i).meaning.equals("")) {
                        if (target.equals("") || stars.get(i).note.equals(gongInfo.getTransformName(stars.get(i).name))) {
                            target = stars.get(i).name;
                        }
                    }
                }
                // Combinations are checked on the assist stars of this palace, its opposite and
                // both trines, even though the trines were not added above for a palace without a
                // main star; the minor-star pair check runs only when no assist pair matched.
                String combination = findStarCombination(name, target);
                if (combination.equals("")) {
                    combination = findTaiZuoCombo(name, target);
                }
                // A found combination replaces the star list with the table entry for the combined
                // name, so that entry must be named exactly like the returned string, for example
                // "辅弼", to pass the name filter below.
                if (!combination.equals("")) {
                    stars = table.lookupStar(combination);
                    target = combination;
                }
                Logger.logVerbose("命中的重要星星", target);
                // Only entries whose name equals target are kept, so at most the one chosen star
                // or combination is described.
                useList = new ArrayList<>();
                for (int i = 0; i < stars.size(); i++) {
                    if (stars.get(i).name.equals(target)) {
                        useList.add(stars.get(i));
                    }
                }
            } else {
                // Reached only for an empty name: every assist and minor star of the palace is
                // looked up and described, with no selection.
                ArrayList<String> tmpList = new ArrayList<>();
                tmpList.addAll(allStars);
                tmpList.addAll(xiaoxings);
                useList = table.lookupStars(tmpList);
                Logger.logVerbose(name + "宫辅星特殊个数", "" + useList.size());
            }

            // An entry is written only if its meaning is non-empty and its note is either "宫位注释"
            // (shown as "name：") or its transform name (shown as "name(note)："); other notes are
            // dropped.
            String hintText = "";
            for (int i = 0; i < useList.size(); i++) {
                if (!useList.get(i).meaning.equals("")) {
                    if (useList.get(i).note.equals("宫位注释")) {
                        hintText += "<span style='font-weight:bold;'>" + useList.get(i).name + "：</span>";
                        hintText += useList.get(i).meaning;
                    }
                    if (useList.get(i).note.equals(gongInfo.getTransformName(useList.get(i).name))) {
                        hintText += "<span style='font-weight:bold;'>" + useList.get(i).name + "(" + useList.get(i).note + ")：</span>";
                        hintText += useList.get(i).meaning;
                    }
                }
            }

            Logger.logError("ssssss", hintText);
            result.setSummary(hintText);
            result.setClash("您的命宫为辅星，受对宫主星影响较大，需要参照对宫的释义。一般本宫辅星多体现本质和前期，而对宫主星则体现表象和后期。");

            // From here the opposite palace's main stars drive the main-star text, and tipText
            // starts with the borrowed marker, to which the first star name is joined with no
            // separator.
            mainStars = getMainStars(getOppositePalace(name));
            tipText = "辅星参照对宫";
            // Keeps the surrounding-star step below on the opposite-palace path for this palace.
            hasMainStar = false;
        } else {
            tipText = "";
        }

        // Builds "A、B：" in bold followed by gongInfo's text for those stars; with no main stars
        // anywhere, only an empty bold "：" and the text for an empty list remain.
        if (mainStars != null) {
            text += "<span style='font-weight:bold;'>";
            for (int i = 0; i < mainStars.size(); i++) {
                if (i > 0) {
                    tipText += "、";
                    text += "、";
                }
                tipText += mainStars.get(i);
                text += mainStars.get(i);
            }
            text += "：</span>";
            // The tip is the plain star list, such as "A、B", or "辅星参照对宫A" for a borrowed list.
            result.setTip(tipText);
            String notes = "<br><br>宫位注释：<br>" + gongInfo.getMainStar(mainStars);
            text += gongInfo.getMainStar(mainStars);
        } else {
            Logger.logVerbose("tmpList", "null");
        }
        // Sihua lines are added after the main-star text, each on its own line.
        ArrayList<String> transforms = gongInfo.getMainStarSihua();
        for (int i = 0; i < transforms.size(); i++) {
            text += "<br>" + transforms.get(i);
        }
        // Notice and direction receive the same string.
        result.setNotice(text);
        result.setDirection(text);

        ArrayList<String> tmpList = new ArrayList<>();
        ArrayList<String> temp = new ArrayList<>();
        ArrayList<String> useful = new ArrayList<>();
        // With a main star, the surrounding stars are this palace's combined lists built above
        // (own, opposite and, for a main-star palace, both trines).
        if (hasMainStar) {
            useful = gongInfo.tests(assitStars, allXiaoxings);
        } else {
            // Otherwise the lists pair this palace with its opposite: getOppositeStars of the
            // opposite palace comes back to this palace, so for "田宅" tmpList holds the assist
            // stars of 子女 and then of 田宅.
            tmpList.addAll(getOppositeStars(name));
            tmpList.addAll(getOppositeStars(getOppositePalace(name)));
            temp.addAll(getOppositeMinorStars(name));
            temp.addAll(getOppositeMinorStars(getOppositePalace(name)));
            useful = gongInfo.tests(tmpList, temp);
        }
        String useText = "";
        // The lines from tests are joined with <br>, with no trailing break after the last one.
        if (useful.size() > 0) {
            for (int i = 0; i < useful.size(); i++) {
                Logger.logVerbose("会照辅星", "" + useful.get(i));
                useText += useful.get(i);
                if (i < useful.size() - 1) {
                    useText += "<br>";
                }
            }
        }

        result.setPillarLuck("以下是您本宫周围会照的辅星（小星星），以及对您命理产生的作用和影响。");

        try {
            if (hasMainStar) {
                temp = gongInfo.getDetails(assitStars, allXiaoxings);
            } else {
                // temp is passed as an argument before it is reassigned, so getDetails still
                // receives the combined minor-star list.
                temp = gongInfo.getDetails(tmpList, temp);
            }

            // A <br> goes between the two parts only when both have text, so an empty first part
            // leaves no leading break.
            if (temp.size() > 0 && !useText.equals("")) {
                useText += "<br>";
            }

            for (int i = 0; i < temp.size(); i++) {
                useText += temp.get(i);
                if (i < temp.size() - 1) {
                    useText += "<br>";
                }
            }
        } catch (JSONException e) {
            Logger.logVerbose("获取组合异常", "获取组合异常");
            e.printStackTrace();
        }

        // The star field holds the tests lines followed by the getDetails lines.
        result.setStar(useText);

        return result;
    }

    /**
     * Returns a copy of the assist-star field for a palace name, following the offset mapping set
     * in onResume: "疾厄" reads the career field, "财帛" the right field, "官禄" the left field, "田宅"
     * the travel field. An unknown name or a null field gives an empty list.
     */
    public final ArrayList<String> getPalaceStars(String name) {
        ArrayList<String> another = new ArrayList<>();
        switch (name) {
            case "命":
                another = selfAssistStars;
                break;
            case "迁移":
                another = oppositeAssistStars;
                break;
            case "疾厄":
                another = careerAssistStars;
                break;
            case "财帛":
                another = rightAssistStars;
                break;
            case "田宅":
                another = travelAssistStars;
                break;
            case "福德":
                another = fortuneAssistStars;
                break;
            case "官禄":
                another = leftAssistStars;
                break;
            case "交友":
                another = socialAssistStars;
                break;
            case "子女":
                another = childrenAssistStars;
                break;
            case "夫妻":
                another = spouseAssistStars;
                break;
            case "父母":
                another = parentsAssistStars;
                break;
            case "兄弟":
                another = siblingsAssistStars;
                break;
        }

        // The copy lets callers call addAll on the result without changing the shared field.
        ArrayList<String> result = new ArrayList<>();
        if (another != null) {
            for (int i = 0; i < another.size(); i++) {
                result.add(another.get(i));
            }
        }

        return result;
    }

    /**
     * Gives the same result as getPalaceStars(getOppositePalace(name)), with the mapping written
     * out; for example, "福德" reads the right field, which is the 财帛 palace at +6 from it.
     */
    public final ArrayList<String> getOppositeStars(String name) {
        ArrayList<String> another = new ArrayList<>();
        switch (name) {
            case "命":
                another = oppositeAssistStars;
                break;
            case "迁移":
                another = selfAssistStars;
                break;
            case "疾厄":
                another = parentsAssistStars;
                break;
            case "财帛":
                another = fortuneAssistStars;
                break;
            case "田宅":
                another = childrenAssistStars;
                break;
            case "福德":
                another = rightAssistStars;
                break;
            case "官禄":
                another = spouseAssistStars;
                break;
            case "交友":
                another = siblingsAssistStars;
                break;
            case "子女":
                another = travelAssistStars;
                break;
            case "夫妻":
                another = leftAssistStars;
                break;
            case "父母":
                another = careerAssistStars;
                break;
            case "兄弟":
                another = socialAssistStars;
                break;
        }

        ArrayList<String> result = new ArrayList<>();
        if (another != null) {
            for (int i = 0; i < another.size(); i++) {
                result.add(another.get(i));
            }
        }

        return result;
    }

    /**
     * Minor-star counterpart of getPalaceStars, with the same name-to-field mapping and the same
     * copy and empty-list rules.
     */
    public final ArrayList<String> getMinorStars(String name) {
        ArrayList<String> another = new ArrayList<>();
        switch (name) {
            case "命":
                another = selfMinorStars;
                break;
            case "迁移":
                another = oppositeMinorStars;
                break;
            case "疾厄":
                another = careerMinorStars;
                break;
            case "财帛":
                another = rightMinorStars;
                break;
            case "田宅":
                another = travelMinorStars;
                break;
            case "福德":
                another = fortuneMinorStars;
                break;
            case "官禄":
                another = leftMinorStars;
                break;
            case "交友":
                another = socialMinorStars;
                break;
            case "子女":
                another = childrenMinorStars;
                break;
            case "夫妻":
                another = spouseMinorStars;
                break;
            case "父母":
                another = parentsMinorStars;
                break;
            case "兄弟":
                another = siblingsMinorStars;
                break;
        }

        ArrayList<String> result = new ArrayList<>();
        if (another != null) {
            for (int i = 0; i < another.size(); i++) {
                result.add(another.get(i));
            }
        }

        return result;
    }

    /**
     * Minor-star counterpart of getOppositeStars: "父母" (+1) reads the career field (+7), six slots
     * away.
     */
    public final ArrayList<String> getOppositeMinorStars(String name) {
        ArrayList<String> another = new ArrayList<>();
        switch (name) {
            case "命":
                another = oppositeMinorStars;
                break;
            case "迁移":
                another = selfMinorStars;
                break;
            case "疾厄":
                another = parentsMinorStars;
                break;
            case "财帛":
                another = fortuneMinorStars;
                break;
            case "田宅":
                another = childrenMinorStars;
                break;
            case "福德":
                another = rightMinorStars;
                break;
            case "官禄":
                another = spouseMinorStars;
                break;
            case "交友":
                another = siblingsMinorStars;
                break;
            case "子女":
                another = travelMinorStars;
                break;
            case "夫妻":
                another = leftMinorStars;
                break;
            case "父母":
                another = careerMinorStars;
                break;
            case "兄弟":
                another = socialMinorStars;
                break;
        }

        ArrayList<String> result = new ArrayList<>();
        if (another != null) {
            for (int i = 0; i < another.size(); i++) {
                result.add(another.get(i));
            }
        }

        return result;
    }

    /**
     * Main-star counterpart of getPalaceStars; it never returns null, so an empty list means the
     * palace has no main star.
     */
    public final ArrayList<String> getMainStars(String name) {
        ArrayList<String> another = new ArrayList<>();
        switch (name) {
            case "命":
                another = selfMainStars;
                break;
            case "迁移":
                another = oppositeMainStars;
                break;
            case "疾厄":
                another = careerMainStars;
                break;
            case "财帛":
                another = rightMainStars;
                break;
            case "田宅":
                another = travelMainStars;
                break;
            case "福德":
                another = fortuneMainStars;
                break;
            case "官禄":
                another = leftMainStars;
                break;
            case "交友":
                another = socialMainStars;
                break;
            case "子女":
                another = childrenMainStars;
                break;
            case "夫妻":
                another = spouseMainStars;
                break;
            case "父母":
                another = parentsMainStars;
                break;
            case "兄弟":
                another = siblingsMainStars;
                break;
        }

        ArrayList<String> result = new ArrayList<>();
        if (another != null) {
            for (int i = 0; i < another.size(); i++) {
                result.add(another.get(i));
            }
        }

        return result;
    }

    /**
     * Maps a palace to the one six slots away: 命 at 0 and 迁移 at 6, 父母 at 1 and 疾厄 at 7, and so on.
     * "命" keeps the initial "迁移", and any unrecognised name gives "".
     */
    public final String getOppositePalace(String name) {
        String result = "迁移";
        switch (name) {
            case "命":
                break;
            case "迁移":
                result = "命";
                break;
            case "疾厄":
                result = "父母";
                break;
            case "财帛":
                result = "福德";
                break;
            case "田宅":
                result = "子女";
                break;
            case "福德":
                result = "财帛";
                break;
            case "官禄":
                result = "夫妻";
                break;
            case "交友":
                result = "兄弟";
                break;
            case "子女":
                result = "田宅";
                break;
            case "夫妻":
                result = "官禄";
                break;
            case "父母":
                result = "疾厄";
                break;
            case "兄弟":
                result = "交友";
                break;
            default:
                result = "";
                break;
        }

        return result;
    }

    /**
     * Maps a palace to the one four slots further: for example, 子女 at 9 goes to 父母 at 13 mod 12 =
     * 1. "福德" falls through to the initial "迁移" (2 + 4 = 6), and an unknown name gives "".
     */
    public final String getLeftTrinePalace(String name) {
        String result = "迁移";
        switch (name) {
            case "命":
                result = "官禄";
                break;
            case "迁移":
                result = "夫妻";
                break;
            case "疾厄":
                result = "兄弟";
                break;
            case "财帛":
                result = "命";
                break;
            case "田宅":
                result = "疾厄";
                break;
            case "福德":
                break;
            case "官禄":
                result = "财帛";
                break;
            case "交友":
                result = "子女";
                break;
            case "子女":
                result = "父母";
                break;
            case "夫妻":
                result = "福德";
                break;
            case "父母":
                result = "交友";
                break;
            case "兄弟":
                result = "田宅";
                break;
            default:
                result = "";
                break;
        }

        return result;
    }

    /**
     * Maps a palace to the one eight slots further: for example, 迁移 at 6 goes to 福德 at 14 mod 12 =
     * 2. "夫妻" falls through to the initial "迁移" (10 + 8 = 18 mod 12 = 6), and an unknown name
     * gives "".
     */
    public final String getRightTrinePalace(String name) {
        String result = "迁移";
        switch (name) {
            case "命":
                result = "财帛";
                break;
            case "迁移":
                result = "福德";
                break;
            case "疾厄":
                result = "田宅";
                break;
            case "财帛":
                result = "官禄";
                break;
            case "田宅":
                result = "兄弟";
                break;
            case "福德":
                result = "夫妻";
                break;
            case "官禄":
                result = "命";
                break;
            case "交友":
                result = "父母";
                break;
            case "子女":
                result = "交友";
                break;
            case "夫妻":
                break;
            case "父母":
                result = "子女";
                break;
            case "兄弟":
                result = "疾厄";
                break;
            default:
                result = "";
                break;
        }

        return result;
    }

    public final String findTaiZuoCombo(String name, String starName) {
        // Gathers the minor stars of the palace, its opposite and both trines, with duplicates
        // kept; only presence matters below.
        ArrayList<String> useStars = getMinorStars(name);
        ArrayList<String> temp = getMinorStars(getOppositePalace(name));
        ArrayList<String> lefts = getMinorStars(getLeftTrinePalace(name));
        ArrayList<String> rights = getMinorStars(getRightTrinePalace(name));
        ArrayList<String> result = new ArrayList<>();
        result.addAll(useStars);
        result.addAll(temp);
        result.addAll(lefts);
        result.addAll(rights);
        new ArrayList<>();
        // Only "夫妻" has a minor-star pair: when both 三台 and 八座 occur and the chosen star is one of
        // them, the joined name is returned. Every other case gives "".
        if (name.equals("夫妻")) {
            boolean hasTaiFu = false;
            boolean hasFengGao = false;
            for (int i = 0; i < result.size(); i++) {
                if (result.get(i).equals("三台")) {
                    hasTaiFu = true;
                }
                if (result.get(i).equals("八座")) {
                    hasFengGao = true;
                }
            }
            if (hasTaiFu && hasFengGao) {
                if (starName.equals("三台") || starName.equals("八座")) {
                    return "三台、八座";
                }
            }
        }

        return "";
    }

    public final String findStarCombination(String name, String starName) {
        // Gathers the assist stars of the palace, its opposite and both trines; a pair counts if
        // both stars appear anywhere in these four lists.
        ArrayList<String> useStars = getPalaceStars(name);
        ArrayList<String> temp = getPalaceStars(getOppositePalace(name));
        ArrayList<String> lefts = getPalaceStars(getLeftTrinePalace(name));
        ArrayList<String> rights = getPalaceStars(getRightTrinePalace(name));
        ArrayList<String> result = new ArrayList<>();
        result.addAll(useStars);
        result.addAll(temp);
        result.addAll(lefts);
        result.addAll(rights);
        ArrayList<String> rongzheng = new ArrayList<>();
        // The pairs are checked in order, and a pair is returned only if the chosen star belongs
        // to it; for example, with 左辅, 右弼, 天魁 and 天钺 all present and starName 天钺, "辅弼" is skipped
        // and "魁钺" is returned.
        if (name.equals("父母")) {
            boolean hasZuoFu = false;
            boolean hasYouBi = false;
            boolean hasTianKui = false;
            boolean hasTianYue = false;
            for (int i = 0; i < result.size(); i++) {
                if (result.get(i).equals("左辅")) {
                    hasZuoFu = true;
                }
                if (result.get(i).equals("右弼")) {
                    hasYouBi = true;
                }
                if (result.get(i).equals("天魁")) {
                    hasTianKui = true;
                }
                if (result.get(i).equals("天钺")) {
                    hasTianYue = true;
                }
            }
            if (hasZuoFu && hasYouBi) {
                if (starName.equals("左辅") || starName.equals("右弼")) {
                    return "辅弼";
                }
            }
            if (hasTianKui && hasTianYue) {
                if (starName.equals("天魁") || starName.equals("天钺")) {
                    return "魁钺";
                }
            }
        } else if (name.equals("子女")) {
            boolean hasDiKong = false;
            boolean hasDiJie = false;
            boolean hasTianKui = false;
            boolean hasTianYue = false;
            for (int i = 0; i < result.size(); i++) {
                if (result.get(i).equals("地空")) {
                    hasDiKong = true;
                }
                if (result.get(i).equals("地劫")) {
                    hasDiJie = true;
                }
                if (result.get(i).equals("天魁")) {
                    hasTianKui = true;
                }
                if (result.get(i).equals("天钺")) {
                    hasTianYue = true;
                }
            }
            if (hasDiKong && hasDiJie) {
                if (starName.equals("地空") || starName.equals("地劫")) {
                    return "空劫";
                }
            }
            if (hasTianKui && hasTianYue) {
                if (starName.equals("天魁") || starName.equals("天钺")) {
                    rongzheng.add("天魁");
                    rongzheng.add("天钺");
                    return "魁钺";
                }
            }
        } else if (name.equals("夫妻")) {
            boolean hasZuoFu = false;
            boolean hasYouBi = false;
            boolean hasTianKui = false;
            boolean hasTianYue = false;
            for (int i = 0; i < result.size(); i++) {
                if (result.get(i).equals("左辅")) {
                    hasZuoFu = true;
                }
                if (result.get(i).equals("右弼")) {
                    hasYouBi = true;
                }
                if (result.get(i).equals("天魁")) {
                    hasTianKui = true;
                }
                if (result.get(i).equals("天钺")) {
                    hasTianYue = true;
                }
            }
            if (hasZuoFu && hasYouBi) {
                if (starName.equals("左辅") || starName.equals("右弼")) {
                    return "辅弼";
                }
            }
            if (hasTianKui && hasTianYue) {
                if (starName.equals("天魁") || starName.equals("天钺")) {
                    return "魁钺";
                }
            }
        } else if (name.equals("财帛")) {
            boolean hasLuCun = false;
            boolean hasTianMa = false;
            for (int i = 0; i < result.size(); i++) {
                if (result.get(i).equals("禄存")) {
                    hasLuCun = true;
                }
                if (result.get(i).equals("天马")) {
                    hasTianMa = true;
                }
            }
            if (hasLuCun && hasTianMa) {
                if (starName.equals("禄存") || starName.equals("天马")) {
                    return "禄马";
                }
            }
        }

        return "";
    }
}
