/*
 * Turns the shared detail screen into a single-item view for one purchased palace. onResume copies
 * the "pay_type" intent extra into the inherited payType field. setupViews then reads that field
 * twice: setTitleLabel picks the header text, and applyDanxiangLayout hides every palace section
 * except the one tied to the key. Both methods switch on the same twelve string keys, so a new
 * item needs a case in each. The method also shows a fixed explanatory note and wires the back
 * icon.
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
import com.vallezo.fate.cviews.elrevanGongXiangjieView;

public class ElrevanJiepanMoreDanxiangActivity extends ElrevanJiepanMoreActivity {

    /**
     * Calls the parent setup first, then the title, then the section filtering. Both later steps
     * read payType, so it must already hold the purchased key when this hook runs.
     */
    @Override
    public void setupViews(){
        super.setupViews();
        setTitleLabel();
        applyDanxiangLayout();
    }

    // Keeps only the palace section that matches the paid single item visible
    public final void applyDanxiangLayout(){
        ((SubTitleView) findViewById(R.id.info_score)).setVisibility(View.GONE);
        // The score subtitle and the tip text are hidden for every payType, including an
        // unrecognised one, even when no section ends up filtered.
        findViewById(R.id.txt_tip_info).setVisibility(View.GONE);

        // There is one flag per purchase key. The switch below sets at most one of them, and the
        // if-else chain acts on the first flag that is true.
        boolean isMingming = false;
        boolean isQianyi = false;
        boolean isShiye = false;
        boolean isCaibo = false;
        boolean isTianzhai = false;
        boolean isFude = false;
        boolean isJibing = false;
        boolean isFumu = false;
        boolean isHunying = false;
        boolean isZinv = false;
        boolean isXiongdi = false;
        boolean isJiaoyou = false;

        // A null payType makes this String switch throw NullPointerException. An unrecognised
        // value leaves every flag false, so no section is hidden. The last three keys start with
        // "pay_elrevan_" rather than "pay_bziwei_", and each key must match exactly.
        switch (payType) {
            case "pay_bziwei_danxiang_ming":
                isMingming = true;
                break;
            case "pay_bziwei_danxiang_qianyi":
                isQianyi = true;
                break;
            case "pay_bziwei_danxiang_shiye":
                isShiye = true;
                break;
            case "pay_bziwei_danxiang_caibo":
                isCaibo = true;
                break;
            case "pay_bziwei_danxiang_tianzhai":
                isTianzhai = true;
                break;
            case "pay_bziwei_danxiang_fude":
                isFude = true;
                break;
            case "pay_bziwei_danxiang_jibing":
                isJibing = true;
                break;
            case "pay_bziwei_danxiang_fumu":
                isFumu = true;
                break;
            case "pay_bziwei_danxiang_hunying":
                isHunying = true;
                break;
            case "pay_elrevan_danxiang_zinv":
                isZinv = true;
                break;
            case "pay_elrevan_danxiang_xiongdi":
                isXiongdi = true;
                break;
            case "pay_elrevan_danxiang_jiaoyou":
                isJiaoyou = true;
                break;
            // An unknown key falls through here with every flag false, so the whole if-else chain
            // below is skipped.
            default:
                break;
        }

        // All twelve section views are looked up before branching, and each branch touches eleven
        // of them. Each id must therefore exist in the content layout, or that branch throws on a
        // null view.
        elrevanGongXiangjieView tianxiangView = findViewById(R.id.tianxiang);
        elrevanGongXiangjieView xuanyiView = findViewById(R.id.xuanyi);
        elrevanGongXiangjieView fu_yiView = findViewById(R.id.fu_yi);
        elrevanGongXiangjieView fu_qianView = findViewById(R.id.fu_qian);
        elrevanGongXiangjieView guanyinView = findViewById(R.id.guanyin);
        elrevanGongXiangjieView benshenView = findViewById(R.id.benshen);
        elrevanGongXiangjieView tianyueView = findViewById(R.id.tianyue);
        elrevanGongXiangjieView pajunView = findViewById(R.id.pajun);
        elrevanGongXiangjieView pachuanView = findViewById(R.id.pachuan);
        elrevanGongXiangjieView tiankongView = findViewById(R.id.tiankong);
        elrevanGongXiangjieView fengjieView = findViewById(R.id.fengjie);
        elrevanGongXiangjieView huapoView = findViewById(R.id.huapo);

        // Each branch hides eleven sections and keeps one, listing tianxiang in the slot of the
        // section it keeps. The pairs are: ming keeps tianxiang, qianyi xuanyi, shiye fu_yi, caibo
        // fu_qian, tianzhai guanyin, fude benshen, jibing tianyue, fumu pajun, hunying pachuan,
        // zinv tiankong, xiongdi fengjie, jiaoyou huapo. Views are only ever set to GONE here and
        // never back to VISIBLE, so calling this again with another key cannot reveal a section
        // hidden earlier.
        if (isMingming) {
            xuanyiView.setVisibility(View.GONE);
            fu_yiView.setVisibility(View.GONE);
            fu_qianView.setVisibility(View.GONE);
            guanyinView.setVisibility(View.GONE);
            benshenView.setVisibility(View.GONE);
            tianyueView.setVisibility(View.GONE);
            pajunView.setVisibility(View.GONE);
            pachuanView.setVisibility(View.GONE);
            tiankongView.setVisibility(View.GONE);
            fengjieView.setVisibility(View.GONE);
            huapoView.setVisibility(View.GONE);
        }
        else if (isQianyi){
            // With qianyi, xuanyi is the one section left, because tianxiang takes its place at
            // the top of this list.
            tianxiangView.setVisibility(View.GONE);
            fu_yiView.setVisibility(View.GONE);
            fu_qianView.setVisibility(View.GONE);
            guanyinView.setVisibility(View.GONE);
            benshenView.setVisibility(View.GONE);
            tianyueView.setVisibility(View.GONE);
            pajunView.setVisibility(View.GONE);
            pachuanView.setVisibility(View.GONE);
            tiankongView.setVisibility(View.GONE);
            fengjieView.setVisibility(View.GONE);
            huapoView.setVisibility(View.GONE);
        }
        else if (isShiye){
            xuanyiView.setVisibility(View.GONE);
            tianxiangView.setVisibility(View.GONE);
            fu_qianView.setVisibility(View.GONE);
            guanyinView.setVisibility(View.GONE);
            benshenView.setVisibility(View.GONE);
            tianyueView.setVisibility(View.GONE);
            pajunView.setVisibility(View.GONE);
            pachuanView.setVisibility(View.GONE);
            tiankongView.setVisibility(View.GONE);
            fengjieView.setVisibility(View.GONE);
            huapoView.setVisibility(View.GONE);
        }
        else if (isCaibo){
            // With caibo, fu_qian survives, and tianxiang is hidden in the third position where
            // fu_qian would be.
            xuanyiView.setVisibility(View.GONE);
            fu_yiView.setVisibility(View.GONE);
            tianxiangView.setVisibility(View.GONE);
            guanyinView.setVisibility(View.GONE);
            benshenView.setVisibility(View.GONE);
            tianyueView.setVisibility(View.GONE);
            pajunView.setVisibility(View.GONE);
            pachuanView.setVisibility(View.GONE);
            tiankongView.setVisibility(View.GONE);
            fengjieView.setVisibility(View.GONE);
            huapoView.setVisibility(View.GONE);
        }
        else if (isTianzhai){
            xuanyiView.setVisibility(View.GONE);
            fu_yiView.setVisibility(View.GONE);
            fu_qianView.setVisibility(View.GONE);
            tianxiangView.setVisibility(View.GONE);
            benshenView.setVisibility(View.GONE);
            tianyueView.setVisibility(View.GONE);
            pajunView.setVisibility(View.GONE);
            pachuanView.setVisibility(View.GONE);
            tiankongView.setVisibility(View.GONE);
            fengjieView.setVisibility(View.GONE);
            huapoView.setVisibility(View.GONE);
        }
        else if (isFude){
            xuanyiView.setVisibility(View.GONE);
            fu_yiView.setVisibility(View.GONE);
            fu_qianView.setVisibility(View.GONE);
            guanyinView.setVisibility(View.GONE);
            tianxiangView.setVisibility(View.GONE);
            tianyueView.setVisibility(View.GONE);
            pajunView.setVisibility(View.GONE);
            pachuanView.setVisibility(View.GONE);
            tiankongView.setVisibility(View.GONE);
            fengjieView.setVisibility(View.GONE);
            huapoView.setVisibility(View.GONE);
        }
        else if (isJibing){
            xuanyiView.setVisibility(View.GONE);
            fu_yiView.setVisibility(View.GONE);
            fu_qianView.setVisibility(View.GONE);
            guanyinView.setVisibility(View.GONE);
            benshenView.setVisibility(View.GONE);
            tianxiangView.setVisibility(View.GONE);
            pajunView.setVisibility(View.GONE);
            pachuanView.setVisibility(View.GONE);
            tiankongView.setVisibility(View.GONE);
            fengjieView.setVisibility(View.GONE);
            huapoView.setVisibility(View.GONE);
        }
        else if (isFumu){
            // With fumu, pajun is the section kept; tianxiang sits in the seventh slot instead.
            xuanyiView.setVisibility(View.GONE);
            fu_yiView.setVisibility(View.GONE);
            fu_qianView.setVisibility(View.GONE);
            guanyinView.setVisibility(View.GONE);
            benshenView.setVisibility(View.GONE);
            tianyueView.setVisibility(View.GONE);
            tianxiangView.setVisibility(View.GONE);
            pachuanView.setVisibility(View.GONE);
            tiankongView.setVisibility(View.GONE);
            fengjieView.setVisibility(View.GONE);
            huapoView.setVisibility(View.GONE);
        }
        else if (isHunying){
            xuanyiView.setVisibility(View.GONE);
            fu_yiView.setVisibility(View.GONE);
            fu_qianView.setVisibility(View.GONE);
            guanyinView.setVisibility(View.GONE);
            benshenView.setVisibility(View.GONE);
            tianyueView.setVisibility(View.GONE);
            pajunView.setVisibility(View.GONE);
            tianxiangView.setVisibility(View.GONE);
            tiankongView.setVisibility(View.GONE);
            fengjieView.setVisibility(View.GONE);
            huapoView.setVisibility(View.GONE);
        }
        else if (isZinv){
            xuanyiView.setVisibility(View.GONE);
            fu_yiView.setVisibility(View.GONE);
            fu_qianView.setVisibility(View.GONE);
            guanyinView.setVisibility(View.GONE);
            benshenView.setVisibility(View.GONE);
            tianyueView.setVisibility(View.GONE);
            pajunView.setVisibility(View.GONE);
            pachuanView.setVisibility(View.GONE);
            tianxiangView.setVisibility(View.GONE);
            fengjieView.setVisibility(View.GONE);
            huapoView.setVisibility(View.GONE);
        }
        else if (isXiongdi){
            xuanyiView.setVisibility(View.GONE);
            fu_yiView.setVisibility(View.GONE);
            fu_qianView.setVisibility(View.GONE);
            guanyinView.setVisibility(View.GONE);
            benshenView.setVisibility(View.GONE);
            tianyueView.setVisibility(View.GONE);
            pajunView.setVisibility(View.GONE);
            pachuanView.setVisibility(View.GONE);
            tiankongView.setVisibility(View.GONE);
            tianxiangView.setVisibility(View.GONE);
            huapoView.setVisibility(View.GONE);
        }
        else if (isJiaoyou){
            // With jiaoyou, huapo, the last view looked up, stays visible, so tianxiang appears in
            // the final slot.
            xuanyiView.setVisibility(View.GONE);
            fu_yiView.setVisibility(View.GONE);
            fu_qianView.setVisibility(View.GONE);
            guanyinView.setVisibility(View.GONE);
            benshenView.setVisibility(View.GONE);
            tianyueView.setVisibility(View.GONE);
            pajunView.setVisibility(View.GONE);
            pachuanView.setVisibility(View.GONE);
            tiankongView.setVisibility(View.GONE);
            fengjieView.setVisibility(View.GONE);
            tianxiangView.setVisibility(View.GONE);
        }

        // The explanatory block is made visible after filtering for every payType, including one
        // that matched no case.
        LinearLayout andiLayout = findViewById(R.id.layout_info_andi_danxiang);
        andiLayout.setVisibility(View.VISIBLE);

        TextView infoAndiView = (TextView) findViewById(R.id.txt_info_andi_danxiang);
        // Bold is carried by an inline span, so the string passes through HtmlParser before
        // reaching the TextView rather than being set as plain text.
        String infoString = "以上论断是基于命主单项命理基因的推论，是宫位主星结合三方四正星耀相互作用和影响的<span style='font-weight:bold'>综合意象</span>，计算复杂深入，结论简明扼要，能帮助命主迅速抓取核心，知势顺势，指导行为，从而趋吉避凶，无往不利。";

        infoAndiView.setText(new HtmlParser().fromHtml(infoString));

        // Back button
        ImageView btnReturnLast = (ImageView) findViewById(R.id.btn_return_last);
        // The listener only delegates to onBackPressed, so the return icon acts like the
        // activity's back action.
        btnReturnLast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    /**
     * Maps the same twelve keys used by applyDanxiangLayout to a palace title. There is no
     * default, so an unrecognised key leaves label as the empty string, and that is what setLabel
     * receives. setupViews calls this first, so a null payType throws here before any section is
     * touched.
     */
    public final void setTitleLabel(){
        TitleView titleView = (TitleView) findViewById(R.id.head_label);
        String label = "";
        switch (payType) {
            case "pay_bziwei_danxiang_ming":
                label = "紫微命宫";
                break;
            case "pay_bziwei_danxiang_qianyi":
                label = "紫微迁移宫";
                break;
            case "pay_bziwei_danxiang_shiye":
                label = "紫微事业宫";
                break;
            case "pay_bziwei_danxiang_caibo":
                label = "紫微财帛宫";
                break;
            case "pay_bziwei_danxiang_tianzhai":
                label = "紫微田宅宫";
                break;
            case "pay_bziwei_danxiang_fude":
                label = "紫微福德宫";
                break;
            case "pay_bziwei_danxiang_jibing":
                label = "紫微疾病宫";
                break;
            case "pay_bziwei_danxiang_fumu":
                label = "紫微父母宫";
                break;
            case "pay_bziwei_danxiang_hunying":
                label = "紫微婚姻宫";
                break;
            case "pay_elrevan_danxiang_zinv":
                label = "紫微子女宫";
                break;
            case "pay_elrevan_danxiang_xiongdi":
                label = "紫微兄弟宫";
                break;
            case "pay_elrevan_danxiang_jiaoyou":
                label = "紫微交友宫";
                break;
        }

        titleView.setLabel(label);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the same layout as the sibling detail activities. Every id looked up in
        // setupViews comes from it.
        setContentView(R.layout.activity_elrevan_jiepan_more);

    }

    @Override
    public void onResume(){
        Intent intent = getIntent();
        // The extra overwrites payType only when present. A missing extra keeps whatever payType
        // already held, such as a key stored on an earlier resume.
        if(intent.getStringExtra("pay_type") != null) {
            payType = intent.getStringExtra("pay_type");
        }

        // payType is assigned before super.onResume, so anything the parent does during resume
        // sees the new key.
        super.onResume();
    }
}
