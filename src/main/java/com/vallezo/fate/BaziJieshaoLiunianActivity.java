/*
 * Fills the introduction screen for the yearly reading. It follows the cycle-reading screen in
 * this package but differs in layout, in the help and monthly-forecast wording, and in its
 * buttons. onCreate inflates the layout, then fillTexts writes HTML through the inherited
 * formatter. Highlighted phrases are coloured with the dy_top resource, converted to hex by
 * BaziUtil.colorToHex, and one asset typeface is shared across four views.
 */
package com.vallezo.fate;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import almanac.BaziUtil;

public class BaziJieshaoLiunianActivity extends BaziJIeshaoActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set after super.onCreate, and the findViewById calls in fillTexts only
        // find these views once it has run.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bazijieshao_liunian);
    }

    @Override
    public void fillTexts() {
        TextView mDesc = (TextView) findViewById(R.id.tv_desc);
        // The two &#12288; ideographic spaces indent the first line by two characters.
        mDesc.setText(formatter.parse("&#12288;&#12288;星辰命书传承八字的正统精髓，汇总民间名师的铁断经验，由顶尖数据团队深度研发的辛丑牛年运势详批，" +
                "旨在<span style='font-weight:bold;'>求实、全面、深入</span>的解读今年干支蕴含的信息能量对于个人命运的综合影响。" +
                "完全按照实战命师的<span style='font-weight:bold;'>面算程序和逻辑</span>，力求真实地、<span style='font-weight:bold;'>具有个人针对性</span>的" +
                "为广大缘主剖析命理和解决问题，不虚妄、不泛泛。" +
                "心怀修行之心，务实负责的助利广大善缘了解命运、助运增福。"));

        TextView mWorkDesc = (TextView) findViewById(R.id.tv_work_desc);
        // The colour is converted to hex on every call, so a change to the dy_top resource is
        // picked up without editing this markup.
        mWorkDesc.setText(formatter.parse("<span style='font-weight:bold;color:"+ BaziUtil.colorToHex(R.color.dy_top, this)+"'>最适合发展的事业方向，</span><br>" +
                "最需要把我的职场机会，<br>有无资源支持，是否适宜与人合作，最事半功倍的进攻途径。"));

        TextView mWealthDest = (TextView) findViewById(R.id.tv_wealth_desc);
        mWealthDest.setText(formatter.parse("主要的财富趋势和方向，<br><span style='font-weight:bold;color:"+ BaziUtil.colorToHex(R.color.dy_top, this)+"'>最利转钱的财源，</span><br>" +
                "需要回避的坑钱陷阱，<br>" +
                "不适合的营谋手段。"));

        TextView mLoveDesc = (TextView) findViewById(R.id.tv_love_desc);
        mLoveDesc.setText(formatter.parse("今年<span style='font-weight:bold;color:"+ BaziUtil.colorToHex(R.color.dy_top, this)+"'>是否会有合适的缘分出现？</span><br>可能出现的时间段，<br><span style='font-weight:bold;color:"+ BaziUtil.colorToHex(R.color.dy_top, this)+"'>正缘还是人生的过客？</span><br>需要注意的感情危机。"));

        TextView mHealthDesc = (TextView) findViewById(R.id.tv_health_desc);
        mHealthDesc.setText(formatter.parse("<span style='font-weight:bold;color:"+ BaziUtil.colorToHex(R.color.dy_top, this)+"'>需要防范的灾病疾患，</span><br>格外留意的身体部位，<br>是否有硬伤磕碰？<br>灾病的类型和方向。"));

        TextView mHelpDesc = (TextView) findViewById(R.id.tv_help_desc);
        mHelpDesc.setText(formatter.parse("<span style='font-weight:bold;color:"+ BaziUtil.colorToHex(R.color.dy_top, this)+"'>冲破太岁的化解秘法，</span><br>八字补益化解之法，<br>方位宜忌的规避取用之法，<br>助运物品的运用法门。"));

        // Here tv_fortune_desc holds the twelve-month outlook, while the cycle screen uses the
        // same id for its per-year outlook.
        TextView mMonthDesc = (TextView) findViewById(R.id.tv_fortune_desc);
        mMonthDesc.setText(formatter.parse("<span style='font-weight:bold;color:"+ BaziUtil.colorToHex(R.color.dy_top, this)+"'>一年十二个月的月运，</span><br>每个月的运势意象，<br>专业命师的建议，<br>精确把握每个月宜忌而动。"));

        TextView mSubToken = (TextView) findViewById(R.id.tv_subtoken);
        // A new Typeface is loaded from the cht_token asset path on every fillTexts call.
        // createFromAsset throws a RuntimeException if that asset is absent.
        Typeface mTypeFace = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.cht_token));
        mSubToken.setTypeface(mTypeFace);

        TextView yunShiTv = (TextView) findViewById(R.id.tv_token1);
        yunShiTv.setTypeface(mTypeFace);

        TextView mainTipTv = (TextView) findViewById(R.id.shyg_description);
        mainTipTv.setTypeface(mTypeFace);


        TextView mainTextView = (TextView) findViewById(R.id.tv_main);
        mainTextView.setTypeface(mTypeFace);
        // BaziJieshaoLiunianActivity.this is the same object as this at this point, because the
        // call sits outside any anonymous class.
        mainTextView.setText(formatter.parse("<span style='color:" + BaziUtil.colorToHex(R.color.dy_top, BaziJieshaoLiunianActivity.this) + "'>事业低迷，</span>转型没有方向；" +
                "<span style='color:" + BaziUtil.colorToHex(R.color.dy_top, BaziJieshaoLiunianActivity.this) + "'>财路不通，</span>财路不能明确；<br>" +
                "<span style='color:" + BaziUtil.colorToHex(R.color.dy_top, BaziJieshaoLiunianActivity.this) + "'>姻缘渺茫，</span>正缘过客不清；" +
                "<span style='color:" + BaziUtil.colorToHex(R.color.dy_top, BaziJieshaoLiunianActivity.this) + "'>诸事不顺，</span>转运不知法门。"));

        ImageButton mFanLiLiunian = (ImageButton) findViewById(R.id.ib_fanli);
        // Unlike on the cycle screen, this button stays visible, so a tap opens FanliBaziActivity
        // through an explicit intent. No handler for the next button is attached on this screen.
        mFanLiLiunian.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(BaziJieshaoLiunianActivity.this, FanliBaziActivity.class);
                startActivity(intent);
            }
        });

    }
}
