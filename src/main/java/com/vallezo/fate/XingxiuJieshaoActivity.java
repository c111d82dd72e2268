/*
 * Intro screen built on BaziJIeshaoActivity. initViews renders a fixed HTML paragraph through the
 * inherited formatter. It then applies the font named by R.string.font2 to both the title and
 * subtitle views.
 */
package com.vallezo.fate;

import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

public class XingxiuJieshaoActivity extends BaziJIeshaoActivity {
    /**
     * "&#12288;" is the ideographic space, so the two entities indent the first line by two
     * full-width characters.
     */
    @Override
    public void initViews()
    {
        ((TextView) findViewById(R.id.tv_intro)).setText(
                formatter.fromHtml( "&#12288;&#12288;" +
                        "占星术是我国古代天文学家为观测天体运行而创立的学术，作为中国传统文化中的重要组成部分，被广泛应用于天文、宗教、政治、风水、择吉、批命等术数中，复杂而深入，是<span style='font-weight:bold;'>古代帝王决策和传承的重要依据。</span>特别是能够<span style='font-weight:bold;'>通过人与星象的对应关系来诠释命运</span>，在今天看来，其对命理的剖析角度和准确性都有着非常高的参考价值，是华夏玄学领域的一块瑰宝。"));
        // One Typeface is created from the asset and shared by both views.
        TextView introBigFont = (TextView) findViewById(R.id.tv_title_name);
        Typeface introBigFontType = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.font2));
        introBigFont.setTypeface(introBigFontType);
        ((TextView) findViewById(R.id.tv_subtitle)).setTypeface(introBigFontType);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Replaces whatever layout the parent's onCreate may have set.
        setContentView(R.layout.activity_xingxiu_jieshao);
    }
}
