/*
 * Shows a fixed two-paragraph introduction. The two-argument constructor inflates a layout into
 * this LinearLayout and fills two TextViews with HTML strings rendered by one shared HtmlSpanner.
 * Bold spans in that HTML take their color from the emphasisColor resource, turned into a hex
 * string by BaziUtil.colorToHex using the stored context.
 */
package com.vallezo.fate.cviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import almanac.BaziUtil;

import com.vallezo.fate.R;

import net.nightwhistler.htmlspanner.HtmlSpanner;

public class ElrevanXiangpiJieshaoView extends LinearLayout {

	public Context context;
	public HtmlSpanner textFormatter = new HtmlSpanner();
	public ElrevanXiangpiJieshaoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.elrevan_view_xiangpijieshao, this);
		// The context must be stored before fillDescription runs, because every colorToHex call
		// there reads this field.
		this.context = context;
		fillDescription();
	}

	/**
	 * Inflates nothing and stores no context, so fillDescription would find no TextViews after
	 * this constructor.
	 */
	public ElrevanXiangpiJieshaoView(Context context) {
		super(context);
	}
	public void fillDescription()
	{
		TextView gongweiIntro = (TextView) findViewById(R.id.gongwei_intro);
		// The span opened in the first paragraph stays open across the <br> and closes only after
		// the heading of the second, so both stay bold and colored.
		String desc = "&#12288;&#12288;以上为您的命宫主星的释义，《紫微十二宫详解》是在此基础上依据实盘法则,区分主星所在不同宫位而进行的更深入的推断，含有事业、财运、姻缘、子女、疾病等十二个方面的精准解析，<span style='font-weight:bold;color:"+ BaziUtil.colorToHex(R.color.emphasisColor,context)+"'>力求真实，直言不妄（忌听真言、忠言者慎入）。\n" +
				"<br>&#12288;&#12288;核心优势在于：</span>由顶尖程序团队深入研发，区别于多数软件仅抓取主星粗略论述即止，吉亨易课全方位抓取命盘数据，依据综合环境得出复合结论，真正实现实盘的逻辑和深度。";
		gongweiIntro.setText(textFormatter.fromHtml(desc));

		TextView xiangpiIntro = (TextView)findViewById(R.id.xiangpi_intro);
		xiangpiIntro.setText(textFormatter.fromHtml("《紫微十二宫详解》内容包括：" +
				"<br>&#12288;<span style='font-weight:bold;color:"+ BaziUtil.colorToHex(R.color.emphasisColor,context)+"'>【宫位详解】</span>依据主星在不同宫位的庙旺情况严谨深入的解读，并研判周边会照的吉煞星进行综合推算，得出客观、全面、深入的金口直断；" +
				"<br>&#12288;<span style='font-weight:bold;color:"+ BaziUtil.colorToHex(R.color.emphasisColor,context)+"'>【辅星精批】</span>明察吉煞星、星系组合在命盘不同位置对命主命运的实质作用和影响，完全针对个体精准批断，明晰准确，让命主真正全面的了解自身的命理基因；" +
				"<br>&#12288;<span style='font-weight:bold;color:"+ BaziUtil.colorToHex(R.color.emphasisColor,context)+"'>【指明方向】</span>点明命主的先天命理基因和意象，同时给出适宜发展的方向、需要注意和回避的问题，把握机会顺势而为，从而事半功倍，达到“会拼才会赢”的常胜境界。 "));
	}
}
