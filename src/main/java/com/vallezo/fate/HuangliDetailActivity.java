/*
 * Shows one day's almanac: the Gregorian and lunar dates, the ganzhi line with weekday, the day's
 * yi and ji lists, twelve double-hour cells with luck and relation labels, and a block of day
 * details. onResume either passes a date from the launching intent to applyDate, which rebuilds
 * the user-info JSON held by the Data application object, or calls loadAlmanac directly on the
 * JSON already there. loadAlmanac reads that JSON, fills the header and yi/ji, fills every
 * double-hour cell through buildShichenText, setShichenHe and setShichenLuck, then builds an
 * AlmanacDayDetail and hands it to fillAlmanacViews. The fields link these steps: onCreate must
 * bind the views and load typeface before loadAlmanac uses them. gregorianDate drives the
 * previous/next-day buttons, and yiDatas/jiDatas are what the yi/ji screen receives.
 */
package com.vallezo.fate;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallezo.fate.cviews.TitleView;

import almanac.BaziUtil;
import almanac.DateUtils;

import app.almanac.data.AlmanacInfo;
import app.almanac.core.data.ArticleData;
import app.almanac.data.GanZhiInfo;
import app.almanac.data.ShichenLoader;
import app.almanac.day.AlmanacDayDetail;
import app.bazi.star.Almanac;
import app.bazi.star.BaziTables;
import app.almanac.core.util.LunarDateParser;
import app.bazi.star.Logger;
import app.ui.almanac.AlmanacViewModel;

import ui.text.html.HtmlParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HuangliDetailActivity extends BaseActivity {
    public TextView lunarDate, ganZhiWeekday;
    public TextView yiText, jiText;
    public TextView shichenZi, shichenChou, shichenYin, shichenMao,
            shichenChen, shichenSi, shichenWu, shichenWei,
            shichenShen, shichenYou, shichenXu, shichenHai;
    public TextView tianShenText, taiSuiText, wuXingText, xingXiuText, jianChuText;
    public TextView dayTipText;
    /**
     * Replaced at the end of every loadAlmanac run; fillAlmanacViews reads it, so it must be set
     * before that method is called.
     */
    public AlmanacDayDetail almanacInfo;
    public Typeface typeface;
    /**
     * Overwritten in onResume by the intent extra, so it can become null when the extra is absent.
     */
    public String chooseDate = "";
    /**
     * Holds the day shown, as yyyy-MM-dd text, because loadAlmanac both splits it on "-" and
     * parses it with that pattern; onChangeLunar steps from it.
     */
    public String gregorianDate;
    /**
     * Starts empty and is only replaced when getDailyYiji returns data, so a day without data
     * keeps the previous day's text.
     */
    public String yiDatas = "";
    public String jiDatas = "";
    /**
     * Turns the inline-styled HTML built in this class (colour and bold spans, br tags) into
     * Spannable text for TextViews.
     */
    public HtmlParser htmlHelper = new HtmlParser();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.huangli_detail_layout);
        lunarDate = (TextView) findViewById(R.id.lunar_date);
        ganZhiWeekday = (TextView) findViewById(R.id.ganzhi_weekday);
        yiText = (TextView) findViewById(R.id.yi_content);
        jiText = (TextView) findViewById(R.id.ji_content);
        shichenZi = (TextView) findViewById(R.id.shichen_zi);
        shichenChou = (TextView) findViewById(R.id.shichen_chou);
        shichenYin = (TextView) findViewById(R.id.shichen_yin);
        shichenMao = (TextView) findViewById(R.id.shichen_mao);
        shichenChen = (TextView) findViewById(R.id.shichen_chen);
        shichenSi = (TextView) findViewById(R.id.shichen_si);
        shichenWu = (TextView) findViewById(R.id.shichen_wu);
        shichenWei = (TextView) findViewById(R.id.shichen_wei);
        shichenShen = (TextView) findViewById(R.id.shichen_shen);
        shichenYou = (TextView) findViewById(R.id.shichen_you);
        shichenXu = (TextView) findViewById(R.id.shichen_xu);
        shichenHai = (TextView) findViewById(R.id.shichen_hai);
        tianShenText = (TextView) findViewById(R.id.tian_shen_text);
        taiSuiText = (TextView) findViewById(R.id.tai_sui_text);
        wuXingText = (TextView) findViewById(R.id.wu_xing_text);
        xingXiuText = (TextView) findViewById(R.id.xing_xiu_text);
        jianChuText = (TextView) findViewById(R.id.jian_chu_text);
        dayTipText = (TextView) findViewById(R.id.day_tip_text);

        TextView huangdaoHeader = (TextView) findViewById(R.id.huangdao_header_text);
        // The font file name comes from a string resource; the result is kept in the field because
        // loadAlmanac later applies it to lunarDate.
        typeface = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.chinese_font_name));
        huangdaoHeader.setTypeface(typeface);
        TextView yunshi = (TextView) findViewById(R.id.yunshi);
        TextView caiyun = (TextView) findViewById(R.id.tai_sui_shen_position);
        TextView toushen = (TextView) findViewById(R.id.wu_xing_shen_position);
        TextView huangdao1 = (TextView) findViewById(R.id.huangdao_1);
        TextView huangdao2 = (TextView) findViewById(R.id.huangdao_2);
        huangdao2.setTypeface(typeface);
        yunshi.setTypeface(typeface);
        caiyun.setTypeface(typeface);
        toushen.setTypeface(typeface);
        huangdao1.setTypeface(typeface);
        huangdao1.setTypeface(typeface);

        TitleView titleView = (TitleView) findViewById(R.id.app_title_layout);
        LinearLayout yijiLayout = (LinearLayout) findViewById(R.id.yi_layout);
        LinearLayout jijiLayout = (LinearLayout) findViewById(R.id.ji_layout);
        // The yi and ji panels open the same annotation screen with both lists; the values sent
        // are whatever the last loadAlmanac stored at click time.
        yijiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(HuangliDetailActivity.this, HuangliYijiZhushiActivity.class);
                intent.putExtra("yi_datas", yiDatas);
                intent.putExtra("ji_datas", jiDatas);
                startActivity(intent);
                BaziUtil.trackEvent(HuangliDetailActivity.this, "click_yiji_in_huangli", "");
            }
        });
        jijiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(HuangliDetailActivity.this, HuangliYijiZhushiActivity.class);
                intent.putExtra("yi_datas", yiDatas);
                intent.putExtra("ji_datas", jiDatas);
                startActivity(intent);
                BaziUtil.trackEvent(HuangliDetailActivity.this, "click_yiji_in_huangli", "");
            }
        });
        ImageButton calendarBtn = (ImageButton) findViewById(R.id.calendar_btn);
        // Opens the date-category screen without passing the current date.
        calendarBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HuangliDetailActivity.this, HuangliZeriFenleiActivity.class);
                startActivity(intent);
                BaziUtil.trackEvent(HuangliDetailActivity.this, "click_jirichaxun_in_huangli", "");
            }
        });
        getSupportActionBar().hide();
    }

    /**
     * Has the public View-parameter signature Android needs for a layout onClick attribute; it
     * opens the double-hour screen with no extras, so that screen works out its own hour.
     */
    public void onClickShichenDetail(View view) {
        Intent intent = new Intent(this, ShichenYiJiActivity.class);
        startActivity(intent);
        BaziUtil.trackEvent(HuangliDetailActivity.this, "click_shichen_in_huangli", "");
    }

    @Override
    public void onBackPressed() {
        // Back only closes this activity.
        finish();
    }

    /**
     * A choose_date extra in the launching intent is applied on the first resume and then removed,
     * so later resumes keep the user's navigation. Without it, the user info already stored in
     * Data is shown.
     */
    @Override
    public void onResume() {
        // getIntent returns the launching intent; choose_date is removed from it once applied, so
        // later resumes do not reapply it.
        Intent i = getIntent();
        chooseDate = i.getStringExtra("choose_date");
        // Covers both a missing extra (null) and an empty one; either way the stored user info is
        // shown unchanged.
        if (chooseDate != null && !chooseDate.equals("")) {
            i.removeExtra("choose_date");
            applyDate(chooseDate);
        } else {
            try {
                loadAlmanac();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onResume();
    }

    /**
     * Only the yesterday and tomorrow buttons act; any other view id falls through and does
     * nothing. Both step from gregorianDate, so they depend on a loadAlmanac run having set it,
     * which onResume does before the user can click.
     */
    public void onChangeLunar(View view) {
        switch (view.getId()) {
            case R.id.yesterday_btn:
                applyDate(BaziUtil.previousDay(gregorianDate));
                break;
            case R.id.tommerrow_btn:
                applyDate(BaziUtil.nextDay(gregorianDate));
                break;
        }
    }

    /**
     * Despite its name, shichenArray is a single string: a cell's ganzhi followed by its
     * huangdao/heidao label. Red is chosen when the string contains 黑道, amber otherwise, and bold
     * is added only for the double-hour currently in progress.
     */
    public final Spannable buildShichenText(String shichenArray, String currentShichen) {
        String colorStyle = "";
        String boldStyle = "";
        String newShichenText = "";
        if (currentShichen.equals(BaziTables.shichenNames[ShichenYiJiActivity.getCurrentShichenIndex()])) {
            boldStyle = ";font-weight:bold;";
        }
        colorStyle = "<span style='color:" + BaziUtil.colorToHex(R.color.amber_500, this) + boldStyle + "'>";
        if (shichenArray.contains("黑道")) {
            colorStyle = "<span style='color:" + BaziUtil.colorToHex(R.color.red_800, this) + boldStyle + "'>";
        }
        // Vertical text: a break after every character but the last, plus an extra one after the second
        char[] chars = shichenArray.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            newShichenText += chars[i];
            if (i == 1) {
                newShichenText += "<br>";

            }
            if (i < chars.length - 1) {
                newShichenText += "<br>";
            }
        }
        // The opening span already carries the colour and optional bold style, so the single
        // closing tag wraps the whole cell.
        newShichenText = colorStyle+newShichenText + "</span>";
        return htmlHelper.toSpannable(newShichenText);
    }

    /**
     * Builds a GanZhiInfo from the date text and stores its JSON as the user info. loadAlmanac
     * then reads that JSON back, so the order of these calls matters. Returns false only when
     * building or serialising that info fails. Failures inside loadAlmanac are printed and still
     * return true.
     */
    public final Boolean applyDate(String dateText) {
        Data data = (Data) this.getApplication();
        try {
            GanZhiInfo info = new GanZhiInfo();
            // Concatenating with an empty string turns a null argument into the text "null"
            // instead of passing null.
            info.populate(dateText + "");
            data.setUserInfo(info.getJson());
            try {
                loadAlmanac();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (JSONException | ParseException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Fills the lower detail block from almanacInfo, so it must run after loadAlmanac has built
     * that object. Each optional line is set to GONE when its getter returns null, so no empty gap
     * remains, and is made VISIBLE again for a day that has a value.
     */
    public final void fillAlmanacViews() {
        // Reloaded here because this block's views take the same Chinese font as the header.
        typeface = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.chinese_font_name));
        TextView reminderText = (TextView) findViewById(R.id.reminder_text);
        reminderText.setTypeface(typeface);
        TextView huangdaoText = (TextView) findViewById(R.id.huangdao_text);
        huangdaoText.setText(almanacInfo.getHuangDaoText());
        huangdaoText.setTypeface(typeface);
        TextView jinriyihuangdao = (TextView) findViewById(R.id.yi_huangdao_text);
        if (almanacInfo.getYiHuangDao() != null) {
            jinriyihuangdao.setVisibility(View.VISIBLE);
            jinriyihuangdao.setText(almanacInfo.getYiHuangDao());
        } else {
            jinriyihuangdao.setVisibility(View.GONE);
        }
        TextView huangdaoText2 = (TextView) findViewById(R.id.huangdao_text_below);
        if (almanacInfo.getJiHuangDao() != null) {
            huangdaoText2.setVisibility(View.VISIBLE);
            huangdaoText2.setText(almanacInfo.getJiHuangDao());
        } else {
            huangdaoText2.setVisibility(View.GONE);
        }
        TextView jianChuHuangdao = (TextView) findViewById(R.id.jian_chu_huangdao);
        jianChuHuangdao.setTypeface(typeface);
        jianChuHuangdao.setText(almanacInfo.getJianChuText());
        TextView jcyi = (TextView) findViewById(R.id.jianchu_detail_yi);
        if (almanacInfo.getJianChuYi() != null) {
            jcyi.setVisibility(View.VISIBLE);
            jcyi.setText(almanacInfo.getJianChuYi());
        } else {
            jcyi.setVisibility(View.GONE);
        }
        TextView jcji = (TextView) findViewById(R.id.jianchu_detail_ji);
        if (almanacInfo.getJianChuJi() != null) {
            jcji.setVisibility(View.VISIBLE);
            jcji.setText(almanacInfo.getJianChuJi());
        } else {
            jcji.setVisibility(View.GONE);
        }
        TextView xiaoqianyi = (TextView) findViewById(R.id.naiyin_text);
        xiaoqianyi.setTypeface(typeface);
        xiaoqianyi.setText(almanacInfo.getNaYinText());
        TextView xiaoqianji = (TextView) findViewById(R.id.shi_er_chong);
        xiaoqianji.setText(almanacInfo.getClashText());
        TextView pengzhubaiji = (TextView) findViewById(R.id.peng_zu);
        pengzhubaiji.setTypeface(typeface);
        TextView texttianganbaiji = (TextView) findViewById(R.id.peng_zu_gan_text);
        texttianganbaiji.setText(almanacInfo.getPengZuGanZhi());
        TextView textdizhibaiji = (TextView) findViewById(R.id.peng_zu_zhi_text);
        textdizhibaiji.setText(almanacInfo.getPengZuDay());

        TextView xingxiuqi = (TextView) findViewById(R.id.xingxiu_qi);
        xingxiuqi.setTypeface(typeface);
        xingxiuqi.setText(almanacInfo.getXingXiuName());
        TextView xingxiuwuxing = (TextView) findViewById(R.id.xingxiu_wuxing);
        xingxiuwuxing.setText(almanacInfo.getXingXiuElement());
        TextView xingxiuyishiyi = (TextView) findViewById(R.id.xingxiu_yi_shi_yi);
        if (almanacInfo.getXingXiuYi() != null) {
            xingxiuyishiyi.setVisibility(View.VISIBLE);
            xingxiuyishiyi.setText(almanacInfo.getXingXiuYi());
        } else {
            xingxiuyishiyi.setVisibility(View.GONE);
        }
        TextView xingxiuyishiji = (TextView) findViewById(R.id.xingxiu_yi_shi_ji);
        if (almanacInfo.getXingXiuJi() != null) {
            xingxiuyishiji.setVisibility(View.VISIBLE);
            xingxiuyishiji.setText(almanacInfo.getXingXiuJi());
        } else {
            xingxiuyishiji.setVisibility(View.GONE);
        }
        // The five direction values go, in order joy, wealth, fortune, yang noble and yin noble,
        // into the five TextViews bound in onCreate under the IDs they carry.
        tianShenText.setText(almanacInfo.getJoyGodDirection());
        taiSuiText.setText(almanacInfo.getWealthGodDirection());
        wuXingText.setText(almanacInfo.getFortuneGodDirection());
        xingXiuText.setText(almanacInfo.getYangNobleDirection());
        jianChuText.setText(almanacInfo.getYinNobleDirection());
    }

    /**
     * Loads the day's double-hour data for the given day ganzhi and stores it in Data before
     * returning it. loadAlmanac reads twelve objects from it by index 0 to 11 with the key
     * shichen_gz, so the array must hold them in the 子 to 亥 order.
     */
    public final JSONArray loadShichenArray(String currentGanZhiDay) throws JSONException {
        JSONArray s = null;
        ShichenLoader shichenLoader = new ShichenLoader();
        Data data = (Data) getApplicationContext();
        shichenLoader.loadShichen(HuangliDetailActivity.this, currentGanZhiDay);
        s = shichenLoader.getShichen();
        data.setMenuItems(s);
        return s;
    }

    /**
     * Index 0 of shichenLuckArray carries the huangdao/heidao label and index 4 the relation to
     * the day. A huangdao hour is one step luckier than a heidao hour with the same relation. With
     * no relation, a huangdao hour gets 小吉 and a heidao hour 小凶.
     */
    public final void setShichenLuck(TextView shichenLuckView, String[] shichenLuckArray, String currentShichen) {
        Logger.logVerbose("时辰" + currentShichen, Arrays.toString(shichenLuckArray));
        String luckText = "";
        String info = shichenLuckArray[4];
        // Each test asks whether the fixed list text contains info, so any substring of a list,
        // not only a whole entry, picks that branch. A relation found in no list, such as 三合,
        // leaves luckText empty.
        if (shichenLuckArray[0].contains("黄道")) {
            if (!info.equals("")) {
                if ("生合、六合".contains(info)) {
                    luckText = "大吉";
                } else if ("墓合、拱合".contains(info)) {
                    luckText = "吉";
                } else if ("日刑、日害".contains(info)) {
                    luckText = "小凶";
                } else if ("日破".contains(info)) {
                    luckText = "凶";
                }
            } else {
                luckText = "小吉";
            }
        } else {
            if (!info.equals("")) {
                if ("生合、六合、墓合".contains(info)) {
                    luckText = "小吉";
                } else if ("拱合".contains(info)) {
                    luckText = "平";
                } else if ("日刑、日害".contains(info)) {
                    luckText = "凶";
                } else if ("日破".contains(info)) {
                    luckText = "大凶";
                }
            } else {
                luckText = "小凶";
            }
        }
        shichenLuckView.setText(luckText);
        // 大吉, 吉 and 小吉 all contain 吉 and turn amber, and the three 凶 grades turn red. 平 and an
        // empty result fall to green; for example a heidao hour with 拱合 shows 平 in green.
        if (luckText.contains("吉")) {
            shichenLuckView.setTextColor(getResources().getColor(R.color.amber_500));
        } else if (luckText.contains("凶")) {
            shichenLuckView.setTextColor(getResources().getColor(R.color.red_800));
        } else {
            shichenLuckView.setTextColor(getResources().getColor(R.color.green_500));
        }
        //Highlight
        if (currentShichen.equals(BaziTables.shichenNames[ShichenYiJiActivity.getCurrentShichenIndex()])) {
            shichenLuckView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            shichenLuckView.setBackgroundColor(getResources().getColor(R.color.yellow_300));
        } else {
            shichenLuckView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            shichenLuckView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Writes one double-hour's relation text and colours it. The view's tag caches its original
     * colours so that a later day can restore them.
     */
    public final void setShichenHe(TextView heTextView, String liuhe, String currentShichen) {
        heTextView.setText(liuhe);
        // Only the first call stores the colours, before any amber or red is applied; without
        // this, a view once turned red could never return to its layout colour.
        if (heTextView.getTag() == null) {
            heTextView.setTag(heTextView.getTextColors());
        }
        // Empty text and 三合 use the view's original colour; 生合, 六合, 墓合 and 拱合 are
        // amber, and any other relation is red_800.
        if (!liuhe.equals("") && !liuhe.equals("三合")) {
            if (liuhe.equals("生合") || liuhe.equals("六合") || liuhe.equals("墓合") || liuhe.equals("拱合")) {
                heTextView.setTextColor(getResources().getColor(R.color.amber_500));
            } else {
                heTextView.setTextColor(getResources().getColor(R.color.red_800));
            }
        } else {
            heTextView.setTextColor((ColorStateList) heTextView.getTag());
        }
        // Same current-hour rule as setShichenLuck, but only the weight changes; there is no
        // background here.
        if (currentShichen.equals(BaziTables.shichenNames[ShichenYiJiActivity.getCurrentShichenIndex()])) {
            heTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            heTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    /**
     * Needs the user-info keys GregorianDateTime, TianGanDiZhiYear, LYear, TianGanDiZhiMonth and
     * TianGanDiZhiDay. JSON and parse errors inside the inner try are only printed and the method
     * carries on. A failure after that block, such as a missing TianGanDiZhiDay, leaves the method
     * and is printed by the caller.
     */
    public final void loadAlmanac() throws Exception {
        Data data = (Data) getApplication();
        JSONObject userInfo = data.getUserInfo();
        gregorianDate = userInfo.getString("GregorianDateTime");
        int[] dateArray = BaziTables.splitDate(gregorianDate, "-");
        Logger.logVerbose("年月日", dateArray[0] + "|" + dateArray[1] + "|" + dateArray[2]);
        // lArray[0] indexes the lunar month names and lArray[1] is the lunar day passed to
        // lunarDayName.
        int[] lArray = LunarDateParser.parseLunarDate(gregorianDate);
        // Created before the try, so if parsing fails the calendar keeps the current time, and the
        // detail block built at the end describes now rather than the chosen day.
        Calendar calendar = Calendar.getInstance();
        try {
            TextView gregorianDateView = (TextView) findViewById(R.id.gregorian_date);
            gregorianDateView.setText(DateUtils.replaceRegex(gregorianDate, "-", "."));
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date date = format.parse(gregorianDate);
            calendar.setTime(date);
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; subtracting one gives 0 to 6
            // with Sunday as 0 for formatWeekday.
            int week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            lunarDate.setTypeface(typeface);
            lunarDate.setText("农历" + BaziTables.lunarMonthNames[lArray[0]] +"月"+ BaziTables.lunarDayName(lArray[1]));
            BaziTables.getGanZhiDateText(dateArray[0], dateArray[1], dateArray[2]);
            // Joins the year ganzhi, LYear and "年 ", then the month ganzhi with "月 " and the day
            // ganzhi with "日"; the weekday is appended after it.
            String ganZhiText = userInfo.getString("TianGanDiZhiYear") + userInfo.getString("LYear") + "年 "
                    + userInfo.getString("TianGanDiZhiMonth") + "月 " + userInfo.getString("TianGanDiZhiDay") + "日";
            ganZhiWeekday.setText(ganZhiText + BaziTables.formatWeekday(week, "星期"));
            Almanac almanac = new Almanac();
            // The calendar holds the parsed date at midnight, so the hour passed is 0. One is
            // added to the month because Calendar months start at zero.
            String[] fourPillars = almanac.getFourPillars(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE), calendar.get(Calendar.HOUR_OF_DAY));
            Logger.logVerbose("四柱diy", Arrays.toString(fourPillars) + gregorianDate);
            // Entries 1 and 2 of the four pillars select the day's yi/ji row.
            JSONArray diyYiji = AlmanacViewModel.getDailyYiji(HuangliDetailActivity.this, fourPillars[1], fourPillars[2]);
            if (diyYiji != null) {
                // Entries 3 and 4 of the returned row are the yi and ji texts; the same strings
                // are shown and kept for the annotation screen.
                yiDatas = diyYiji.optString(3);
                jiDatas = diyYiji.optString(4);
                yiText.setText(diyYiji.optString(3));
                jiText.setText(diyYiji.optString(4));
            }
            // The note line opens an article screen with a fixed title and an HTML body that
            // contains one coloured closing span.
            TextView moreInfo = (TextView) findViewById(R.id.more_info);
            Spannable spannableString = htmlHelper.toSpannable("*本黄历依据《钦定协纪辩方书》"+
                    "<span style='font-weight:bold;'"+">‹了解详情›</span>");
            moreInfo.setText(spannableString);
            moreInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(HuangliDetailActivity.this, ArticleDetialActivity.class);
                    String discrition = "&#12288;&#12288;《钦定协纪辩方书》是乾隆四年（1739年）奉乾隆御旨，庄亲王允禄带领监制，动用梅毂成、何国宗等华夏数十位易学大成学者、官员历时三年编撰而成，并由乾隆亲自作序并提名，收录于《四库全书》。其在重视程度、专业高度、团队规模迄今为止都是空前的，对于易学特别是择吉上的造诣和贡献远非一般民间通书可比。<br>&#12288;&#12288;所谓“纪”，为岁、月、日、星辰、历数五纪；所谓“方”，为东、南、西、北、中五方；所谓“协纪辩方”即协调天时、辨识地利，做到顺应天时地利，从而必能趋吉避凶、福至而祸远。<br>&#12288;&#12288;《协纪辩方书》共三十六卷，对历代星象、神煞、历学、择吉进行汇总考证、去伪存真、修正集精，并结合五行、风水、命理、星象，研判天文、地理、人事而整理出一套极为全面、权威、实用的择日系统，成为中华文化精髓中的一块无上瑰宝。<br><br>&#12288;&#12288;<span style='color:"+BaziUtil.colorToHex(R.color.gold_light, HuangliDetailActivity.this)+"'>明心历书依托于《协纪辩方书》，并根据现代生活习惯进行了转换和翻译，方便当下日常应用、择吉避凶，真正使这部集中化大智慧的玄学巨著能服务于国人，助势民族文化振兴。</span>";
                    intent.putExtra("data", new ArticleData("《钦定协纪辩方书》", discrition, "", ""));
                    HuangliDetailActivity.this.startActivity(intent);
                }
            });
            // With a stored personal chart, each non-empty personal hint becomes one line followed
            // by a br tag. It is red when it contains 相冲, 相刑 or 相害 and amber otherwise. When every
            // hint is empty, the default tip resource is shown instead.
            AlmanacInfo appData = data.getMingzhuChart();
            if (appData != null) {
                String[] yijiArray = AlmanacViewModel.getYiji(this, appData.getPillars(), userInfo.getString("TianGanDiZhiDay"));
                String conflictShichen = "";
                for (int i = 0; i < yijiArray.length; i++) {
                    if (!yijiArray[i].equals("")) {
                        if (yijiArray[i].contains("相冲") || yijiArray[i].contains("相刑") || yijiArray[i].contains("相害")) {
                            conflictShichen += "<span style='color:" + BaziUtil.colorToHex(R.color.red_800, this) + "'>" + yijiArray[i] + "</span><br>";
                        } else {
                            conflictShichen += "<span style='color:" + BaziUtil.colorToHex(R.color.amber_500, this) + "'>" + yijiArray[i] + "</span><br>";
                        }
                    }
                }
                if (!conflictShichen.equals("")) {
                    Spannable spannableText = htmlHelper.toSpannable(conflictShichen);
                    dayTipText.setText(spannableText);
                } else {
                    dayTipText.setText(getResources().getString(R.string.day_tip_text));
                }
            } else {
                // Without a chart, the tip becomes a prompt that opens TestActivity with
                // fragment_id 5.
                dayTipText.setText("<点击完善信息查询您的当日宜忌>");
                dayTipText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(HuangliDetailActivity.this, TestActivity.class);
                        intent.putExtra("fragment_id", 5);
                        startActivity(intent);
                    }
                });
            }
        } catch (JSONException | ParseException e) {
            e.printStackTrace();
        }
        // Read outside the try, so a missing key here ends loadAlmanac with a JSONException for
        // the caller to handle.
        String currentGanZhiDay = userInfo.getString("TianGanDiZhiDay");
        JSONArray shichenArray = loadShichenArray(currentGanZhiDay);
        // Keyed by the branch characters 子 to 亥; each value is a String[] whose entry 0 is the
        // label and entry 4 the relation.
        HashMap<String , String[]> shichenInfo = AlmanacViewModel.getHuangdaoHours(HuangliDetailActivity.this, currentGanZhiDay);
        // Each cell joins the ganzhi at the same index with that branch's label. A branch missing
        // from the map gives null, and indexing it throws a NullPointerException.
        shichenZi.setText(buildShichenText(shichenArray.getJSONObject(0).getString("shichen_gz") + (shichenInfo.get("子"))[0], "子"));
        shichenChou.setText(buildShichenText(shichenArray.getJSONObject(1).getString("shichen_gz") + (shichenInfo.get("丑"))[0], "丑"));
        shichenYin.setText(buildShichenText(shichenArray.getJSONObject(2).getString("shichen_gz") + (shichenInfo.get("寅"))[0], "寅"));
        shichenMao.setText(buildShichenText(shichenArray.getJSONObject(3).getString("shichen_gz") + (shichenInfo.get("卯"))[0], "卯"));
        shichenChen.setText(buildShichenText(shichenArray.getJSONObject(4).getString("shichen_gz") + (shichenInfo.get("辰"))[0], "辰"));
        shichenSi.setText(buildShichenText(shichenArray.getJSONObject(5).getString("shichen_gz") + (shichenInfo.get("巳"))[0], "巳"));
        shichenWu.setText(buildShichenText(shichenArray.getJSONObject(6).getString("shichen_gz") + (shichenInfo.get("午"))[0], "午"));
        shichenWei.setText(buildShichenText(shichenArray.getJSONObject(7).getString("shichen_gz") + (shichenInfo.get("未"))[0], "未"));
        shichenShen.setText(buildShichenText(shichenArray.getJSONObject(8).getString("shichen_gz") + (shichenInfo.get("申"))[0], "申"));
        shichenYou.setText(buildShichenText(shichenArray.getJSONObject(9).getString("shichen_gz") + (shichenInfo.get("酉"))[0], "酉"));
        shichenXu.setText(buildShichenText(shichenArray.getJSONObject(10).getString("shichen_gz") + (shichenInfo.get("戌"))[0], "戌"));
        shichenHai.setText(buildShichenText(shichenArray.getJSONObject(11).getString("shichen_gz") + (shichenInfo.get("亥"))[0], "亥"));
        TextView shichenziLiuHe = (TextView) findViewById(R.id.shichen_zi_he);
        TextView shichenchouLiuHe = (TextView) findViewById(R.id.shichen_chou_he);
        TextView shichenyinLiuHe = (TextView) findViewById(R.id.shichen_yin_he);
        TextView shichenmaoLiuHe = (TextView) findViewById(R.id.shichen_mao_he);
        TextView shichenchenLiuHe = (TextView) findViewById(R.id.shichen_chen_he);
        TextView shichensiLiuHe = (TextView) findViewById(R.id.shichen_si_he);
        TextView shichenwuLiuHe = (TextView) findViewById(R.id.shichen_wu_he);
        TextView shichenweiLiuHe = (TextView) findViewById(R.id.shichen_wei_he);
        TextView shichenshenLiuHe = (TextView) findViewById(R.id.shichen_shen_he);
        TextView shichenyouLiuHe = (TextView) findViewById(R.id.shichen_you_he);
        TextView shichenxuLiuHe = (TextView) findViewById(R.id.shichen_xu_he);
        TextView shichenhaiLiuHe = (TextView) findViewById(R.id.shichen_hai_he);
        // The relation row uses entry 4 of each branch's array; the luck row below passes the
        // whole array.
        setShichenHe(shichenziLiuHe, shichenInfo.get("子")[4], "子");
        setShichenHe(shichenchouLiuHe, shichenInfo.get("丑")[4], "丑");
        setShichenHe(shichenyinLiuHe, shichenInfo.get("寅")[4], "寅");
        setShichenHe(shichenmaoLiuHe, shichenInfo.get("卯")[4], "卯");
        setShichenHe(shichenchenLiuHe, shichenInfo.get("辰")[4], "辰");
        setShichenHe(shichensiLiuHe, shichenInfo.get("巳")[4], "巳");
        setShichenHe(shichenwuLiuHe, shichenInfo.get("午")[4], "午");
        setShichenHe(shichenweiLiuHe, shichenInfo.get("未")[4], "未");
        setShichenHe(shichenshenLiuHe, shichenInfo.get("申")[4], "申");
        setShichenHe(shichenyouLiuHe, shichenInfo.get("酉")[4], "酉");
        setShichenHe(shichenxuLiuHe, shichenInfo.get("戌")[4], "戌");
        setShichenHe(shichenhaiLiuHe, shichenInfo.get("亥")[4], "亥");
        TextView shichenziLuck = (TextView) findViewById(R.id.shichen_zi_luck);
        TextView shichenchouLuck = (TextView) findViewById(R.id.shichen_chou_luck);
        TextView shichenyinLuck = (TextView) findViewById(R.id.shichen_yin_luck);
        TextView shichenmaoLuck = (TextView) findViewById(R.id.shichen_mao_luck);
        TextView shichenchenLuck = (TextView) findViewById(R.id.shichen_chen_luck);
        TextView shichensiLuck = (TextView) findViewById(R.id.shichen_si_luck);
        TextView shichenwuLuck = (TextView) findViewById(R.id.shichen_wu_luck);
        TextView shichenweiLuck = (TextView) findViewById(R.id.shichen_wei_luck);
        TextView shichenshenLuck = (TextView) findViewById(R.id.shichen_shen_luck);
        TextView shichenyouLuck = (TextView) findViewById(R.id.shichen_you_luck);
        TextView shichenxuLuck = (TextView) findViewById(R.id.shichen_xu_luck);
        TextView shichenhaiLuck = (TextView) findViewById(R.id.shichen_hai_luck);
        setShichenLuck(shichenziLuck, shichenInfo.get("子"), "子");
        setShichenLuck(shichenchouLuck, shichenInfo.get("丑"), "丑");
        setShichenLuck(shichenyinLuck, shichenInfo.get("寅"), "寅");
        setShichenLuck(shichenmaoLuck, shichenInfo.get("卯"), "卯");
        setShichenLuck(shichenchenLuck, shichenInfo.get("辰"), "辰");
        setShichenLuck(shichensiLuck, shichenInfo.get("巳"), "巳");
        setShichenLuck(shichenwuLuck, shichenInfo.get("午"), "午");
        setShichenLuck(shichenweiLuck, shichenInfo.get("未"), "未");
        setShichenLuck(shichenshenLuck, shichenInfo.get("申"), "申");
        setShichenLuck(shichenyouLuck, shichenInfo.get("酉"), "酉");
        setShichenLuck(shichenxuLuck, shichenInfo.get("戌"), "戌");
        setShichenLuck(shichenhaiLuck, shichenInfo.get("亥"), "亥");
        data.setMenuItems(shichenArray);
        // Built from the calendar set above, then fillAlmanacViews reads it, so these two lines
        // must stay in this order.
        almanacInfo = new AlmanacDayDetail(this, calendar);
        fillAlmanacViews();
    }

}
