/*
 * Fills the introduction screen for the period reading. bindContent builds four description texts
 * as HTML, each with one phrase bold and coloured with a gold resolved from a resource. It applies
 * one asset font to three name labels and the summary, and sets the summary text but hides it. It
 * also makes the gray mask button open FanliElrevanActivity. htmlFormatter is inherited from the
 * parent activity, and onCreate only inflates the layout whose ids bindContent looks up.
 */
package com.vallezo.fate;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import almanac.BaziUtil;

public class ElrevanJieshaoDayunActivity extends ElrevanJieshaoActivity {

    @Override
    public void bindContent(){
        // The gold colour is converted once to a string and spliced into every inline style below,
        // so all highlighted phrases share one colour value.
        String str_color_gold = BaziUtil.colorToHex(R.color.color_mysty_gold, this);

        // Each description is three or four lines joined with br tags, and exactly one of those
        // lines carries the bold gold span.
        CharSequence desc1 = htmlFormatter.parse("事业、职场的变化趋势，<br>"
                + "<span style='font-weight:bold;color:" + str_color_gold + "'>最宜发展的方向，</span><br>"
                + "出现的行业类别和机缘，<br>"
                + "需要回避的绊脚石。");

        CharSequence desc2 = htmlFormatter.parse("今年的财富趋势和方向，<br>"
                + "是否适合创业或投机，<br>"
                + "<span style='font-weight:bold;color:" + str_color_gold + "'>出现的财源和要把握机会，</span><br>"
                + "务必规避的风险操作。");

        CharSequence desc3 = htmlFormatter.parse("今年的"
                + "<span style='font-weight:bold;color:" + str_color_gold + "'>婚恋机会和把握，</span><br>"
                + "与配偶的感情趋势，<br>"
                + "配偶的状况与表现，<br>"
                + "需要注意的情感陷阱。");

        CharSequence desc4 = htmlFormatter.parse("需要防范的灾病、疾患，<br>"
                + "格外留意的身体部位，<br>"
                + "<span style='font-weight:bold;color:" + str_color_gold + "'>疾患的类型和方向，</span><br>"
                + "是否有良医好药的机缘。");

        TextView txt1 = (TextView) findViewById(R.id.param_desc1);
        txt1.setText(desc1);

        TextView txt2 = (TextView) findViewById(R.id.param_desc2);
        txt2.setText(desc2);

        TextView txt3 = (TextView) findViewById(R.id.param_desc3);
        txt3.setText(desc3);

        TextView txt4 = (TextView) findViewById(R.id.param_desc4);
        txt4.setText(desc4);

        TextView txt_men = (TextView) findViewById(R.id.conclusion_men_name);

        // One Typeface is created from the asset path in the ttf_path string resource and shared
        // by four labels. Typeface.createFromAsset throws if that asset does not exist.
        Typeface typeFace = Typeface.createFromAsset(getAssets(),getResources().getString(R.string.ttf_path));
        txt_men.setTypeface(typeFace);

        TextView txt_lv = (TextView) findViewById(R.id.conclusion_lv_name);
        txt_lv.setTypeface(typeFace);

        TextView txt_ke = (TextView) findViewById(R.id.conclusion_ke_name);
        txt_ke.setTypeface(typeFace);

        TextView summary_label = findViewById(R.id.conclusion_summary);
        summary_label.setTypeface(typeFace);

        // Four gold lead phrases, two per line, each followed by plain text, with a br between the
        // two lines.
        String str_summary = "<span style='color:" + str_color_gold + "'>事业迷茫，</span>人生没有方向；<span style='color:" + str_color_gold + "'>财路不明，</span>不知财源为何；<br>"
                + "<span style='color:" + str_color_gold + "'>姻缘渺茫，</span>感情崎岖难控；<span style='color:" + str_color_gold + "'>前路困惑，</span>转变无从选择。";

        summary_label.setText(htmlFormatter.parse(str_summary));
        // The summary is formatted and given its font, then hidden, so it takes no layout space
        // unless something later makes it visible.
        summary_label.setVisibility(View.GONE);

        // Tapping the gray mask opens FanliElrevanActivity.
        ImageButton btnGrayMask = (ImageButton) findViewById(R.id.btn_gray_mask);
        btnGrayMask.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                // An explicit intent with no extras is used, so FanliElrevanActivity receives no
                // state from this screen.
                Intent menpaiIntent = new Intent();
                menpaiIntent.setClass(ElrevanJieshaoDayunActivity.this, FanliElrevanActivity.class);
                startActivity(menpaiIntent);
            }
        });

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only inflates the introduction layout. Every id used in bindContent must exist in it.
        setContentView(R.layout.activity_elrevan_jieshao_dayun);

    }

}
