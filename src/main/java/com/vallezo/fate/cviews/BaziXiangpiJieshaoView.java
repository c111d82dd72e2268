/*
 * Shows a fixed two-part introduction. The constructor inflates the layout and stores the context,
 * then bindText builds two HTML strings, splicing a colour value from BaziUtil into each bold
 * span's style, and passes them through one shared HtmlSpanner into the two TextViews.
 */
package com.vallezo.fate.cviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallezo.fate.R;

import almanac.BaziUtil;
import net.nightwhistler.htmlspanner.HtmlSpanner;

public class BaziXiangpiJieshaoView extends LinearLayout {
    public HtmlSpanner htmlFormatter = new HtmlSpanner();
    /**
     * Set by the two-argument constructor before bindText runs; bindText reads it for every
     * colorToHex call, so that order must stay.
     */
    public Context context;

    public BaziXiangpiJieshaoView(Context context) {
        super(context);
    }

    /**
     * Looks up both TextViews in this view, so it only finds them after view_xiangpi_jieshao has
     * been inflated into it.
     */
    public void bindText() {
        TextView textView = (TextView) findViewById(R.id.xiangpi_jieshao);
        // The two &#12288; entities (ideographic spaces) indent each paragraph. Line breaks come
        // from <br> in the markup.
        String jieshao = "&#12288;&#12288;八字精批是由多年实战的专业命师，完全按照亲算的流程和法则，对命主命盘进行全面和真实的解读。<span style='font-weight:bold;color:" + BaziUtil.colorToHex(R.color.black, context) + "'>秉承：实事求是,据实而言，不自相矛盾，不模棱两可（忌听真言、忠言者慎入）。\n<br>&#12288;&#12288;核心优势在于：</span>。区别于仅以简单的属相、十神作为论命的手段和依据，我们根据四柱天干地支之间的复合关系推算得出复杂、精准、深入的结论，还原命师实战面测。";
        textView.setText(htmlFormatter.fromHtml(jieshao));

        TextView detailTextView = (TextView) findViewById(R.id.xiangpi_jieshao_details);
        // Three bold bracketed headings, each preceded by <br> and two ideographic spaces, so each
        // item starts on its own indented line.
        String labels = "八字精批内容包括：<br>&#12288;&#12288;<span style='font-weight:bold;color:" + BaziUtil.colorToHex(R.color.black, context) + "'>【八字基因】</span>揭示外在性格、内在本性、财富基因、最宜事业方向、最利财源，以及此生缘份、配偶关系、八字病理、命中神煞等全方位命理基因，深度综合的解析命主命盘；<br>&#12288;&#12288;<span style='font-weight:bold;color:" + BaziUtil.colorToHex(R.color.black, context) + "'>【一生大运】</span>批断命主一生各个大运的主要运势，并给出专业的命理建议（提示努力方向和回避不宜），助势命主把握人生趋势，顺势而为、趋吉避凶；<br>&#12288;&#12288;<span style='font-weight:bold;color:" + BaziUtil.colorToHex(R.color.black, context) + "'>【化解补益】</span>精准判定命主的八字旺衰和五行喜忌用神，依据传统玄学的传承千百年的精验秘术，给予实质的转运、助运建议，包含日常五行色、用品配饰、方向取用、适合人物、择日数理等多方面补益秘法。";
        detailTextView.setText(htmlFormatter.fromHtml(labels));
    }

    // 用来加载view-- 定义好的xml文件
    // attrs is the set of attributes presented in the xml file.
    public BaziXiangpiJieshaoView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v1 = inflater.inflate(R.layout.view_xiangpi_jieshao, this);

        this.context = context;

        bindText();
    }
}
