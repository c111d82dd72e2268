/*
 * Builds the tools tab: onCreateView inflates the layout and calls initViews, which needs rootView
 * to be set first. initViews wires four entries that start other activities, fills eight
 * description views from strings with inline bold spans converted by htmlHelper, and makes four of
 * those views show a coming-soon toast when tapped. Every tap also records an analytics event. The
 * application's channel, read at the end, can hide four entries. onResume and onPause bracket page
 * tracking with the same label.
 */
package com.vallezo.fate.ui.tools;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.vallezo.fate.BaziJIeshaoActivity;
import com.vallezo.fate.CeHaomaActivity;
import com.vallezo.fate.Data;
import com.vallezo.fate.R;
import com.vallezo.fate.ZeriActivity;
import com.vallezo.fate.ElrevanJieshaoActivity;
import com.umeng.analytics.MobclickAgent;

import almanac.BaziUtil;
import app.bazi.star.Logger;
import app.ui.misc.PlaceholderViewModel;
import ui.text.html.HtmlParser;

/**
 * Fragment whose view is built once per onCreateView. All click handling lives in anonymous
 * listeners created in initViews.
 */
public class ToolsFragment extends Fragment {

    /**
     * Turns the description strings, which carry span tags with font-weight bold, into styled text
     * that setText can show.
     */
    public HtmlParser htmlHelper = new HtmlParser();
    /**
     * Set only in onCreateView. initViews reads it right away, so calling initViews before
     * inflation would hit a null view.
     */
    public View rootView;

    /**
     * Starts page tracking under "MainTools". The label must stay identical to the one passed to
     * onPageEnd in onPause, or the two calls will not pair up.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MainTools");
    }

    /**
     * ViewModelProviders.of(this) scopes the PlaceholderViewModel to this fragment, so the same
     * instance survives configuration changes. It is held only in a local variable.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    	PlaceholderViewModel rViewModel = ViewModelProviders.of(this).get(PlaceholderViewModel.class);
   }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself. initViews must run after rootView is assigned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	rootView = inflater.inflate(R.layout.fragment_tools, container, false);
    	initViews();
    	return rootView;
    }

    /**
     * Ends the page session opened in onResume with the same label.
     */
    @Override
    public void onPause() {
    	super.onPause();
    	MobclickAgent.onPageEnd("MainTools");
    }

    /**
     * Each findViewById here assumes the id exists in fragment_tools. A missing id returns null,
     * and the setOnClickListener call on it then throws.
     */
    public final void initViews() {
    	LinearLayout baziJiexiLn = rootView.findViewById(R.id.bazijiexi_layout);
		LinearLayout ziweidoushuLayout = rootView.findViewById(R.id.ziweidoushu_layout);
		LinearLayout fatiHaomaLayout = rootView.findViewById(R.id.fatihaoma_layout);
		LinearLayout zeriLayout = rootView.findViewById(R.id.bazizeri_layout);

		baziJiexiLn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Explicit intent built from getContext(), which is non-null while the fragment is
				// attached and its views can receive taps.
				Intent intent = new Intent();
				intent.setClass(getContext(), BaziJIeshaoActivity.class);
				// Only this entry and the elrevan entry pass "from" = "tools". The number and date
				// entries start their activities with no extras.
				intent.putExtra("from", "tools");
				startActivity(intent);
				// The event is recorded after startActivity with an empty third argument. The same
				// pattern repeats for every entry below, each with its own event name.
				BaziUtil.trackEvent(getContext(), "click_bazixiangpi_in_cesuan", "");
			}
		});
		ziweidoushuLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getContext(), ElrevanJieshaoActivity.class);
				intent.putExtra("from", "tools");
				startActivity(intent);
				BaziUtil.trackEvent(getContext(), "click_ziweidoushu_in_cesuan", "");
			}
		});
		fatiHaomaLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getContext(), CeHaomaActivity.class);
				startActivity(intent);
				BaziUtil.trackEvent(getContext(), "click_yilihaoma_in_cesuan", "");
			}
		});
		zeriLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getContext(), ZeriActivity.class);
				startActivity(intent);
				BaziUtil.trackEvent(getContext(), "click_bazizeri_in_cesuan", "");
			}
		});

		// The span markup in this and the later strings is what htmlHelper renders as bold. The
		// surrounding text is passed through as it stands.
		String bzxpStr = "八字详批是依据<span style='font-weight:bold;'>民间金口铁断的精验口诀</span>对命盘进行全面解析，"
				+ "包含性格剖析、最利职业取向、最佳财源、天定姻缘、病理基因等全方位命理解读，"
				+ "以及人生各个大运的批断和建议，"
				+ "并根据命主八字喜忌和五行旺衰提供八字秘传的化解和助运方案，趋吉避凶、转运增福。";
		TextView bzxpView = rootView.findViewById(R.id.service_desc_view1);
		bzxpView.setText(htmlHelper.fromHtml(bzxpStr));

		String elrevanStr = "《紫微十二宫详解》是依据<span style='font-weight:bold;'>帝王之术“紫微斗数”的金口命师之实盘法则</span>"
				+ "对命主命理的深度解读，针对事业基因、财富格局、缘分婚姻、子女状况、先天病理等十二个方面的精准解析，"
				+ "包含诸多吉、煞星在命盘不同位置对命运的作用影响，综合全面，助力命主了解把握人生，顺势而成。";
		TextView zwView = rootView.findViewById(R.id.service_desc_view2);
		zwView.setText(htmlHelper.fromHtml(elrevanStr));

		String fatihaomaStr = "根据正统<span style='font-weight:bold;'>周易六十四卦</span>的演算之法推断数字内涵的先天吉凶信息，"
				+ "以本卦和变卦来推演使用此号码前期和后期的发生意象，"
				+ "再<span style='font-weight:bold;'>依据命主的八字强旺、喜忌深入研判</span>数字对于自身所施加的正负能量，综合考量号码对命主的适用性。";
		TextView fatihaomaView = rootView.findViewById(R.id.service_desc_view4);
		fatihaomaView.setText(htmlHelper.fromHtml(fatihaomaStr));

		String zeriStr = "<span style='font-weight:bold;'>依据命主的八字喜用忌仇和五行旺衰宜忌</span>，分析日期对于命主自身施加的吉凶信息，"
				+ "并考量刑合冲害的影响，演算出适合命主各方面用事需求的吉利日子。若同时结合传统黄历更宜。";
		TextView zeriStrView = rootView.findViewById(R.id.service_desc_view3);
		zeriStrView.setText(htmlHelper.fromHtml(zeriStr));

		String nianyunStr = "详细论述命主今年大运的具体运势，包括<span style='font-weight:bold;'>最适合把握的事业机会、最利得财的财源、"
				+ "是否有缘分、姻缘的类型和状况（正缘还是露水之情）</span>等，以及隐藏信息的披露，"
				+ "并给出命理建议和八字化解转运秘法，且逐月批断十二个月的月运，"
				+ "助力命主全面把握流年方向、顺势而为、转运增福。‹即将上市›";
		final TextView nianyunView = rootView.findViewById(R.id.service_desc_view6);
		nianyunView.setText(htmlHelper.fromHtml(nianyunStr));
		// Unlike the four layouts above, this description view is the tap target itself. It opens
		// nothing, only a toast and an event. The dayun, heyue and cyj views below follow the same
		// pattern.
		nianyunView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BaziUtil.showToast(getContext(), "即将上市，敬请期待");
				BaziUtil.trackEvent(getContext(), "click_liunianxiangpi_in_cesuan", "");
			}
		});

		String dayunStr = "详细论述命主十年大运的具体运势，包括<span style='font-weight:bold;'>最适合发展的事业方向、"
				+ "最利得财的方式、是否有缘分、缘分的类型和状况（正缘还是露水之情）</span>等，以及表象下的隐藏信息，"
				+ "并指明需把握的宜逢流年，和需要谨慎的忌逢流年，且给出命理建议和八字化解转运秘法，"
				+ "助力命主全面把握大运方向、顺势而为、转运增福。‹即将上市›";
		final TextView dayunView = rootView.findViewById(R.id.service_desc_view5);
		dayunView.setText(htmlHelper.fromHtml(dayunStr));
		dayunView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BaziUtil.showToast(getContext(), "即将上市，敬请期待");
				BaziUtil.trackEvent(getContext(), "click_shiniandayun_in_cesuan", "");
			}
		});

		String heyueStr = "<span style='font-weight:bold'>揭示双方的先天缘分深浅，以及彼此的命理契合度</span>，推断如果婚恋的状态和特征，"
				+ "性格融合度。八字基因是否互益，夫妻宫是否关联，是融洽的佳偶还是欢喜冤家，"
				+ "<span style='font-weight:bold'>是正缘还是人生过客</span>，亦或有缘无分。"
				+ "并给出追求或相处的建议，助力命主把握缘分、完善姻缘。‹即将上市›";
		final TextView heyueView = rootView.findViewById(R.id.service_desc_view7);
		heyueView.setText(htmlHelper.fromHtml(heyueStr));
		heyueView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BaziUtil.showToast(getContext(), "即将上市，敬请期待");
				BaziUtil.trackEvent(getContext(), "click_bazihehun_in_cesuan", "");
			}
		});

		String cyjStr = "依据民间金口铁断之法研判命主的<span style='font-weight:bold;'>先天财富格局</span>，"
				+ "是否自带财库，以及财库的类型，财富基因的状况，指明<span style='font-weight:bold;'>最适合的取财之道</span>，"
				+ "点明后天<span style='font-weight:bold;'>需要把握的大运时段</span>，助利命主明确、把握自身的财源，事半功倍的赚取财富，提升财富格局。"
				+ "<即将上市>‹即将上市›";
		final TextView cyjView = rootView.findViewById(R.id.service_desc_view8);
		cyjView.setText(htmlHelper.fromHtml(cyjStr));
		cyjView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BaziUtil.showToast(getContext(), "即将上市，敬请期待");
				BaziUtil.trackEvent(getContext(), "click_caiyungeju_in_cesuan", "");
			}
		});

		// Casting the application context to Data requires the app's Application class to be Data,
		// or this throws ClassCastException. getActivity() is non-null here because initViews runs
		// from onCreateView. getChannel must return non-null, since equals is called on its
		// result.
		String channelStr = ((Data)getActivity().getApplicationContext()).getChannel();
		Logger.logVerbose("channel", channelStr);
		// The xiaomi channel hides these four entries
		if (channelStr.equals("xiaomi")) {
			LinearLayout sdyunLayout = rootView.findViewById(R.id.sdyun_layout);
			LinearLayout lnyunLayout = rootView.findViewById(R.id.lnyun_layout);
			LinearLayout hehunLayout = rootView.findViewById(R.id.hehun_layout);
			LinearLayout cyjLayout = rootView.findViewById(R.id.cyj_layout);

			// GONE, rather than INVISIBLE, removes these layouts from the layout pass so they
			// leave no empty space. On any channel other than "xiaomi" all four stay as inflated.
			sdyunLayout.setVisibility(View.GONE);
			lnyunLayout.setVisibility(View.GONE);
			hehunLayout.setVisibility(View.GONE);
			cyjLayout.setVisibility(View.GONE);
		}
    }
}
