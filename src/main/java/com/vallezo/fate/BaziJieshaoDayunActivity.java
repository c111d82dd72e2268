/*
 * Fills the introduction screen for the ten-year cycle reading. onCreate inflates the layout, and
 * fillTexts writes HTML through the inherited formatter into the description views. Highlighted
 * phrases embed the dy_top colour as a hex string from BaziUtil.colorToHex, and one typeface
 * loaded from assets is shared by four views. Of the two buttons, one opens FanliBaziActivity but
 * is hidden, and the other sets nextAction and calls finishCurrentAction.
 */
package com.vallezo.fate;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import almanac.BaziUtil;

public class BaziJieshaoDayunActivity extends BaziJIeshaoActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set only after super.onCreate returns, so the findViewById calls in
        // fillTexts find these views only once setContentView has run.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bazijieshao_dayun);
    }

    @Override
    public void fillTexts() {
        TextView mDesc = (TextView) findViewById(R.id.tv_desc);
        // Each &#12288; is an ideographic space, so the paragraph opens with a two-character
        // indent.
        mDesc.setText(formatter.parse("&#12288;&#12288;星辰命书传承八字的正统精髓，汇总民间名师的铁断经验，由顶尖数据团队深度研发的八字十年大运精批，" +
                "旨在<span style='font-weight:bold;'>求实、全面、深入</span>的剖析大运干支蕴含的明、暗甚至转化的信息能量对于个人命运的综合影响。" +
                "完全依据实战命师的<span style='font-weight:bold;'>面算程序和逻辑，深具个人针对性</span>的为广大缘主剖析命理和解决问题，不虚妄、不泛泛。" +
                "心怀修行之心，务实负责的助利广大善缘了解命运、转运增福。"));

        TextView mWorkDesc = (TextView) findViewById(R.id.tv_work_desc);
        // colorToHex turns the colour resource into a hex string for the inline style attribute.
        // It is recomputed for every highlighted span rather than cached.
        mWorkDesc.setText(formatter.parse("<span style='font-weight:bold;color:"+ BaziUtil.colorToHex(R.color.dy_top, this)+"'>最适合发展的事业方向，</span><br>" +
                "最需要把我的职场机会，<br>有无资源支持，是否适宜与人合作，最事半功倍的进攻途径。"));

        TextView mWealthDesc = (TextView) findViewById(R.id.tv_wealth_desc);
        mWealthDesc.setText(formatter.parse("主要的财富趋势和方向，<br><span style='font-weight:bold;color:"+ BaziUtil.colorToHex(R.color.dy_top, this)+"'>最利转钱的财源，</span><br>" +
                "需要回避的坑钱陷阱，<br>" +
                "不适合的营谋手段。"));

        TextView mLoveDesc = (TextView) findViewById(R.id.tv_love_desc);
        mLoveDesc.setText(formatter.parse("今年<span style='font-weight:bold;color:"+ BaziUtil.colorToHex(R.color.dy_top, this)+"'>是否会有合适的缘分出现？</span><br>可能出现的时间段，<br><span style='font-weight:bold;color:"+ BaziUtil.colorToHex(R.color.dy_top, this)+"'>正缘还是人生的过客？</span><br>需要注意的感情危机。"));

        TextView mHealthDesc = (TextView) findViewById(R.id.tv_health_desc);
        mHealthDesc.setText(formatter.parse("<span style='font-weight:bold;color:"+ BaziUtil.colorToHex(R.color.dy_top, this)+"'>需要防范的灾病疾患，</span><br>格外留意的身体部位，<br>是否有硬伤磕碰？<br>灾病的类型和方向。"));

        TextView mHelpDesc = (TextView) findViewById(R.id.tv_help_desc);
        mHelpDesc.setText(formatter.parse("<span style='font-weight:bold;color:"+ BaziUtil.colorToHex(R.color.dy_top, this)+"'>趋吉避凶的化解补益之法，</span><br>八字五行的助运秘术，<br>方位宜忌的规避取用之道，<br>助运物品的运用法门。"));

        TextView mYeardesc = (TextView) findViewById(R.id.tv_fortune_desc);
        mYeardesc.setText(formatter.parse("<span style='font-weight:bold;color:"+ BaziUtil.colorToHex(R.color.dy_top, this)+"'>大运十年中的逐年运势批注，</span><br>每个流年的运势意象，<br>专业命师的建议，<br>精确把握每个流年宜忌而动。"));


        TextView mSubToken = (TextView) findViewById(R.id.tv_subtoken);
        // The font file path comes from the cht_token string resource, and createFromAsset throws
        // a RuntimeException if that asset is not found. The same Typeface object is then applied
        // to four views.
        Typeface mTypeFace = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.cht_token));
        mSubToken.setTypeface(mTypeFace);

        TextView yunShiTv = (TextView) findViewById(R.id.tv_token1);
        yunShiTv.setTypeface(mTypeFace);

        TextView mainTipTv = (TextView) findViewById(R.id.shyg_description);
        mainTipTv.setTypeface(mTypeFace);


        TextView mainTextView = (TextView) findViewById(R.id.tv_main);
        mainTextView.setTypeface(mTypeFace);
        // BaziJieshaoDayunActivity.this is the same object as this here, because the call is made
        // outside the anonymous listeners. Each coloured span repeats the same colour lookup.
        mainTextView.setText(formatter.parse("<span style='color:" + BaziUtil.colorToHex(R.color.dy_top, BaziJieshaoDayunActivity.this) + "'>事业低迷，</span>转型没有方向；" +
                "<span style='color:" + BaziUtil.colorToHex(R.color.dy_top, BaziJieshaoDayunActivity.this) + "'>财路不通，</span>财路不能明确；<br>" +
                "<span style='color:" + BaziUtil.colorToHex(R.color.dy_top, BaziJieshaoDayunActivity.this) + "'>姻缘渺茫，</span>正缘过客不清；" +
                "<span style='color:" + BaziUtil.colorToHex(R.color.dy_top, BaziJieshaoDayunActivity.this) + "'>诸事不顺，</span>转运不知法门。"));

        ImageButton mFanLiDayun = (ImageButton) findViewById(R.id.ib_fanli);
        // The listener starts FanliBaziActivity through an explicit class intent, with no extras.
        mFanLiDayun.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(BaziJieshaoDayunActivity.this, FanliBaziActivity.class);
                startActivity(intent);
            }
        });
        // The button is hidden after its listener is attached, so it takes no taps unless
        // something makes it visible again.
        mFanLiDayun.setVisibility(View.GONE);

        ImageButton mBottomAction = (ImageButton) findViewById(R.id.ib_next);
        mBottomAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // nextAction is assigned first, so it already holds "next" when
                // finishCurrentAction is called.
                nextAction = "next";
                finishCurrentAction();
            }
        });


    }
}
