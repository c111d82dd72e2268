/*
 * Shows a single-topic BaZi reading screen whose title and visible sections are chosen by a
 * pay-type string, and fills the luck-period text with the period that contains the user's current
 * age. onResume copies the "pay_type" Intent extra into payType before the base class resumes.
 * setupViews runs the base setup and then setTitleByType and hideSectionsByType, which both switch
 * on that same field. showResults reads the birth time and luck-period list through the
 * application-wide Data object and renders the chosen entry as HTML into tv_lyff.
 */
package com.vallezo.fate;

import ui.text.html.HtmlParser;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallezo.fate.cviews.ADViewBig;
import com.vallezo.fate.cviews.SubTitleView;
import com.vallezo.fate.cviews.TitleView;

import almanac.DateUtils;
import app.bazi.star.Logger;
import app.bazi.model.DetailInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import org.json.JSONException;

/**
 * Shares its layout with BaziJiepanMoreDayunJianpiActivity; the pay type alone decides which parts
 * of it are shown.
 */
public class BaziJiepanMoreDanxiangActivity extends BaziJiepanMoreActivity{
    /**
     * Defaults to the personality type and is replaced in onResume only when the launching Intent
     * carries a non-null "pay_type" extra; both switch-based methods read whatever value is stored
     * when setupViews runs.
     */
    public String payType="pay_bazi_danxiang_xingge";

    /**
     * Maps each of the nine known pay types to a title; any other value leaves titleName empty, so
     * the title label is set to an empty string.
     */
    public final void setTitleByType(){
        TitleView titleView = (TitleView)findViewById(R.id.title);
        String titleName="";
        switch(payType){
            case "pay_bazi_danxiang_xingge":
                titleName="八字性格详批";break;
            case "pay_bazi_danxiang_dayun":
                titleName="八字一生大运";break;
            case "pay_bazi_danxiang_yinyuan":
                titleName="八字姻缘配偶";break;
            case "pay_bazi_danxiang_caifu":
                titleName="八字财富基因";break;
            case "pay_bazi_danxiang_bingli":
                titleName="八字病理基因";break;
            case "pay_bazi_danxiang_zhiye":
                titleName="八字职业基因";break;
            case "pay_bazi_danxiang_buyi":
                titleName="八字补益";break;
            case "pay_bazi_danxiang_shishen":
                titleName="八字十神综述";break;
            case "pay_bazi_dayun_jianpi":
                titleName="八字大运精要";break;
        }
        titleView.setLabel(titleName);


    }

    /**
     * Hides a fixed group of sections for every type, then the switch leaves exactly one subtitle
     * and one text view, out of two groups of eight, visible per known type. A type matching no
     * case hides none of those sixteen views, so they keep the visibility the layout gives them.
     */
    public final void hideSectionsByType(){
        ((SubTitleView)findViewById(R.id.subt_dayunjinliu)).setVisibility(View.GONE);
        ((LinearLayout)findViewById(R.id.ll_ljpannian)).setVisibility(View.GONE);
        ((SubTitleView)findViewById(R.id.subt_others)).setVisibility(View.GONE);
        ((TextView)findViewById(R.id.tv_gpgj)).setVisibility(View.GONE);
        // These eight subtitles and the eight text views below are the two groups the switch thins
        // out.
        SubTitleView subtv_zzjk = (SubTitleView)findViewById(R.id.subt_zhengzhuangjiankang);
        SubTitleView subtv_jn =(SubTitleView)findViewById(R.id.subt_jingneng);
        SubTitleView subtv_szby =(SubTitleView)findViewById(R.id.subt_shishenbuyi);
        SubTitleView subtv_by = (SubTitleView)findViewById(R.id.subt_buyi);
        SubTitleView subtv_4g =(SubTitleView)findViewById(R.id.subt_siguan);
        SubTitleView subtv_zy=(SubTitleView)findViewById(R.id.subt_zuoyou);
        SubTitleView subtv_dayun=(SubTitleView)findViewById(R.id.subt_dayun);
        SubTitleView subtv_byfq=(SubTitleView)findViewById(R.id.subt_byfq);
        ((SubTitleView)findViewById(R.id.subt_yl)).setVisibility(View.GONE);
        TextView tv_szzs = (TextView)findViewById(R.id.tv_szzs);
        TextView tv_well = (TextView)findViewById(R.id.tv_well);
        TextView tv_zyzc = (TextView)findViewById(R.id.tv_zyzc);
        TextView tv_fzml = (TextView)findViewById(R.id.tv_fzml);
        TextView tv_sgml = (TextView)findViewById(R.id.tv_sgml);
        TextView tv_gdlljx = (TextView)findViewById(R.id.tv_gdlljx);
        TextView tv_lyff = (TextView)findViewById(R.id.tv_lyff);
        TextView tv_zybl = (TextView)findViewById(R.id.tv_zybl);
        // findViewById returns null when the layout has no adv_dayun view, so each use of av is
        // guarded; by default the ad shows no description.
        ADViewBig av = findViewById(R.id.adv_dayun);
        if(av!=null){av.setHasDesc(false);}

        LinearLayout ll_y=(LinearLayout)findViewById(R.id.ll_young);

        // Made visible for every type here; only the jianpi case hides it again.
        ll_y.setVisibility(View.VISIBLE);

        // Default note for tv_young; only the jianpi case replaces it.
        String desc_ljpan="以上论断是基于命主单项命理基因的推论，是干支相互作用和影响的<span style='font-weight:bold'>综合意象</span>，计算复杂深入，结论简明扼要，能帮助命主迅速抓取核心，知势顺势，指导行为，从而趋吉避凶，无往不利。";

        switch (payType){
            // Keeps subt_zhengzhuangjiankang and tv_szzs.
            case "pay_bazi_danxiang_xingge":
                subtv_jn.setVisibility(View.GONE);
                subtv_by.setVisibility(View.GONE);
                subtv_szby.setVisibility(View.GONE);
                subtv_4g.setVisibility(View.GONE);
                subtv_zy.setVisibility(View.GONE);
                subtv_dayun.setVisibility(View.GONE);
                subtv_byfq.setVisibility(View.GONE);
                tv_well.setVisibility(View.GONE);
                tv_zyzc.setVisibility(View.GONE);
                tv_fzml.setVisibility(View.GONE);
                tv_sgml.setVisibility(View.GONE);
                tv_gdlljx.setVisibility(View.GONE);
                tv_lyff.setVisibility(View.GONE);
                tv_zybl.setVisibility(View.GONE);
                break;
            // Keeps subt_jingneng and tv_well.
            case "pay_bazi_danxiang_zhiye":
                subtv_zzjk.setVisibility(View.GONE);
                subtv_4g.setVisibility(View.GONE);
                subtv_szby.setVisibility(View.GONE);
                subtv_by.setVisibility(View.GONE);
                subtv_zy.setVisibility(View.GONE);
                subtv_dayun.setVisibility(View.GONE);
                subtv_byfq.setVisibility(View.GONE);
                tv_szzs.setVisibility(View.GONE);
                tv_fzml.setVisibility(View.GONE);
                tv_sgml.setVisibility(View.GONE);
                tv_gdlljx.setVisibility(View.GONE);
                tv_lyff.setVisibility(View.GONE);
                tv_zyzc.setVisibility(View.GONE);
                tv_zybl.setVisibility(View.GONE);
                break;
            // Keeps subt_shishenbuyi and tv_zyzc.
            case "pay_bazi_danxiang_caifu":
                subtv_zzjk.setVisibility(View.GONE);
                subtv_jn.setVisibility(View.GONE);
                subtv_by.setVisibility(View.GONE);
                subtv_4g.setVisibility(View.GONE);
                subtv_zy.setVisibility(View.GONE);
                subtv_dayun.setVisibility(View.GONE);
                subtv_byfq.setVisibility(View.GONE);
                tv_szzs.setVisibility(View.GONE);
                tv_gdlljx.setVisibility(View.GONE);
                tv_lyff.setVisibility(View.GONE);
                tv_fzml.setVisibility(View.GONE);
                tv_sgml.setVisibility(View.GONE);
                tv_well.setVisibility(View.GONE);
                tv_zybl.setVisibility(View.GONE);
                break;
            // Keeps subt_buyi and tv_fzml.
            case "pay_bazi_danxiang_yinyuan":
                subtv_jn.setVisibility(View.GONE);
                subtv_szby.setVisibility(View.GONE);
                subtv_4g.setVisibility(View.GONE);
                subtv_zzjk.setVisibility(View.GONE);
                subtv_zy.setVisibility(View.GONE);
                subtv_dayun.setVisibility(View.GONE);
                subtv_byfq.setVisibility(View.GONE);
                tv_well.setVisibility(View.GONE);
                tv_szzs.setVisibility(View.GONE);
                tv_zyzc.setVisibility(View.GONE);
                tv_sgml.setVisibility(View.GONE);
                tv_gdlljx.setVisibility(View.GONE);
                tv_lyff.setVisibility(View.GONE);
                tv_zybl.setVisibility(View.GONE);
                break;
            // Keeps subt_siguan and tv_sgml.
            case "pay_bazi_danxiang_bingli":
                subtv_jn.setVisibility(View.GONE);
                subtv_by.setVisibility(View.GONE);
                subtv_zzjk.setVisibility(View.GONE);
                subtv_szby.setVisibility(View.GONE);
                subtv_zy.setVisibility(View.GONE);
                subtv_dayun.setVisibility(View.GONE);
                subtv_byfq.setVisibility(View.GONE);
                tv_well.setVisibility(View.GONE);
                tv_szzs.setVisibility(View.GONE);
                tv_zyzc.setVisibility(View.GONE);
                tv_fzml.setVisibility(View.GONE);
                tv_gdlljx.setVisibility(View.GONE);
                tv_lyff.setVisibility(View.GONE);
                tv_zybl.setVisibility(View.GONE);
                break;
            // Keeps subt_zuoyou and tv_gdlljx.
            case "pay_bazi_danxiang_shishen":
                subtv_jn.setVisibility(View.GONE);
                subtv_4g.setVisibility(View.GONE);
                subtv_zzjk.setVisibility(View.GONE);
                subtv_szby.setVisibility(View.GONE);
                subtv_by.setVisibility(View.GONE);
                subtv_dayun.setVisibility(View.GONE);
                subtv_byfq.setVisibility(View.GONE);
                tv_well.setVisibility(View.GONE);
                tv_szzs.setVisibility(View.GONE);
                tv_zyzc.setVisibility(View.GONE);

                tv_fzml.setVisibility(View.GONE);
                tv_sgml.setVisibility(View.GONE);
                tv_lyff.setVisibility(View.GONE);
                tv_zybl.setVisibility(View.GONE);
                break;
            // Keeps subt_dayun and tv_lyff, the view showResults fills.
            case "pay_bazi_danxiang_dayun":
                subtv_jn.setVisibility(View.GONE);
                subtv_4g.setVisibility(View.GONE);
                subtv_zzjk.setVisibility(View.GONE);
                subtv_szby.setVisibility(View.GONE);
                subtv_by.setVisibility(View.GONE);
                subtv_zy.setVisibility(View.GONE);
                subtv_byfq.setVisibility(View.GONE);
                tv_well.setVisibility(View.GONE);
                tv_szzs.setVisibility(View.GONE);
                tv_zyzc.setVisibility(View.GONE);
                tv_fzml.setVisibility(View.GONE);
                tv_sgml.setVisibility(View.GONE);
                tv_gdlljx.setVisibility(View.GONE);
                tv_zybl.setVisibility(View.GONE);
                break;
            // Keeps subt_byfq and tv_zybl.
            case "pay_bazi_danxiang_buyi":
                subtv_jn.setVisibility(View.GONE);
                subtv_4g.setVisibility(View.GONE);
                subtv_zzjk.setVisibility(View.GONE);
                subtv_szby.setVisibility(View.GONE);
                subtv_zy.setVisibility(View.GONE);
                subtv_by.setVisibility(View.GONE);
                subtv_dayun.setVisibility(View.GONE);
                tv_well.setVisibility(View.GONE);
                tv_zyzc.setVisibility(View.GONE);
                tv_fzml.setVisibility(View.GONE);
                tv_sgml.setVisibility(View.GONE);
                tv_szzs.setVisibility(View.GONE);
                tv_gdlljx.setVisibility(View.GONE);
                tv_lyff.setVisibility(View.GONE);
                break;
            // Keeps the same pair as the dayun case, subt_dayun and tv_lyff, but also hides
            // ll_young and turns the ad into a type-3 item with a label and description.
            case "pay_bazi_dayun_jianpi":
                subtv_jn.setVisibility(View.GONE);
                subtv_4g.setVisibility(View.GONE);
                subtv_zzjk.setVisibility(View.GONE);
                subtv_szby.setVisibility(View.GONE);
                subtv_zy.setVisibility(View.GONE);
                subtv_byfq.setVisibility(View.GONE);
                subtv_by.setVisibility(View.GONE);
                tv_well.setVisibility(View.GONE);
                tv_zyzc.setVisibility(View.GONE);
                tv_fzml.setVisibility(View.GONE);
                tv_sgml.setVisibility(View.GONE);
                tv_szzs.setVisibility(View.GONE);
                tv_gdlljx.setVisibility(View.GONE);
                tv_zybl.setVisibility(View.GONE);
                ll_y.setVisibility(View.GONE);
                if (av!=null){
                    av.setAdType(3);
                    av.setLabel("大运相关");
                    av.setHasDesc(true);
                    String  desc="点击此处解锁紫微大运的详细批断，包含：<span style='font-weight:bold'>事业机遇</span>（最利方向）、财运状况（<span style='font-weight:bold'>最佳财源</span>）、姻缘感情（<span style='font-weight:bold'>缘分和趋势</span>）和病灾防范，以及<span style='font-weight:bold'>大运十二宫精断</span>等多方面精批命书与<span style='font-weight:bold'>命理建议</span>。";
                    av.setDesc(desc);
                    // desc_ljpan takes the ad text only when av exists; without the ad view
                    // tv_young keeps the default note.
                    desc_ljpan=desc;
                }

                // Renames the dayun subtitle only for this type; the dayun type keeps the layout's
                // label.
                subtv_dayun.setLabel("大运精要");
                break;
        }

        TextView tv_young = (TextView)findViewById(R.id.tv_young);
        // Runs after the switch so tv_young gets the final desc_ljpan, default or ad text.
        tv_young.setText(new HtmlParser().fromHtml(desc_ljpan));
        ImageView iv_back=(ImageView)findViewById(R.id.iv_back_mainskin);

        // The back icon calls onBackPressed, so it acts like the system back action; the listener
        // is replaced each time setupViews runs.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Picks the luck period containing the user's age and writes its range, description and
     * optional advice into tv_lyff. Only JSONException is caught; a non-numeric birth year or age
     * bound, or an empty period list, throws out of this method.
     */
    @Override
    public void showResults() {
        // 获取全局应用数据...
        Data appData = (Data) getApplicationContext();
        try {
            Logger.logVerbose("命主当前名字", appData.getSettings().getUserName());

            int currentAge=0;
            String birthTime = appData.getSettings().getBirthTime();
            // The text before the first space, then before the first '-', is taken as the birth
            // year, so birthTime must start with a numeric year.
            String[] fenge=birthTime.split(" ");
            Integer starty=Integer.valueOf(fenge[0].split("-")[0]);
            Calendar c_now=Calendar.getInstance();
            int nowyear=c_now.get(Calendar.YEAR);
            // Counts calendar years only, ignoring month and day: with birth year Y and current
            // year Y+30 the age is 30 whether or not the birthday has passed.
            currentAge=nowyear-starty;
            Logger.logVerbose("命主当前岁数",""+currentAge);
            // 获取大运...
            Logger.logVerbose("大运年",Arrays.toString(appData.getAlmanac().getDaYunYears()));
            Logger.logVerbose("大运",Arrays.toString(appData.getAlmanac().getDaYunPillars()));
            Logger.logVerbose("大运岁",Arrays.toString(appData.getAlmanac().getDaYunAges()));
            // Entries need age ranges shaped like "24岁~34岁" for the search below to match them.
            ArrayList<DetailInfo> dayunList = getDaYunList();

            int cs=dayunList.size();
            int selectedposition=0;
            // 查找当前岁数所在的大运...
            if(currentAge>0){
            for (int i=0;i<cs;i++) {
                String dyuandesc = dayunList.get(i).getAgeRange();
                String[] rs = dayunList.get(i).getAgeRange().split("~");
                // Ranges that do not split into exactly two parts on "~" are skipped.
                if (rs.length == 2) {
                    // Strips the "岁" suffix before parsing: "24岁~34岁" gives 24 and 34.
                    int begindy = Integer.valueOf(rs[0].replace("岁", ""));
                    int enddy = Integer.valueOf(rs[1].replace("岁", ""));
                    // Lower bound inclusive, upper exclusive: age 34 does not match "24岁~34岁" and
                    // falls to a following "34岁~44岁"; the first matching entry wins.
                    if (currentAge>=begindy&&currentAge<enddy){
                        selectedposition=i;
                        break;
                    }
                }
            }
            }
            // When nothing matches, the first period is shown; an empty list makes get(0) throw
            // IndexOutOfBoundsException.
            DetailInfo bb=dayunList.get(selectedposition);

            String type1Content = "";
            // An entry with an empty age range produces empty content, which clears tv_lyff.
            if(bb!=null&&!bb.getAgeRange().equals("")){
                type1Content+="<span style='font-weight:bold;'>"+bb.getAgeRange()+"：</span>";
                type1Content+=""+bb.getDescription()+"<br>";
                // The advice label and text appear only when advice is non-empty.
                if(!bb.getAdvice().equals("")){
                    type1Content+="<span style='font-weight:bold;'>命理建议:</span>";
                    type1Content+=""+bb.getAdvice()+"<br>";
                }
                // For "24岁~34岁" with description D and advice A the content is bold "24岁~34岁：", D,
                // "<br>", the bold advice label, A, "<br>", then this closing "<br>".
                type1Content+="<br>";
            }

            // Written for every type, though only the dayun and jianpi cases leave tv_lyff
            // visible.
            TextView tvda=((TextView) findViewById(R.id.tv_lyff));
            type1Content=DateUtils.replaceSuffix(type1Content,"<br>","");
            tvda.setText(new HtmlParser().fromHtml(type1Content));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Uses the same layout as BaziJiepanMoreDayunJianpiActivity, set after the base onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bazi_jiepan_more_danxiang);
    }

    @Override
    public void onResume() {
        Intent intent=getIntent();
        // A missing extra keeps the current payType, initially the personality type.
        if (intent.getStringExtra("pay_type") != null){
            payType=intent.getStringExtra("pay_type");
            Logger.logVerbose("八字单项",payType);
        }
        // payType is updated before super.onResume(), so code reached from the base resume already
        // reads the new value.
        super.onResume();
    }

    @Override
    public void setupViews() {
        // Base setup runs first, then the title and the section visibility derived from payType.
        super.setupViews();
        setTitleByType();
        hideSectionsByType();
    }
}
