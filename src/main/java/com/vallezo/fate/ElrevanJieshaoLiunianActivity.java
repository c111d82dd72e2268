/*
 * Fills an introduction screen for the yearly reading and links it to FanliElrevanLiunianActivity.
 * onCreate sets the zw_jieshao_liunian layout, and initViews then fills the views it finds in that
 * layout. So initViews must run after setContentView, or every findViewById returns null. Four
 * topic blurbs are built as HTML, each with one phrase highlighted in the value4 color and passed
 * through the inherited htmlFormatter. The title and description views share one asset typeface,
 * and the bottom arrow starts the next page.
 */
package com.vallezo.fate;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import almanac.BaziUtil;

/**
 * Introduction page for the yearly Elrevan reading. The arrow at the bottom leads on to
 * FanliElrevanLiunianActivity.
 */
public class ElrevanJieshaoLiunianActivity extends ElrevanJieshaoActivity {
    /**
     * Each blurb's highlighted span gets its color as text from
     * BaziUtil.colorToHex(R.color.value4, this), spliced into the inline style before parsing.
     * Changing the color resource therefore recolors all highlights at once.
     */
    @Override
    public void initViews() {
        TextView tv1 = findViewById(R.id.tv_liunian_1);
        tv1.setText(htmlFormatter.parse("事业、职场的变化趋势，<br><span style='font-weight:bold;color:"+ BaziUtil.colorToHex(R.color.value4, this)+"'>最宜发展的方向，</span><br>出现的行业类别和机缘，<br>需要回避的绊脚石。"));
        TextView tv2 = findViewById(R.id.tv_liunian_2);
        tv2.setText(htmlFormatter.parse("今年的财富趋势和方向，<br>是否适合创业或投机，<br><span style='font-weight:bold;color:"+ BaziUtil.colorToHex(R.color.value4, this)+"'>出现的财源和要把握机会，</span><br>务必规避的风险操作。"));
        TextView tv3 = findViewById(R.id.tv_liunian_3);
        tv3.setText(htmlFormatter.parse("今年的<span style='font-weight:bold;color:"+ BaziUtil.colorToHex(R.color.value4, this)+"'>婚恋机会和把握，</span><br>与配偶的感情趋势，<br>配偶的状况与表现，<br>需要注意的情感陷阱。"));
        TextView tv4 = findViewById(R.id.tv_liunian_4);
        tv4.setText(htmlFormatter.parse("需要防范的灾病、疾患，<br>格外留意的身体部位，<br><span style='font-weight:bold;color:"+ BaziUtil.colorToHex(R.color.value4, this)+"'>疾患的类型和方向，</span><br>是否有良医好药的机缘。"));

        TextView siguaTitle = findViewById(R.id.tv_sigua_title);
        // The typeface is loaded from assets once, by the file name held in the typeface_name
        // string resource, and the same instance is applied to all four sigua views.
        Typeface typeface = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.typeface_name));
        siguaTitle.setTypeface(typeface);
        TextView siguaCaishen = findViewById(R.id.tv_sigua_caishen);
        siguaCaishen.setTypeface(typeface);
        TextView siguaTaohua = findViewById(R.id.tv_sigua_taohua);
        siguaTaohua.setTypeface(typeface);
        TextView siguaDesc = findViewById(R.id.tv_sigua_desc);
        siguaDesc.setTypeface(typeface);
        // Four clauses, each led by a colored phrase; the single <br> after the second clause
        // splits them into two lines of two.
        siguaDesc.setText(htmlFormatter.parse(
                "<span style='color:"+ BaziUtil.colorToHex(R.color.value4, this)+"'>事业低迷，</span>转型没有方向；" +
                "<span style='color:"+ BaziUtil.colorToHex(R.color.value4, this)+"'>财运不通，</span>财路不能明确；<br>" +
                "<span style='color:"+ BaziUtil.colorToHex(R.color.value4, this)+"'>姻缘渺茫，</span>正缘过客不清；" +
                "<span style='color:"+ BaziUtil.colorToHex(R.color.value4, this)+"'>诸事不顺，</span>转运不知法门。"));
        ImageButton siguaArrow = findViewById(R.id.next_page_button);
        siguaArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An explicit intent with no extras, so the next page opens without any data from
                // this one.
                Intent intent = new Intent();
                intent.setClass(ElrevanJieshaoLiunianActivity.this, FanliElrevanLiunianActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs before the layout is set, as an Activity requires.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zw_jieshao_liunian);
    }
}
