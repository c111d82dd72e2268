/*
 * Shows the luck-period summary screen with the layout shared with BaziJiepanMoreDanxiangActivity,
 * setting its title from a pay-type string and hiding sections of that layout. onResume copies the
 * "pay_type" Intent extra into payType before the base class resumes. setupViews runs the base
 * setup, then setDayunTitle and hideSectionsForDayun, which both switch on that field. The section
 * switch repeats the single-topic cases but has no case for this class's own default type.
 */
package com.vallezo.fate;

import ui.text.html.HtmlParser;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallezo.fate.cviews.SubTitleView;
import com.vallezo.fate.cviews.TitleView;

import app.bazi.star.Logger;

/**
 * Differs from BaziJiepanMoreDanxiangActivity in its default type and in having no ad view
 * handling and no showResults override in this class.
 */
public class BaziJiepanMoreDayunJianpiActivity extends BaziJiepanMoreActivity{
    /**
     * Default type, replaced only by a non-null "pay_type" extra in onResume.
     */
    public String payType="pay_bazi_dayun_jianpi";

    /**
     * Only pay_bazi_dayun_jianpi gives a title and renames the dayun subtitle; any other type sets
     * an empty title and leaves the subtitle label as the layout has it.
     */
    public final void setDayunTitle(){
        TitleView titleView = (TitleView)findViewById(R.id.title);
        String titleName="";
        switch (payType){
            // subt_dayun is looked up only in this case, so other types never touch it here.
            case "pay_bazi_dayun_jianpi":
                SubTitleView stv_dayuan=(SubTitleView)findViewById(R.id.subt_dayun);
                Logger.logVerbose("stv_dayuan","stv_dayuan");
                stv_dayuan.setLabel("大运精要");
                titleName="八字大运精要";
                break;
        }

        titleView.setLabel(titleName);

    }

    /**
     * Hides the same fixed group as the single-topic screen, then for each single-topic type keeps
     * one subtitle and one text view out of two groups of eight. No case matches
     * pay_bazi_dayun_jianpi, so with the default type all sixteen views keep their layout
     * visibility.
     */
    public final void hideSectionsForDayun(){
        ((SubTitleView)findViewById(R.id.subt_dayunjinliu)).setVisibility(View.GONE);
        ((LinearLayout)findViewById(R.id.ll_ljpannian)).setVisibility(View.GONE);
        ((SubTitleView)findViewById(R.id.subt_others)).setVisibility(View.GONE);
        ((TextView)findViewById(R.id.tv_gpgj)).setVisibility(View.GONE);
        // These eight subtitles and the eight text views below are the groups the switch thins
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

        // Never reassigned here, so tv_young always shows this note.
        String desc_ljpan="以上论断是基于命主单项命理基因的推论，是干支相互作用和影响的<span style='font-weight:bold'>综合意象</span>，计算复杂深入，结论简明扼要，能帮助命主迅速抓取核心，知势顺势，指导行为，从而趋吉避凶，无往不利。";

        // Kept pairs match BaziJiepanMoreDanxiangActivity: xingge keeps subt_zhengzhuangjiankang
        // and tv_szzs, zhiye subt_jingneng and tv_well, caifu subt_shishenbuyi and tv_zyzc,
        // yinyuan subt_buyi and tv_fzml, bingli subt_siguan and tv_sgml, shishen subt_zuoyou and
        // tv_gdlljx, dayun subt_dayun and tv_lyff, buyi subt_byfq and tv_zybl.
        switch (payType){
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
            // Reached only when the extra names pay_bazi_danxiang_dayun; it leaves tv_lyff, the
            // luck-period text, visible.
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
        }

        LinearLayout ll_y=(LinearLayout)findViewById(R.id.ll_young);
        TextView tv_young = (TextView)findViewById(R.id.tv_young);
        // Set after the switch, so every type shows the same default note.
        tv_young.setText(new HtmlParser().fromHtml(desc_ljpan));
        ImageView iv_back=(ImageView)findViewById(R.id.iv_back_mainskin);




        // The back icon calls onBackPressed; the listener is rebound each time setupViews runs.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
    /**
     * The view ids used by setDayunTitle and hideSectionsForDayun must exist in this shared
     * layout, since each lookup result is used directly.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bazi_jiepan_more_danxiang);
    }

    @Override
    public void onResume() {
        Intent intent=getIntent();
        // A missing extra keeps the current payType, initially pay_bazi_dayun_jianpi.
        if (intent.getStringExtra("pay_type") != null){
            payType=intent.getStringExtra("pay_type");
        }
        // payType is assigned before super.onResume(), so code reached from the base resume sees
        // the new type; unlike the single-topic screen, the type is not logged.
        super.onResume();
    }

    @Override
    public void setupViews() {
        // Base setup runs first, then the title, then the section visibility.
        super.setupViews();
        setDayunTitle();
        hideSectionsForDayun();
    }

}
