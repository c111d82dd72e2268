/*
 * Builds an interactive chart screen from two fragment-scoped view models. onCreateView loads the
 * almanac and the chart, publishes both to the application-wide Data object, inflates the layout
 * and then calls setupPanels, which fills the twelve palace views, the decade row and the year
 * row. Clicks on decade or year cells only change the two selection indexes; updateSelection then
 * turns those indexes into highlighting, palace transformations and the middle view's start
 * branch. A palace click sets the start branch directly. The detail button gathers star lists from
 * the ming palace and from fixed offsets around it into one Intent.
 */
package com.vallezo.fate.ui.elrevan;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.vallezo.fate.Data;
import com.vallezo.fate.R;
import com.vallezo.fate.TestActivity;
import com.vallezo.fate.ElrevanJiepanActivity;
import com.vallezo.fate.ElrevanJiepanMoreActivity;
import com.vallezo.fate.cviews.elrevanGongView;
import com.vallezo.fate.cviews.elrevanMiddleView;

import almanac.BaziUtil;
import app.almanac.data.AlmanacInfo;
import app.almanac.data.BaziChart;
import app.almanac.data.UserProfile;
import fate.chart.ChartBuilder;
import app.ui.elrevan.ElrevanViewModel;
import app.bazi.star.BaziTables;
import app.bazi.star.PrefsHelper;

import java.util.ArrayList;

/**
 * Fragment for the elrevan chart: twelve palace views, a middle view, a decade row and a year row.
 * Choosing a decade or a year re-applies transformations on every palace and moves the middle
 * view's start branch.
 */
public class ElrevanFragment extends Fragment {

    /**
     * Fragment-scoped chart model; supplies the board, the age ranges, earthlyBranches and
     * branchCycle used by every build step and click handler.
     */
    public ChartBuilder fateViewModel;
    /**
     * Used only by loadChartData to load the almanac.
     */
    public ElrevanViewModel dataViewModel;

    /**
     * almanac and boardInfo are set by loadChartData and read by every panel builder, so they must
     * be non-null before setupPanels runs.
     */
    public AlmanacInfo almanac;
    public BaziChart boardInfo;
    public LinearLayout panelLayout;

    /**
     * Filled by buildGongViews; index i holds the palace populated with earthlyBranches[i], and
     * the detail button relies on that index order.
     */
    public elrevanGongView[] elrevanGongViews;

    //底盘中心区
    public elrevanMiddleView elrevanMiddleView;
    /**
     * Every row and palace lookup goes through this view, so it must be inflated before
     * setupPanels.
     */
    public View rootView;

    /**
     * Each index is -1 when nothing is selected; otherwise it is the id (0..9) of the chosen cell.
     * Both start at -1 until a click or updateSelection changes them.
     */
    public int selectedDecadeIndex = -1;
    public int selectedYearIndex = -1;
    /**
     * Last highlighted cells of each row, kept so updateSelection can restore their normal
     * background and black text before highlighting new ones.
     */
    public TextView selectedDecadeView;
    public TextView selectedYearView;

    /**
     * Twelve decade labels after rotation in buildDecadePanel; only indexes 0..9 have cells, so
     * only those can be selected.
     */
    public String[] decade;
    /**
     * Twelve year strings for the current year row, overwritten by every buildYearPanel call.
     */
    public String[] year;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Any exception in setup is caught and printed. The method then returns whatever rootView
        // holds at that point, which is null if inflation never ran.
        try
        {
            // ViewModelProviders.of(this) ties both models to this fragment, so they keep their
            // state across configuration changes.
            fateViewModel = ViewModelProviders.of(this).get(ChartBuilder.class);
            dataViewModel = ViewModelProviders.of(this).get(ElrevanViewModel.class);

            Data data = (Data)this.getContext().getApplicationContext();

            UserProfile myProfile = new UserProfile();
            myProfile.loadProfile(this.getActivity());

            // Must run before inflation-dependent setup, because setupPanels reads almanac and
            // boardInfo.
            this.loadChartData();

            rootView = inflater.inflate(R.layout.fragment_elrevan_diagram, container, false);

            panelLayout = (LinearLayout)rootView.findViewById(R.id.elrevan_diagram_panel);
            panelLayout.setVisibility(View.GONE);

            elrevanMiddleView = (elrevanMiddleView)rootView.findViewById(R.id.elrevanMiddleView);

            panelLayout.setVisibility(View.VISIBLE);
            // post defers the runnable until the panel has been laid out, so getHeight and
            // getWidth return measured sizes instead of 0.
            panelLayout.post(new Runnable() {
                @Override
                public void run() {
                    int height = panelLayout.getHeight();
                    int width = panelLayout.getWidth();
                    // Looked up in the activity's hierarchy, not in rootView, so the activity
                    // layout must contain elrevan_navi_btn.
                    int btnHeight = getActivity().findViewById(R.id.elrevan_navi_btn).getHeight();
                    DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
                    float density  = dm.density;
                    int screenW = dm.widthPixels;
                    int screenH = dm.heightPixels;

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // screenW / 4 is integer division done first: 1080 gives 270, times 1.5 is 405
                    // pixels, and 1083 also gives 405; layoutParams2 doubles this to 810.
                    params.height = (int)(screenW / 4 * 1.5);
                    LinearLayout.LayoutParams layoutParams2= new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams2.height = (int)(screenW / 4 * 1.5 * 2);

                    LinearLayout layoutTop = (LinearLayout)rootView.findViewById(R.id.ziwi_title);
                    LinearLayout layoutMiddle = (LinearLayout)rootView.findViewById(R.id.ziwi_left);
                    LinearLayout layoutBottom = (LinearLayout)rootView.findViewById(R.id.ziwi_bottom);

                }
            });
            // Runs synchronously, before the posted runnable has a chance to run.
            setupPanels();

        }catch( Exception e){
            // On any failure the fragment still returns rootView, possibly with some rows or
            // palaces left unfilled.
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * Order matters. setupButtons fills elrevanGongViews, which updateSelection uses.
     * buildDecadePanel fills decade[]. The year row then starts from the first age range.
     */
    public final void setupPanels(){
        setupButtons();
        buildDecadePanel();
        // The year row starts from the first age range, the same range a decade deselect later
        // falls back to.
        buildYearPanel(fateViewModel.getAgeRanges(boardInfo.getHourNaYin(), BaziUtil.getYinYangGender(almanac.getPillars()[0].substring(0,1), almanac.getGender()), 1)[0]);
    }

    public final void setupButtons(){
        //添加底盘中心区
        elrevanMiddleView.bindChartInfo(almanac, boardInfo);
        // Must come before the button listeners can fire, since the detail button reads star lists
        // from elrevanGongViews.
        buildGongViews(boardInfo);
        // Both buttons live inside the middle view, so they are found there rather than through
        // rootView.
        Button jiemingBtn = elrevanMiddleView.findViewById(R.id.elrevan_jiemingpan_btn);
        Button huanmingBtn = elrevanMiddleView.findViewById(R.id.elrevan_huanmingpan_btn);
        huanmingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaziUtil.trackEvent(getActivity(), "click_huanmingpan_in_ziweitianpan", "");
                Intent intent = new Intent();
                intent.setClass(getActivity(), TestActivity.class);
                // The only extra sent to TestActivity is the integer 6 under fragment_id.
                intent.putExtra("fragment_id", 6);
                startActivity(intent);
            }
        });
        //如果点击的是购买状态，则直接进入精盘；否则进入试读页面
        jiemingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This listener is attached to jiemingBtn alone, so the id check passes on every
                // click it receives.
                if(v.getId() == R.id.elrevan_jiemingpan_btn){
                    BaziUtil.trackEvent(getActivity(), "click_jiemingpan_in_ziweitianpan", "");
                    Intent intent = new Intent();
                    //判断是否购买了付费项
                    Boolean bPaid = (Boolean)PrefsHelper.getInstance().get(getContext(), "pay_elrevan_xiangjie", false);
                    if (!bPaid) {
                        intent.setClass(getActivity(), ElrevanJiepanActivity.class);
                    } else {
                        intent.setClass(getActivity(), ElrevanJiepanMoreActivity.class);
                    }

                    //传递本命宫参数
                    int idx = -1;
                    String tmpZhi = "";
                    // Finds the ming branch's position in earthlyBranches. That position is also
                    // its index in elrevanGongViews, because palace i holds earthlyBranches[i] (see
                    // buildGongViews). If no branch matches, idx stays -1 and no ming extras are
                    // added.
                    tmpZhi = boardInfo.getSolarDate();
                    for(int i = 0; i < fateViewModel.earthlyBranches.length; i++){
                        if(tmpZhi.equals(fateViewModel.earthlyBranches[i])){
                            idx = i;
                            break;
                        }
                    }
                    // mingIdx keeps the ming palace index; every later block reads branchCycle at
                    // mingIdx plus a fixed offset.
                    int mingIdx = idx;
                    if(idx >= 0){
                        // The ming palace's three star lists go under the keys without a suffix.
                        ArrayList<String> zhuxingList = elrevanGongViews[idx].getZhuxing_list();
                        ArrayList<String> fuxingList = elrevanGongViews[idx].getFuxing_list();
                        ArrayList<String> xiaoxingList = elrevanGongViews[idx].getXiaoxing_list();
                        intent.putStringArrayListExtra("zhuxing_list", zhuxingList);
                        intent.putStringArrayListExtra("fuxing_list", fuxingList);
                        intent.putStringArrayListExtra("xiaoxing_list", xiaoxingList);
                    }

                    //传递父母宫参数
                    tmpZhi = fateViewModel.branchCycle[mingIdx + 1];
                    idx = -1;
                    for(int i = 0; i < fateViewModel.earthlyBranches.length; i++){
                        if(tmpZhi.equals(fateViewModel.earthlyBranches[i])){
                            idx = i;
                            break;
                        }
                    }
                    if(idx >= 0){
                        ArrayList<String> zhuxingList = elrevanGongViews[idx].getZhuxing_list();
                        ArrayList<String> fuxingList = elrevanGongViews[idx].getFuxing_list();
                        ArrayList<String> xiaoxingList = elrevanGongViews[idx].getXiaoxing_list();
                        intent.putStringArrayListExtra("zhuxing_list_fumu", zhuxingList);
                        intent.putStringArrayListExtra("fuxing_list_fumu", fuxingList);
                        intent.putStringArrayListExtra("xiaoxing_list_fumu", xiaoxingList);
                    }

                    //传递父德宫参数
                    tmpZhi = fateViewModel.branchCycle[mingIdx + 2];
                    idx = -1;
                    for(int i = 0; i < fateViewModel.earthlyBranches.length; i++){
                        if(tmpZhi.equals(fateViewModel.earthlyBranches[i])){
                            idx = i;
                            break;
                        }
                    }
                    if(idx >= 0){
                        ArrayList<String> zhuxingList = elrevanGongViews[idx].getZhuxing_list();
                        ArrayList<String> fuxingList = elrevanGongViews[idx].getFuxing_list();
                        ArrayList<String> xiaoxingList = elrevanGongViews[idx].getXiaoxing_list();
                        intent.putStringArrayListExtra("zhuxing_list_fude", zhuxingList);
                        intent.putStringArrayListExtra("fuxing_list_fude", fuxingList);
                        intent.putStringArrayListExtra("xiaoxing_list_fude", xiaoxingList);
                    }

                    //传递田宅宫参数
                    tmpZhi = fateViewModel.branchCycle[mingIdx + 3];
                    idx = -1;
                    for(int i = 0; i < fateViewModel.earthlyBranches.length; i++){
                        if(tmpZhi.equals(fateViewModel.earthlyBranches[i])){
                            idx = i;
                            break;
                        }
                    }
                    if(idx >= 0){
                        ArrayList<String> zhuxingList = elrevanGongViews[idx].getZhuxing_list();
                        ArrayList<String> fuxingList = elrevanGongViews[idx].getFuxing_list();
                        ArrayList<String> xiaoxingList = elrevanGongViews[idx].getXiaoxing_list();
                        intent.putStringArrayListExtra("zhuxing_list_tianzhai", zhuxingList);
                        intent.putStringArrayListExtra("fuxing_list_tianzhai", fuxingList);
                        intent.putStringArrayListExtra("xiaoxing_list_tianzhai", xiaoxingList);
                    }

                    //传递交友宫参数
                    tmpZhi = fateViewModel.branchCycle[mingIdx + 5];//跳过官禄宫
                    idx = -1;
                    for(int i = 0; i < fateViewModel.earthlyBranches.length; i++){
                        if(tmpZhi.equals(fateViewModel.earthlyBranches[i])){
                            idx = i;
                            break;
                        }
                    }
                    if(idx >= 0){
                        ArrayList<String> zhuxingList = elrevanGongViews[idx].getZhuxing_list();
                        ArrayList<String> fuxingList = elrevanGongViews[idx].getFuxing_list();
                        ArrayList<String> xiaoxingList = elrevanGongViews[idx].getXiaoxing_list();
                        intent.putStringArrayListExtra("zhuxing_list_jiaoyou", zhuxingList);
                        intent.putStringArrayListExtra("fuxing_list_jiaoyou", fuxingList);
                        intent.putStringArrayListExtra("xiaoxing_list_jiaoyou", xiaoxingList);
                    }

                    //传递疾厄宫参数
                    tmpZhi = fateViewModel.branchCycle[mingIdx + 7];//跳过迁移宫
                    idx = -1;
                    for(int i = 0; i < fateViewModel.earthlyBranches.length; i++){
                        if(tmpZhi.equals(fateViewModel.earthlyBranches[i])){
                            idx = i;
                            break;
                        }
                    }
                    if(idx >= 0){
                        ArrayList<String> zhuxingList = elrevanGongViews[idx].getZhuxing_list();
                        ArrayList<String> fuxingList = elrevanGongViews[idx].getFuxing_list();
                        ArrayList<String> xiaoxingList = elrevanGongViews[idx].getXiaoxing_list();
                        intent.putStringArrayListExtra("zhuxing_list_jie", zhuxingList);
                        intent.putStringArrayListExtra("fuxing_list_jie", fuxingList);
                        intent.putStringArrayListExtra("xiaoxing_list_jie", xiaoxingList);
                    }

                    //传递子女宫参数(伸缩之道), 跳过财帛宫
                    tmpZhi = fateViewModel.branchCycle[mingIdx + 9];
                    idx = -1;
                    for(int i = 0; i < fateViewModel.earthlyBranches.length; i++){
                        if(tmpZhi.equals(fateViewModel.earthlyBranches[i])){
                            idx = i;
                            break;
                        }
                    }
                    if(idx >= 0){
                        ArrayList<String> zhuxingList = elrevanGongViews[idx].getZhuxing_list();
                        ArrayList<String> fuxingList = elrevanGongViews[idx].getFuxing_list();
                        ArrayList<String> xiaoxingList = elrevanGongViews[idx].getXiaoxing_list();
                        intent.putStringArrayListExtra("zhuxing_list_zinv", zhuxingList);
                        intent.putStringArrayListExtra("fuxing_list_zinv", fuxingList);
                        intent.putStringArrayListExtra("xiaoxing_list_zinv", xiaoxingList);
                    }

                    //传递夫妻宫参数(伸缩之道)
                    tmpZhi = fateViewModel.branchCycle[mingIdx + 10];
                    idx = -1;
                    for(int i = 0; i < fateViewModel.earthlyBranches.length; i++){
                        if(tmpZhi.equals(fateViewModel.earthlyBranches[i])){
                            idx = i;
                            break;
                        }
                    }
                    if(idx >= 0){
                        ArrayList<String> zhuxingList = elrevanGongViews[idx].getZhuxing_list();
                        ArrayList<String> fuxingList = elrevanGongViews[idx].getFuxing_list();
                        ArrayList<String> xiaoxingList = elrevanGongViews[idx].getXiaoxing_list();
                        intent.putStringArrayListExtra("zhuxing_list_fuqi", zhuxingList);
                        intent.putStringArrayListExtra("fuxing_list_fuqi", fuxingList);
                        intent.putStringArrayListExtra("xiaoxing_list_fuqi", xiaoxingList);
                    }

                    //传递兄弟宫参数(伸缩之道)
                    int fuqiIdx = idx;
                    // Offset 11, the last position before the cycle comes back round to ming.
                    tmpZhi = fateViewModel.branchCycle[mingIdx + 11];
                    idx = -1;
                    for(int i = 0; i < fateViewModel.earthlyBranches.length; i++){
                        if(tmpZhi.equals(fateViewModel.earthlyBranches[i])){
                            idx = i;
                            break;
                        }
                    }
                    if(fuqiIdx >= 0){
                        ArrayList<String> zhuxingList = elrevanGongViews[idx].getZhuxing_list();
                        ArrayList<String> fuxingList = elrevanGongViews[idx].getFuxing_list();
                        ArrayList<String> xiaoxingList = elrevanGongViews[idx].getXiaoxing_list();
                        intent.putStringArrayListExtra("zhuxing_list_xiongdi", zhuxingList);
                        intent.putStringArrayListExtra("fuxing_list_xiongdi", fuxingList);
                        intent.putStringArrayListExtra("xiaoxing_list_xiongdi", xiaoxingList);
                    }

                    //传递对宫参数(投射之道)
                    tmpZhi = fateViewModel.branchCycle[mingIdx + 6];
                    idx = -1;
                    for(int i = 0; i < fateViewModel.earthlyBranches.length; i++){
                        if(tmpZhi.equals(fateViewModel.earthlyBranches[i])){
                            idx = i;
                            break;
                        }
                    }
                    if(idx >= 0){
                        ArrayList<String> zhuxingList = elrevanGongViews[idx].getZhuxing_list();
                        ArrayList<String> fuxingList = elrevanGongViews[idx].getFuxing_list();
                        ArrayList<String> xiaoxingList = elrevanGongViews[idx].getXiaoxing_list();
                        intent.putStringArrayListExtra("zhuxing_list_duigong", zhuxingList);
                        intent.putStringArrayListExtra("fuxing_list_duigong", fuxingList);
                        intent.putStringArrayListExtra("xiaoxing_list_duigong", xiaoxingList);
                    }

                    //传递左宫参数(投射之道)
                    tmpZhi = fateViewModel.branchCycle[mingIdx + 4];
                    idx = -1;
                    for(int i = 0; i < fateViewModel.earthlyBranches.length; i++){
                        if(tmpZhi.equals(fateViewModel.earthlyBranches[i])){
                            idx = i;
                            break;
                        }
                    }
                    if(idx >= 0){
                        ArrayList<String> zhuxingList = elrevanGongViews[idx].getZhuxing_list();
                        ArrayList<String> fuxingList = elrevanGongViews[idx].getFuxing_list();
                        ArrayList<String> xiaoxingList = elrevanGongViews[idx].getXiaoxing_list();
                        intent.putStringArrayListExtra("zhuxing_list_zuogong", zhuxingList);
                        intent.putStringArrayListExtra("fuxing_list_zuogong", fuxingList);
                        intent.putStringArrayListExtra("xiaoxing_list_zuogong", xiaoxingList);
                    }

                    //传递右宫参数(投射之道)
                    tmpZhi = fateViewModel.branchCycle[mingIdx + 8];
                    idx = -1;
                    for(int i = 0; i < fateViewModel.earthlyBranches.length; i++){
                        if(tmpZhi.equals(fateViewModel.earthlyBranches[i])){
                            idx = i;
                            break;
                        }
                    }
                    if(idx >= 0){
                        ArrayList<String> zhuxingList = elrevanGongViews[idx].getZhuxing_list();
                        ArrayList<String> fuxingList = elrevanGongViews[idx].getFuxing_list();
                        ArrayList<String> xiaoxingList = elrevanGongViews[idx].getXiaoxing_list();
                        intent.putStringArrayListExtra("zhuxing_list_yougong", zhuxingList);
                        intent.putStringArrayListExtra("fuxing_list_yougong", fuxingList);
                        intent.putStringArrayListExtra("xiaoxing_list_yougong", xiaoxingList);
                    }

                    // The Intent carries only the key groups whose branch lookup found a palace.
                    startActivity(intent);
                }

            }
        });
    }

    /**
     * Appends a header and 10 cells to elrevan_decade without clearing the row, so it runs once per
     * view creation.
     */
    public final void buildDecadePanel(){
        LinearLayout.LayoutParams layoutParams= new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        LinearLayout layoutTop = (LinearLayout)rootView.findViewById(R.id.elrevan_decade);

        TextView textViewTop = new TextView(this.getContext());
        textViewTop.setText("大限");
        textViewTop.setGravity(Gravity.CENTER);
        // Header cell uses table_cell_empty, the same background updateSelection restores on
        // deselected decade cells.
        textViewTop.setBackground(this.getResources().getDrawable(R.drawable.table_cell_empty));
        layoutParams.setMargins(2, 2, 2, 2);
        textViewTop.setTextSize(10);
        layoutTop.addView(textViewTop, layoutParams);

        // Entries here are matched by substring against the board's branch, so each must contain
        // one branch name.
        String[] decadeRanges = boardInfo.getDecadeLuckCycles();
        String[] tmp = new String[decadeRanges.length];
        // Classifies the person from the first character of the first pillar and the gender; only
        // 阳男 and 阴女 keep the forward order.
        String sex = BaziUtil.getYinYangGender(almanac.getPillars()[0].substring(0, 1), almanac.getGender());
        if(!(sex.equals("阳男") || sex.equals("阴女"))){
            //YANG NV 和 YIN NAN 逆推
            for(int i = 0; i < decadeRanges.length; i++){
                // (n - i) % n keeps entry 0 and reverses the rest: with 12 entries, i = 1 reads
                // 11, i = 2 reads 10 and i = 11 reads 1.
                tmp[i] = decadeRanges[(decadeRanges.length - i) % decadeRanges.length];
            }
            decadeRanges = tmp;
        }

        int idx = -1;
        String tmpZhi = "";
        tmpZhi = boardInfo.getSolarDate();
        // Fixed bound of 12, so decadeRanges needs at least 12 entries; idx is the first entry
        // containing the value from getSolarDate.
        for(int i = 0; i < 12; i++){
            if(decadeRanges[i].contains(tmpZhi)){
                idx = i;
                break;
            }
        }

        // Allocated once and overwritten on later calls.
        if(this.decade == null){
            this.decade = new String[12];
        }
        for(int i = 0; i < 12; i++){
            // Rotates so the matched entry comes first: with idx 3, decade[0] is decadeRanges[3]
            // and decade[9] is decadeRanges[0].
            this.decade[i] = decadeRanges[(i + idx) % 12];
        }

        for(int i = 0; i < 10; i++){
            TextView textView = new TextView(this.getContext());
            //id占用前10个
            textView.setId(i);
            textView.setBackground(this.getResources().getDrawable(R.drawable.table_cell_empty));
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(8);
            // Three cases: nothing selected selects this cell, another cell switches to this one,
            // the same cell deselects; each rebuilds the year row.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(selectedDecadeIndex != -1){
                        if(v.getId() != selectedDecadeIndex) {
                            selectedDecadeIndex = v.getId();
                            TextView tv = (TextView) v;
                            // The year row is rebuilt from this cell's text, so its old cells are
                            // gone and the year selection is cleared.
                            buildYearPanel(tv.getText() + "");
                            selectedYearIndex = -1;
                        } else {
                            selectedDecadeIndex = -1;
                            // Deselecting falls back to the first age range, matching the initial
                            // year row from setupPanels.
                            String[] ageRanges = fateViewModel.getAgeRanges(boardInfo.getHourNaYin(), BaziUtil.getYinYangGender(almanac.getPillars()[0].substring(0,1), almanac.getGender()), 1);
                            buildYearPanel(ageRanges[0]);
                            selectedYearIndex = -1;
                        }
                    } else {
                        selectedDecadeIndex = v.getId();
                        TextView btn = (TextView)v;
                        buildYearPanel(btn.getText() + "");
                    }
                    updateSelection();
                }
            });
            // Called once per cell with the same arguments; cell i shows age range i with its last
            // character dropped, a line break, then decade[i] followed by 限.
            String[] decadeRanges2 = fateViewModel.getAgeRanges(boardInfo.getHourNaYin(), BaziUtil.getYinYangGender(almanac.getPillars()[0].substring(0,1), almanac.getGender()), 1);
            textView.setText(decadeRanges2[i].substring(0, decadeRanges2[i].length() - 1) + "\n" + decade[i] + "限");
            layoutTop.addView(textView, layoutParams);
        }
    }

    public final void buildYearPanel(String ageRange){
        // Only the text before the first hyphen is parsed, so ageRange must start with an integer;
        // a decade cell's text starts with the age range, which satisfies this.
        String[] values = ageRange.split("-");
        //小限开始年纪
        int limitAge = Integer.parseInt(values[0]);
        LinearLayout.LayoutParams layoutParams= new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        LinearLayout layoutTop = (LinearLayout)rootView.findViewById(R.id.elrevan_year);
        layoutParams.setMargins(2, 2, 2, 2);

        // Unlike the decade row, this row is cleared first, so buildYearPanel can be called on
        // every decade click.
        layoutTop.removeAllViews();

        TextView textViewTop = new TextView(this.getContext());
        textViewTop.setText("流年");
        textViewTop.setGravity(Gravity.CENTER);
        textViewTop.setBackground(this.getResources().getDrawable(R.drawable.table_cell_empty2));
        textViewTop.setTextSize(10);
        layoutTop.addView(textViewTop, layoutParams);

        // Birth year is the part of the lunar date before the first hyphen.
        int birthYear = Integer.parseInt(almanac.getLunarDate().split("-")[0]);
        if(this.year == null){
            this.year = new String[12];
        }
        for(int i = 0; i < 12; i++){
            // With birthYear 1990 and limitAge 6, year[0] is the ganzhi of 1995 and year[11] of
            // 2006; only the first ten get cells.
            this.year[i] = BaziTables.getYearGanzhi(birthYear + limitAge - 1 + i);
        }

        for(int i = 0; i < 10; i++){
            TextView textView = new TextView(this.getContext());
            textView.setId(i);
            textView.setBackground(this.getResources().getDrawable(R.drawable.table_cell_empty2));
            textView.setGravity(Gravity.CENTER);
            // Year cells reuse ids 0..9 from the decade row; updateSelection tells them apart by
            // searching each row separately.
            textView.setTextSize(6);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same cell deselects, any other cell selects; the decade selection is left to
                    // updateSelection.
                    if(selectedYearIndex != -1){
                        if(v.getId() != selectedYearIndex) {
                            selectedYearIndex = v.getId();
                        } else {
                            selectedYearIndex = -1;
                        }
                    } else {
                        selectedYearIndex = v.getId();
                    }
                    updateSelection();
                }
            });
            // Same formula as year[i], so cell i's label and year[i] stay in step: 1990 and 6 give
            // 1995 labelled at age 6.
            int theYear = birthYear + limitAge - 1 + i;
            textView.setText(theYear + "年\n"+ BaziTables.getYearGanzhi(theYear)+(limitAge + i)+"岁");
            layoutTop.addView(textView, layoutParams);
        }
    }

    public final void loadChartData(){
        try {
            // Loaded before the chart, and both are stored in the application Data object for
            // other screens.
            almanac = dataViewModel.loadChart(getActivity());

            Data globalData = (Data) getActivity().getApplicationContext();
            globalData.setAlmanac(this.almanac);
            boardInfo = fateViewModel.buildChart(getActivity());
            globalData.setZiweiChart(boardInfo);
        } catch (Exception e) {
            // On failure the fields keep their previous values, null on the first run, and the
            // later setup in onCreateView fails inside its catch.
            e.printStackTrace();
        }
    }

    /**
     * Palace view i is populated with earthlyBranches[i], while the click switch below maps
     * elrevan_gong_1..12 to 寅..丑. The two only agree if earthlyBranches starts at 寅 in that order.
     * The lookups in setupButtons rely on this index order too.
     */
    public final void buildGongViews(BaziChart boardInfo){
        elrevanGongViews = new elrevanGongView[12];

        // Resource ids elrevan_gong_1 to 12 fill indexes 0 to 11 in order, matching the branch
        // switch below.
        elrevanGongViews[0] = (elrevanGongView)rootView.findViewById(R.id.elrevan_gong_1);
        elrevanGongViews[1] = (elrevanGongView)rootView.findViewById(R.id.elrevan_gong_2);
        elrevanGongViews[2] = (elrevanGongView)rootView.findViewById(R.id.elrevan_gong_3);
        elrevanGongViews[3] = (elrevanGongView)rootView.findViewById(R.id.elrevan_gong_4);
        elrevanGongViews[4] = (elrevanGongView)rootView.findViewById(R.id.elrevan_gong_5);
        elrevanGongViews[5] = (elrevanGongView)rootView.findViewById(R.id.elrevan_gong_6);
        elrevanGongViews[6] = (elrevanGongView)rootView.findViewById(R.id.elrevan_gong_7);
        elrevanGongViews[7] = (elrevanGongView)rootView.findViewById(R.id.elrevan_gong_8);
        elrevanGongViews[8] = (elrevanGongView)rootView.findViewById(R.id.elrevan_gong_9);
        elrevanGongViews[9] = (elrevanGongView)rootView.findViewById(R.id.elrevan_gong_10);
        elrevanGongViews[10] = (elrevanGongView)rootView.findViewById(R.id.elrevan_gong_11);
        elrevanGongViews[11] = (elrevanGongView)rootView.findViewById(R.id.elrevan_gong_12);

        for(int i = 0; i < elrevanGongViews.length; i++){
            // Each palace receives the whole board plus its own branch.
            elrevanGongViews[i].populate(boardInfo, fateViewModel.earthlyBranches[i]);
            elrevanGongViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String tmpZhi = "";
                    // Maps the clicked palace's resource id to its branch name; any other id
                    // yields an empty string.
                    switch (v.getId()){
                        case R.id.elrevan_gong_1:
                            tmpZhi = "寅";
                            break;
                        case R.id.elrevan_gong_2:
                            tmpZhi = "卯";
                            break;
                        case R.id.elrevan_gong_3:
                            tmpZhi = "辰";
                            break;
                        case R.id.elrevan_gong_4:
                            tmpZhi = "巳";
                            break;
                        case R.id.elrevan_gong_5:
                            tmpZhi = "午";
                            break;
                        case R.id.elrevan_gong_6:
                            tmpZhi = "未";
                            break;
                        case R.id.elrevan_gong_7:
                            tmpZhi = "申";
                            break;
                        case R.id.elrevan_gong_8:
                            tmpZhi = "酉";
                            break;
                        case R.id.elrevan_gong_9:
                            tmpZhi = "戌";
                            break;
                        case R.id.elrevan_gong_10:
                            tmpZhi = "亥";
                            break;
                        case R.id.elrevan_gong_11:
                            tmpZhi = "子";
                            break;
                        case R.id.elrevan_gong_12:
                            tmpZhi = "丑";
                            break;
                        default:
                            tmpZhi = "";
                            break;
                    }
                    // Sets the start branch without touching the selection indexes, so the next
                    // updateSelection replaces it.
                    elrevanMiddleView.setStartGongzhi(tmpZhi);
                    elrevanMiddleView.invalidate();
                }
            });
        }
    }

    public final void updateSelection(){
        //清理之前的选择状态
        if(this.selectedDecadeView != null) {
            this.selectedDecadeView.setBackground(this.getResources().getDrawable(R.drawable.table_cell_empty));
            this.selectedDecadeView.setTextColor(Color.BLACK);
        }
        if(this.selectedYearView != null) {
            this.selectedYearView.setBackground(this.getResources().getDrawable(R.drawable.table_cell_empty2));
            this.selectedYearView.setTextColor(Color.BLACK);
        }

        // Four cases: decade and year, decade only, year only, and neither.
        if(selectedDecadeIndex >= 0 && selectedYearIndex >= 0){
            //选定大限+流年
            for(int i = 0; i < elrevanGongViews.length; i++){
                elrevanGongViews[i].setTransformations(decade[selectedDecadeIndex], year[selectedYearIndex]);
            }
            //state board start position begin
            elrevanMiddleView.setStartGongzhi(year[selectedYearIndex].substring(1, 2));
            elrevanMiddleView.invalidate();
        } else if (selectedDecadeIndex >= 0 && selectedYearIndex == -1) {
            //只选定大限
            for(int i = 0; i < elrevanGongViews.length; i++){
                // An empty year string applies the decade alone.
                elrevanGongViews[i].setTransformations(decade[selectedDecadeIndex], "");
            }
            //state board start position begin
            elrevanMiddleView.setStartGongzhi(decade[selectedDecadeIndex].substring(1, 2));
            elrevanMiddleView.invalidate();
        }  else if(selectedDecadeIndex == -1 && selectedYearIndex >= 0){
            // A year without a decade forces decade index 0 and re-enters; the second pass takes
            // the first case, so this recursion stops after one step.
            this.selectedDecadeIndex = 0;
            updateSelection();
        } else {
            //都没选
            for(int i = 0; i < elrevanGongViews.length; i++){
                // Clears every palace's transformations and resets the start branch to the board's
                // own value.
                elrevanGongViews[i].setTransformations("", "");
            }

            //state board start position begin
            elrevanMiddleView.setStartGongzhi(boardInfo.getSolarDate());
            elrevanMiddleView.invalidate();
        }

        //界面刷新
        if(selectedDecadeIndex >= 0) {
            LinearLayout layout = ((LinearLayout)rootView.findViewById(R.id.elrevan_decade));
            // Searches only the decade row, because the year row uses the same ids 0..9 and a
            // search of rootView could return the wrong cell.
            this.selectedDecadeView = (TextView) layout.findViewById(this.selectedDecadeIndex);
            this.selectedDecadeView.setBackground(this.getResources().getDrawable(R.drawable.table_cell_empty_selected));
            this.selectedDecadeView.setTextColor(Color.WHITE);
        }

        if(selectedYearIndex >= 0) {
            LinearLayout layout = ((LinearLayout)rootView.findViewById(R.id.elrevan_year));
            // Searches only the year row for the same reason as the decade lookup above.
            this.selectedYearView = (TextView) layout.findViewById(this.selectedYearIndex);
            this.selectedYearView.setBackground(this.getResources().getDrawable(R.drawable.table_cell_empty_selected));
            this.selectedYearView.setTextColor(Color.WHITE);
        }
    }
}
