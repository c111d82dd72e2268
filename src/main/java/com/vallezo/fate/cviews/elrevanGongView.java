/*
 * Renders one palace cell of a chart as a custom LinearLayout. populate() looks up the child
 * containers, stores the chart and the cell key this_gong_zhuxing, and fills the fixed labels. It
 * then builds three star lists by matching the key against chart arrays and reading the
 * ChartBuilder table entry at the same index, draws each star as a vertical TextView, and fills
 * the aligned mark rows. setTransformations() later splits transformation strings into the siHua_*
 * fields and redraws the mark rows, the side columns and the palace role. The drawing methods
 * depend on the containers and layout params assigned in populate(), so populate() has to run
 * before them.
 */
package com.vallezo.fate.cviews;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallezo.fate.R;

import app.almanac.data.BaziChart;
import fate.chart.ChartBuilder;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Shared per-cell state lives in public fields, and the drawing and collecting methods read and
 * overwrite it.
 */
public class elrevanGongView extends LinearLayout implements Serializable {
    public BaziChart chart;
    /**
     * siHua_y and siHua_x are the first and second characters of transform_y; siHua_A and siHua_z
     * are the first and second of transform_x. An empty string means that pair is absent, and
     * every check compares with "" rather than null.
     */
    public String siHua_x = "";
    public String siHua_y = "";
    public String siHua_z = "";
    public String siHua_A = "";
    /**
     * Cell key matched with equals() against entries of the chart arrays; set by populate() or
     * bindChart().
     */
    public String this_gong_zhuxing;
    /**
     * Written by showPalaceRole() only when one of its comparisons matches, so it keeps its
     * previous value (initially null) otherwise.
     */
    public String siHua_palace_role;
    /**
     * The three lists are recreated by populate() and bindChart(). Their insertion order is the
     * drawing order, and it is also the column order the mark rows in fillStarRows() line up with.
     */
    public ArrayList<String> zhuxing_list;
    public ArrayList<String> fuxing_list;
    public ArrayList<String> xiaoxing_list;
    /**
     * The four container fields stay null until populate() assigns them from the inflated layout.
     */
    public LinearLayout starContainer;
    public LinearLayout lin_refrence;
    public LinearLayout lin_left;
    public LinearLayout lin_right;
    /**
     * Also built in populate(). Star views and side-column views use -2 margins on every side;
     * params_transform1 keeps zero margins.
     */
    public LinearLayout.LayoutParams params_star_container;
    public LinearLayout.LayoutParams params_mid;
    public LinearLayout.LayoutParams params_transform1;

    /**
     * Boundaries on the combined main plus auxiliary star count, used by applyTextStyle() to pick
     * a font size.
     */
    public int digit2_threshold = 4;
    public int digit2small_threshold = 5;
    public int digit2big_threshold = 6;
    public int digit3_threshold = 7;
    public int digit4_threshold = 8;

    /**
     * Text sizes passed to TextView.setTextSize, read in sp. getFontsize() can lower font_size and
     * font_size_6digit in place, and applyTextStyle() reads the current values at each call.
     */
    public int font_size = 10;
    public int font_size_7digit = 9;
    public int font_size_6digit = 8;
    public int font_size_5digit = 7;
    public int font_size_4digit = 6;

    /**
     * Inflates ziweigong_layout with this view as the parent, which supplies every id that
     * findViewById looks up later.
     */
    public elrevanGongView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.ziweigong_layout, this);
    }

    /**
     * Does not inflate the layout, so the child ids used by populate() and the show methods come
     * only through the two-argument constructor.
     */
    public elrevanGongView(Context context) {
        super(context);
    }

    /**
     * Returns font_size as it was on entry, but first lowers font_size and font_size_6digit by one
     * for each condition that holds. Both conditions can apply: with 3 main and 3 auxiliary stars
     * (6 in total) and 5 minor stars, font_size goes from 10 to 8 while 10 is returned. The
     * changes persist, so each further call can lower the sizes again. The lists must already be
     * built.
     */
    private int getFontsize() {
        int tmp_fontsize = font_size;

        int zhuxing_size = zhuxing_list.size();
        int fuxing_size = fuxing_list.size();
        int total_star = fuxing_size + zhuxing_size;
        int xiaoxing_size = xiaoxing_list.size();

        if (total_star >= 4 && xiaoxing_size >= 5) {
            font_size -= 1;
            font_size_6digit -= 1;
        }
        if (total_star >= 6 && xiaoxing_size >= 3) {
            font_size -= 1;
            font_size_6digit -= 1;
        }

        return tmp_fontsize;
    }

    /**
     * Looks glod_star up in the four-element result of
     * ChartBuilder.getFourTransforms(block_branch). Indexes 0 to 3 map to the four mark characters
     * and the first match wins; with no match the result is "". For example, a star equal to the
     * element at index 2 yields "科".
     */
    public final String getSiHuaMark(String glod_star, String block_branch) {
        String mark_symol = "";
        // An empty star or branch returns "" without consulting ChartBuilder.
        if (block_branch.equals("") || glod_star.equals("") || glod_star == null|| block_branch == null) {

            return mark_symol;
        }

        String[] fourTransformStars = ChartBuilder.getFourTransforms(block_branch);
        for (int i = 0; i < fourTransformStars.length; i++) {
            if (fourTransformStars[i].equals(glod_star)) {
                if (i == 0) {
                    mark_symol = "禄";
                } else if (i == 1) {
                    mark_symol = "权";
                } else if (i == 2) {
                    mark_symol = "科";
                } else if (i == 3) {
                    mark_symol = "忌";
                }
                break;
            }
        }

        return mark_symol;
    }

    /**
     * Rebuilds the three star lists for a new chart and key without touching any view. A caller
     * must run the draw and fill methods afterwards to see the change.
     */
    public void bindChart(BaziChart chart,String name) {
        this.zhuxing_list = new ArrayList<String>();
        this.fuxing_list = new ArrayList<String>();
        this.xiaoxing_list = new ArrayList<String>();
        this.this_gong_zhuxing = name;
        this.chart = chart;
        // Each collect method appends only to its own list, so their relative order does not
        // matter; the order inside each method sets the display order.
        collectZhuxing();
        collectFuxing();
        collectXiaoxing();
    }

    /**
     * Clears lin_root and picks a role label by comparing twelve chart values with the key. The
     * checks are independent ifs, so when several match, the last one wins. It then shows the
     * hidden-stem text for the matching palace, optional green and red transformation lines, and
     * finally the role label.
     */
    public final void showPalaceRole() {
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.lin_root);
        linearLayout.removeAllViews();
        if (chart.getSolarDate().equals(this_gong_zhuxing)) {
            siHua_palace_role = "命宫";
        }
        if (chart.getYearStemName().equals(this_gong_zhuxing)) {
            siHua_palace_role = "兄弟";
        }
        if (chart.getMonthStemName().equals(this_gong_zhuxing)) {
            siHua_palace_role = "夫妻";
        }
        if (chart.getDayStemName().equals(this_gong_zhuxing)) {
            siHua_palace_role = "子女";
        }
        if (chart.getHourStemName().equals(this_gong_zhuxing)) {
            siHua_palace_role = "财帛";
        }
        if (chart.getYearBranchName().equals(this_gong_zhuxing)) {
            siHua_palace_role = "疾厄";
        }
        if (chart.getMonthBranchName().equals(this_gong_zhuxing)) {
            siHua_palace_role = "迁移";
        }
        if (chart.getDayBranchName().equals(this_gong_zhuxing)) {
            siHua_palace_role = "交友";
        }
        if (chart.getHourBranchName().equals(this_gong_zhuxing)) {
            siHua_palace_role = "官禄";
        }
        if (chart.getYearNaYin().equals(this_gong_zhuxing)) {
            siHua_palace_role = "田宅";
        }
        if (chart.getMonthNaYin().equals(this_gong_zhuxing)) {
            siHua_palace_role = "福德";
        }
        if (chart.getDayNaYin().equals(this_gong_zhuxing)) {
            siHua_palace_role = "父母";
        }

        // This view is added even when no palace name matches, in which case it stays empty.
        TextView palace_textview = new TextView(getContext());
        // contains() is a substring test, so the first palace name that includes the role label
        // picks the index into getHourHiddenStems().
        for (int i = 0; i < ChartBuilder.palaceNames.length; i++) {
            if (ChartBuilder.palaceNames[i].contains(siHua_palace_role)) {
                palace_textview.setTextSize(8);
                palace_textview.setText(chart.getHourHiddenStems()[i]);
                palace_textview.setGravity(Gravity.CENTER);
                String ss = chart.getHourHiddenStems()[i];
                break;
            }
        }
        linearLayout.addView(palace_textview);

        // Size and negative padding shrink as pairs appear. Base 12 with -2; siHua_x set gives 11
        // with -4; siHua_z set subtracts 2 more and uses -6, so both set gives 9 with -6, and
        // siHua_z alone gives 10 with -6.
        int text_size = 12;
        int text_padding = -2;
        if (!siHua_x.equals("")) {
            text_size = text_size - 1;
            text_padding = -4;
        }

        if (!siHua_z.equals("")) {
            text_size = text_size - 2;
            text_padding = -6;
        }

        // The siHua_z line (green) is added before the siHua_x line (red), and both come before
        // the role label.
        if (!siHua_z.equals("")) {
            // The last argument passed to ChartBuilder.getYearPrefix is 1 for siHua_z and 0 for
            // siHua_x.
            String yearPrefixLabel = ChartBuilder.getYearPrefix(siHua_z, this_gong_zhuxing, 1);
            TextView txt_view = new TextView(getContext());
            txt_view.setTextColor(getResources().getColor(R.color.color_green));
            txt_view.setTextSize(text_size);
            txt_view.setPadding(0, text_padding, 0, text_padding);
            txt_view.setText(yearPrefixLabel);
            txt_view.setGravity(Gravity.RIGHT);
            linearLayout.addView(txt_view);

        }

        if (!siHua_x.equals("")) {
            String longyan_branch_label = ChartBuilder.getYearPrefix(siHua_x, this_gong_zhuxing, 0);
            TextView txt_view = new TextView(getContext());
            txt_view.setTextColor(getResources().getColor(R.color.color_red));
            txt_view.setTextSize(text_size);
            txt_view.setPadding(0, text_padding, 0, text_padding);
            txt_view.setText(longyan_branch_label);
            txt_view.setGravity(Gravity.RIGHT);
            linearLayout.addView(txt_view);

        }
        TextView txt_view_label = new TextView(getContext());
        txt_view_label.setTextColor(getResources().getColor(R.color.color_palace_role));
        txt_view_label.setTextSize(text_size);
        txt_view_label.setPadding(0, text_padding, 0, text_padding);
        txt_view_label.setText(siHua_palace_role);
        txt_view_label.setGravity(Gravity.RIGHT);
        linearLayout.addView(txt_view_label);

    }

    /**
     * Shows the first decade luck entry that contains the key as a substring. If none does,
     * txt_luck_year keeps its layout text.
     */
    public final void showStarName() {
        String[] luck_yearsTitles = chart.getDecadeLuckCycles();
        for (int i = 0; i < luck_yearsTitles.length; i++) {
            if (luck_yearsTitles[i].contains(this_gong_zhuxing)) {
                TextView txt_view = (TextView) findViewById(R.id.txt_luck_year);
                txt_view.setTextSize(12);
                txt_view.setText(luck_yearsTitles[i]);
                break;

            }
        }
    }

    /**
     * The index of the month hidden-stem entry equal to the key selects ChartBuilder.lifeStages,
     * so both arrays must line up by index. With no match the view is left unchanged.
     */
    public final void showMinorStar() {
        String[] minor_start = chart.getMonthHiddenStems();
        TextView txt_view = (TextView) findViewById(R.id.txt_this_gong_life_stage);
        for (int i = 0; i < minor_start.length; i++) {
            if (minor_start[i].equals(this_gong_zhuxing)) {
                txt_view.setTextSize(8);
                txt_view.setText(ChartBuilder.lifeStages[i]);
                break;
            }
        }
    }

    /**
     * Same index lookup as showMinorStar(), but it pairs getYearHiddenStems() with
     * ChartBuilder.shenShaGods and writes white text into txt_keys.
     */
    public final void showMinorTag() {
        String[] shengshas = chart.getYearHiddenStems();
        for (int i = 0; i < shengshas.length; i++) {
            if (shengshas[i].equals(this_gong_zhuxing)) {
                TextView txt_view = (TextView) findViewById(R.id.txt_keys);
                txt_view.setTextSize(8);
                txt_view.setTextColor(getResources().getColor(R.color.color_white));
                txt_view.setText(ChartBuilder.shenShaGods[i]);
                break;
            }
        }

    }

    /**
     * These getters return the field lists themselves, so changes a caller makes show up in this
     * view's later drawing.
     */
    public ArrayList<String> getFuxing_list() {
        return fuxing_list;
    }

    public ArrayList<String> getXiaoxing_list() {
        return xiaoxing_list;
    }

    public ArrayList<String> getZhuxing_list() {
        return zhuxing_list;
    }

    /**
     * For each main star, appends the suffix found at the star's index in ChartBuilder.allStars,
     * then lays the characters out one per line. Characters sit at offsets 0, 2, 4, 6 and 8
     * because of the "\n" between them, which is why the spans cover 0–3, 4–5, 6–7 and 8–9.
     * Lengths other than 2 to 5 leave the view without text, but it is still added.
     */
    public final void drawZhuxingViews() {

        for (int i = 0; i < zhuxing_list.size(); i++) {
            String star = zhuxing_list.get(i);
            TextView txt = new TextView(getContext());
            // Type 0 sizing uses the combined main plus auxiliary count, so every star view in the
            // cell gets the same size.
            applyTextStyle(txt, 0, zhuxing_list.size() + fuxing_list.size());


            // getDayHiddenStems() must line up by index with ChartBuilder.allStars. If the star is
            // not in allStars, the suffix stays "" and only the name is shown.
            String[] star_tail = chart.getDayHiddenStems();
            String star_suffix = "";
            for (int j = 0; j < ChartBuilder.allStars.length; j++) {
                if (ChartBuilder.allStars[j].equals(star)) {
                    star_suffix = star_tail[j];
                    break;
                }
            }

            star = star + star_suffix;

            // Two characters are shown in the default text color. From three characters on, the
            // first two (span 0–3) turn red and the third gray. For example, name "AB" with suffix
            // "C" becomes "A\nB\nC", with red over offsets 0–2 and gray at 4.
            if (star.length() == 2) {
                txt.setText(star.substring(0, 1) + "\n" + star.substring(1, 2));
            } else if (star.length() == 3) {
                SpannableStringBuilder spannable_three_digit = new SpannableStringBuilder(star.substring(0, 1)
                        + "\n" + star.substring(1, 2) + "\n" + star.substring(2, 3));

                spannable_three_digit.setSpan(new ForegroundColorSpan(Color.RED), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable_three_digit.setSpan(new ForegroundColorSpan(Color.GRAY), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                txt.setText(spannable_three_digit);
            } else if (star.length() == 4) {
                SpannableStringBuilder spannable = new SpannableStringBuilder(star.substring(0, 1)
                        + "\n" + star.substring(1, 2) + "\n" + star.substring(2, 3) + "\n" + star.substring(3, 4));

                spannable.setSpan(new ForegroundColorSpan(Color.RED), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(Color.GRAY), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The fourth character at offset 6 gets a red background with white text. In the
                // five-character case, the fifth at offset 8 gets green.
                spannable.setSpan(new BackgroundColorSpan(Color.RED), 6, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(Color.WHITE), 6, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                txt.setText(spannable);
            } else if (star.length() == 5) {
                SpannableStringBuilder spannable = new SpannableStringBuilder(star.substring(0, 1)
                        + "\n" + star.substring(1, 2) + "\n" + star.substring(2, 3) + "\n" + star.substring(3, 4) + "\n" + star.substring(4, 5));

                spannable.setSpan(new ForegroundColorSpan(Color.RED), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(Color.GRAY), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new BackgroundColorSpan(Color.RED), 6, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(Color.WHITE), 6, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new BackgroundColorSpan(Color.GREEN), 8, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(Color.WHITE), 8, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                txt.setText(spannable);
            }

            starContainer.addView(txt, params_star_container);
        }
    }

    /**
     * Auxiliary stars are colored light red or dark yellow, then laid out one character per line
     * like the main stars. The three-character case builds HTML instead of spans. Lengths other
     * than 2 to 4 leave the view empty, but it is still added.
     */
    public final void drawFuxingViews() {
        for (int i = 0; i < fuxing_list.size(); i++) {
            String star = fuxing_list.get(i);
            String star_suffix_tmp = "";
            TextView txt = new TextView(getContext());
            int color = 0;
            // contains() on the joined string is a substring test, so any star name found anywhere
            // in it, even a single character of it, gets the light-red color.
            if ("左辅、右弼、天魁、天钺、文昌、文曲、禄存、天马".contains(star)) {
                color = getResources().getColor(R.color.color_light_red);
            } else {
                color = getResources().getColor(R.color.color_dark_yellow);
            }


            txt.setTextColor(color);
            applyTextStyle(txt, 0, zhuxing_list.size() + fuxing_list.size());

            String[] star_tail = chart.getDayHiddenStems();
            for (int j = 0; j < ChartBuilder.allStars.length; j++) {
                if (ChartBuilder.allStars[j].equals(star)) {
                    star_suffix_tmp = star_tail[j];
                    break;
                }
            }

            String star_suffix = star + star_suffix_tmp;


            if (star_suffix.length() == 2) {
                txt.setText(star_suffix.substring(0, 1) + "\n" + star_suffix.substring(1, 2));
            } else if (star_suffix.length() == 3) {
                // Masking with 0xFFFFFF drops the alpha byte so the color fits a #RRGGBB
                // attribute. For example, 0xFF123456 becomes "#123456".
                String color_star = String.format("#%06X", (0xFFFFFF & color));
                String color_gray = String.format("#%06X", (0xFFFFFF & Color.GRAY));

                // Puts the first two characters in the star color with a line break between them,
                // then the third in gray on the next line.
                Spanned sp = Html.fromHtml(String.format("<font color='%s'>%s<br/>%s</font><br/><font color='%s'>%s", color_star, star_suffix.substring(0, 1),
                        star_suffix.substring(1, 2), color_gray, star_suffix.substring(2, 3)));
                txt.setText(sp);
            } else if (star_suffix.length() == 4) {
                SpannableStringBuilder spannable = new SpannableStringBuilder(star_suffix.substring(0, 1)
                        + "\n" + star_suffix.substring(1, 2)
                        + "\n" + star_suffix.substring(2, 3)
                        + "\n" + star_suffix.substring(3, 4));
                // Same four-character layout as the main stars, except the first two characters
                // take the star's own color instead of red.
                spannable.setSpan(new ForegroundColorSpan(color), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(Color.GRAY), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new BackgroundColorSpan(Color.RED), 6, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(Color.WHITE), 6, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                txt.setText(spannable);
            }
            starContainer.addView(txt, params_star_container);
        }
    }

    /**
     * Minor stars get type 1 sizing, which still uses the main plus auxiliary count rather than
     * the minor count. A two-character name is split over two lines. Any other length is laid out
     * from its first three characters only, so a fourth or later character is not shown.
     */
    public final void drawXiaoxingViews() {

        for (int i = 0; i < xiaoxing_list.size(); i++) {
            String star = xiaoxing_list.get(i);
            String star_suffix_tmp = "";
            TextView txt = new TextView(getContext());
            txt.setTextColor(getResources().getColor(R.color.color_light_gray));
            applyTextStyle(txt, 1, zhuxing_list.size() + fuxing_list.size());

            String[] star_tail = chart.getDayHiddenStems();
            for (int j = 0; j < ChartBuilder.allStars.length; j++) {
                if (ChartBuilder.allStars[j].equals(star)) {
                    star_suffix_tmp = star_tail[j];
                    break;
                }
            }

            String star_suffix = star + star_suffix_tmp;

            if (star_suffix.length() == 2) {
                txt.setText(star_suffix.substring(0, 1) + "\n" + star_suffix.substring(1, 2));
            } else {
                SpannableStringBuilder spannable_two = new SpannableStringBuilder(star_suffix.substring(0, 1) + "\n" + star_suffix.substring(1, 2) + "\n" + star_suffix.substring(2, 3));
                // The first two characters keep the light-gray text color and the third, usually
                // the suffix, is gray.
                spannable_two.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_light_gray)), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable_two.setSpan(new ForegroundColorSpan(Color.GRAY), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                txt.setText(spannable_two);
            }
            starContainer.addView(txt, params_star_container);
        }
    }

    /**
     * For type 0, the counts split into bands: up to 4 uses font_size with -6 right padding, 5
     * uses font_size_7digit with -5, 6 uses font_size_6digit with -4, 7 uses font_size_5digit with
     * -3, and 8 or more uses font_size_4digit with -2. The bands do not conflict; at 8 the first
     * and third checks both apply the same values. For example, 3 main plus 2 auxiliary stars (5)
     * give size 9 with padding -5.
     */
    public final void applyTextStyle(TextView txt, int tag_type, int extra_string_size) {
        // tag_type: 0 main and auxiliary stars, 1 minor stars, 2 transformation marks, 3 luck column

        if (tag_type == 0) {
            if (extra_string_size >= digit4_threshold) {
                txt.setPadding(0, 0, -2, 0);
                txt.setTextSize(font_size_4digit);
            }

            if (extra_string_size <= digit2_threshold) {
                txt.setPadding(0, 0, -6, 0);
                txt.setTextSize(font_size);
            }

            if (extra_string_size > digit3_threshold && extra_string_size <= digit4_threshold) {
                txt.setPadding(0, 0, -2, 0);
                txt.setTextSize(font_size_4digit);
            }

            if (extra_string_size > digit2big_threshold && extra_string_size <= digit3_threshold) {
                txt.setPadding(0, 0, -3, 0);
                txt.setTextSize(font_size_5digit);
            }

            if (extra_string_size > digit2small_threshold && extra_string_size <= digit2big_threshold) {
                txt.setPadding(0, 0, -4, 0);
                txt.setTextSize(font_size_6digit);
            }
            if (extra_string_size > digit2_threshold && extra_string_size <= digit2small_threshold) {
                txt.setPadding(0, 0, -5, 0);
                txt.setTextSize(font_size_7digit);
            }

        } else if (tag_type == 1) {
            // Type 1 has only two bands, split at digit2big_threshold: a count of 6 or more uses
            // font_size_4digit, and a lower count uses font_size_6digit.
            if (extra_string_size >= digit2big_threshold) {
                txt.setPadding(0, 0, -2, 0);
                txt.setTextSize(font_size_4digit);
            } else {
                txt.setPadding(0, 0, -3, 0);
                txt.setTextSize(font_size_6digit);
            }

        } else if (tag_type == 2) {
            // Type 2 uses the same size bands as type 0 but leaves padding untouched.
            if (extra_string_size >= digit4_threshold) {
                txt.setTextSize(font_size_4digit);
            }

            if (extra_string_size <= digit2_threshold) {
                txt.setTextSize(font_size);
            }


            if (extra_string_size > digit3_threshold && extra_string_size <= digit4_threshold) {
                txt.setTextSize(font_size_4digit);
            }

            if (extra_string_size > digit2big_threshold && extra_string_size <= digit3_threshold) {
                txt.setTextSize(font_size_5digit);
            }

            if (extra_string_size > digit2small_threshold && extra_string_size <= digit2big_threshold) {
                txt.setTextSize(font_size_6digit);
            }
            if (extra_string_size > digit2_threshold && extra_string_size <= digit2small_threshold) {
                txt.setTextSize(font_size_7digit);
            }
        } else if (tag_type == 3) {
            // Type 3 uses fixed sizes on the side-column item count: 5 or more gives 6, exactly 4
            // gives 7, and 3 or fewer gives 8, always with -6 right padding.
            if (extra_string_size >= 5) {
                txt.setPadding(0, 0, -6, 0);
                txt.setTextSize(6);
            } else if (extra_string_size > 3) {
                txt.setPadding(0, 0, -6, 0);
                txt.setTextSize(7);
            } else {
                txt.setPadding(0, 0, -6, 0);
                txt.setTextSize(8);
            }

        }
    }

    /**
     * Splits the two strings into the four siHua_* characters and picks a mark mode: 2 when both
     * strings are non-empty, 1 when only transform_y is. Otherwise every field is cleared and mode
     * 0 is used, so a non-empty transform_x with an empty transform_y is ignored. Each non-empty
     * string needs at least two characters. For example, "AB" and "CD" give siHua_y=A, siHua_x=B,
     * siHua_A=C, siHua_z=D.
     */
    public void setTransformations(String transform_y, String transform_x) {
        if (!transform_y.equals("") && !transform_x.equals("")) {
            siHua_y = transform_y.substring(0, 1);
            siHua_x = transform_y.substring(1, 2);
            siHua_A = transform_x.substring(0, 1);
            siHua_z = transform_x.substring(1, 2);
            showHuaMark(2);
            showHuaLabel(2);

        } else if (!transform_y.equals("")) {
            siHua_x = transform_y.substring(1, 2);
            siHua_y = transform_y.substring(0, 1);
            siHua_z = "";
            siHua_A = "";
            showHuaMark(1);
            showHuaLabel(1);
        } else {
            siHua_y = "";
            siHua_x = "";
            siHua_A = "";
            siHua_z = "";
            showHuaMark(0);
            showHuaLabel(0);
        }

        // These redraws use the lin_* containers and params that populate() assigns, so populate()
        // has to run first.
        fillStarRows();
        // showSiHuaColumns() also calls showShenGong() at its end.
        showSiHuaColumns();
        showPalaceRole();

    }

    /**
     * Each block scans one chart array and, for every index whose entry equals the key, takes the
     * ChartBuilder name at that index and keeps it if the joined filter string contains it. The
     * pairings are getLuckAges with minorStars, getShenSha with helperStars, getLuckYears with
     * auxStars, and getEmptyBranches with extraStars. The block order fixes the drawing order, and
     * none of these loops break, so one scan can add several names.
     */
    public final void collectFuxing() {
        String[] dagong_gang = chart.getLuckAges();
        String[] xungkong = chart.getEmptyBranches();
        String[] yearly_gang = chart.getLuckYears();
        String[] shensha = chart.getShenSha();


        for (int i = 0; i < dagong_gang.length; i++) {
            if (dagong_gang[i].equals(this_gong_zhuxing)) {
                String star_name = ChartBuilder.minorStars[i];

                if ("左辅、右弼".contains(star_name)) {
                    fuxing_list.add(star_name);
                }
            }
        }

        // getShenSha() is scanned three times with different filters, so names from helperStars
        // appear grouped by filter rather than by index.
        for (int i = 0; i < shensha.length; i++) {
            if (shensha[i].equals(this_gong_zhuxing)) {
                String star_name = ChartBuilder.helperStars[i];

                if ("天魁、天钺".contains(star_name)) {
                    fuxing_list.add(star_name);
                }
            }
        }

        for (int i = 0; i < yearly_gang.length; i++) {
            if (yearly_gang[i].equals(this_gong_zhuxing)) {
                String star_name = ChartBuilder.auxStars[i];

                if ("文昌、文曲".contains(star_name)) {
                    fuxing_list.add(star_name);
                }
            }
        }

        for (int i = 0; i < shensha.length; i++) {
            if (shensha[i].equals(this_gong_zhuxing)) {
                String star_name = ChartBuilder.helperStars[i];

                if ("禄存".contains(star_name)) {
                    fuxing_list.add(star_name);
                }

            }
        }

        for (int i = 0; i < xungkong.length; i++) {
            if (xungkong[i].equals(this_gong_zhuxing)) {
                String star_name = ChartBuilder.extraStars[i];

                if ("天马".contains(star_name)) {
                    fuxing_list.add(star_name);
                }
            }
        }

        for (int i = 0; i < shensha.length; i++) {
            if (shensha[i].equals(this_gong_zhuxing)) {
                String star_name = ChartBuilder.helperStars[i];

                if ("擎羊、陀罗".contains(star_name)) {
                    fuxing_list.add(star_name);
                }
            }
        }

        // The two stars after the table scans come from direct comparisons of a single chart value
        // with the key.
        if (chart.getTrueSolarTime().equals(this_gong_zhuxing)) {
            String star_name = "火星";
            fuxing_list.add(star_name);
        }


        if (chart.getLunarYear().equals(this_gong_zhuxing)) {
            fuxing_list.add("铃星");
        }

        for (int i = 0; i < yearly_gang.length; i++) {
            if (yearly_gang[i].equals(this_gong_zhuxing)) {
                String star_name = ChartBuilder.auxStars[i];

                if ("地空、地劫".contains(star_name)) {
                    fuxing_list.add(star_name);
                }
            }
        }


    }

    /**
     * Builds the minor-star list in a fixed display order, mixing single-value add* helpers with
     * table scans that use the same array pairings as collectFuxing(). Loops that break after
     * adding put at most one instance of their name in the list; a non-matching entry does not
     * stop the scan. Loops over two-name filters do not break, so they can add both names.
     */
    public final void collectXiaoxing() {

        String[] dagong_gang = chart.getLuckAges();
        String[] xungkong = chart.getEmptyBranches();
        String[] yearly_gang = chart.getLuckYears();
        String[] shensha = chart.getShenSha();

        // These helpers are called here rather than at the end because their position in the list
        // decides where the stars appear.
        addSanTai();
        addBaZuo();

        for (int i = 0; i < yearly_gang.length; i++) {
            if (yearly_gang[i].equals(this_gong_zhuxing)) {
                String star_name = ChartBuilder.auxStars[i];

                if ("台辅、封诰".contains(star_name)) {
                    xiaoxing_list.add(star_name);
                }
            }
        }

        addEnGuang();

        addTianGui();

        for (int i = 0; i < xungkong.length; i++) {
            if (xungkong[i].equals(this_gong_zhuxing)) {
                String star_name = ChartBuilder.extraStars[i];

                if ("龙池、凤阁".contains(star_name)) {
                    xiaoxing_list.add(star_name);
                }
            }
        }


        for (int i = 0; i < xungkong.length; i++) {
            if (xungkong[i].equals(this_gong_zhuxing)) {
                String star_name = ChartBuilder.extraStars[i];

                if ("天哭".contains(star_name)) {
                    xiaoxing_list.add(star_name);
                    break;
                }
            }
        }


        for (int i = 0; i < xungkong.length; i++) {
            if (xungkong[i].equals(this_gong_zhuxing)) {
                String star_name = ChartBuilder.extraStars[i];

                if ("天虚".contains(star_name)) {
                    xiaoxing_list.add(star_name);
                    break;
                }
            }
        }

        for (int i = 0; i < xungkong.length; i++) {
            if (xungkong[i].equals(this_gong_zhuxing)) {
                String star_name = ChartBuilder.extraStars[i];

                if ("孤辰、寡宿".contains(star_name)) {
                    xiaoxing_list.add(star_name);
                }
            }
        }


        for (int i = 0; i < xungkong.length; i++) {
            if (xungkong[i].equals(this_gong_zhuxing)) {
                String star_name = ChartBuilder.extraStars[i];

                if ("红鸾".contains(star_name)) {
                    xiaoxing_list.add(star_name);
                    break;
                }
            }
        }


        for (int i = 0; i < xungkong.length; i++) {
            if (xungkong[i].equals(this_gong_zhuxing)) {
                String star_name = ChartBuilder.extraStars[i];

                if ("天喜".contains(star_name)) {
                    xiaoxing_list.add(star_name);
                    break;
                }
            }
        }

        for (int i = 0; i < xungkong.length; i++) {
            if (xungkong[i].equals(this_gong_zhuxing)) {
                String star_name = ChartBuilder.extraStars[i];

                if ("华盖".contains(star_name)) {
                    xiaoxing_list.add(star_name);
                    break;
                }
            }
        }

        for (int i = 0; i < dagong_gang.length; i++) {
            if (dagong_gang[i].equals(this_gong_zhuxing)) {
                String star_name = ChartBuilder.minorStars[i];

                if ("天姚".contains(star_name)) {
                    xiaoxing_list.add(star_name);
                    break;
                }
            }
        }

        for (int i = 0; i < xungkong.length; i++) {
            if (xungkong[i].equals(this_gong_zhuxing)) {
                String star_name = ChartBuilder.extraStars[i];

                if ("咸池".contains(star_name)) {
                    xiaoxing_list.add(star_name);
                    break;
                }
            }
        }


        for (int i = 0; i < dagong_gang.length; i++) {
            if (dagong_gang[i].equals(this_gong_zhuxing)) {
                String star_name = ChartBuilder.minorStars[i];

                if ("天刑".contains(star_name)) {
                    xiaoxing_list.add(star_name);
                    break;
                }
            }
        }

        for (int i = 0; i < dagong_gang.length; i++) {
            if (dagong_gang[i].equals(this_gong_zhuxing)) {
                String star_name = ChartBuilder.minorStars[i];

                if ("阴煞".contains(star_name)) {
                    xiaoxing_list.add(star_name);
                    break;
                }
            }
        }

        for (int i = 0; i < xungkong.length; i++) {
            if (xungkong[i].equals(this_gong_zhuxing)) {
                String star_name = ChartBuilder.extraStars[i];

                if ("劫煞".contains(star_name)) {
                    xiaoxing_list.add(star_name);
                    break;
                }
            }
        }

        addTianShang();

        addTianShi();

        for (int i = 0; i < xungkong.length; i++) {
            if (xungkong[i].equals(this_gong_zhuxing)) {
                String star_name = ChartBuilder.extraStars[i];

                if ("破碎、蜚廉".contains(star_name)) {
                    xiaoxing_list.add(star_name);
                }
            }
        }

        for (int i = 0; i < xungkong.length; i++) {
            if (xungkong[i].equals(this_gong_zhuxing)) {
                String star_name = ChartBuilder.extraStars[i];

                if ("大耗".contains(star_name)) {
                    xiaoxing_list.add(star_name);
                    break;
                }
            }
        }

        for (int i = 0; i < xungkong.length; i++) {
            if (xungkong[i].equals(this_gong_zhuxing)) {
                String star_name = ChartBuilder.extraStars[i];

                if ("天德、解神".contains(star_name)) {
                    xiaoxing_list.add(star_name);
                }
            }
        }

        for (int i = 0; i < dagong_gang.length; i++) {
            if (dagong_gang[i].equals(this_gong_zhuxing)) {
                String star_name = ChartBuilder.minorStars[i];

                if ("天月、天巫".contains(star_name)) {
                    xiaoxing_list.add(star_name);
                }
            }
        }

        for (int i = 0; i < shensha.length; i++) {
            if (shensha[i].equals(this_gong_zhuxing)) {
                String star_name = ChartBuilder.helperStars[i];

                if ("天官、天福".contains(star_name)) {
                    xiaoxing_list.add(star_name);
                }
            }
        }

        addTianShou();
        addTianCai();
        addXunKong();


        for (int i = 0; i < shensha.length; i++) {
            if (shensha[i].equals(this_gong_zhuxing)) {
                String star_name = ChartBuilder.helperStars[i];

                if ("截空".contains(star_name)) {
                    xiaoxing_list.add(star_name);
                    break;
                }
            }
        }

        for (int i = 0; i < xungkong.length; i++) {
            if (xungkong[i].equals(this_gong_zhuxing)) {
                String star_name = ChartBuilder.extraStars[i];

                if ("天空、月德".contains(star_name)) {
                    xiaoxing_list.add(star_name);
                }
            }
        }

        for (int i = 0; i < shensha.length; i++) {
            if (shensha[i].equals(this_gong_zhuxing)) {
                String star_name = ChartBuilder.helperStars[i];

                if ("副空、天厨".contains(star_name)) {
                    xiaoxing_list.add(star_name);
                    break;
                }
            }
        }


    }

    /**
     * Adds its star when getFourPillarsText() equals the key; the other add* helpers follow the
     * same pattern with their own getter.
     */
    public final void addBaZuo() {

        if (chart.getFourPillarsText().equals(this_gong_zhuxing)) {
            xiaoxing_list.add("八座");
        }


    }

    public final void addEnGuang() {
        if (chart.getFiveElements().equals(this_gong_zhuxing)) {
            xiaoxing_list.add("恩光");
        }
    }

    /**
     * Rebuilds the side columns. Red entries come from siHua_y and siHua_x with mode 0, and green
     * entries from siHua_A and siHua_z with mode 1. Empty ChartBuilder results are skipped. Each
     * kept entry needs at least two characters and is shown as its first two on separate lines.
     * All entries are sized by their combined count; for example, 2 red plus 2 green gives 4 items
     * and size 7.
     */
    public final void showSiHuaColumns() {
        LinearLayout linearLayout2 = (LinearLayout) findViewById(R.id.root_lin_luck);
        linearLayout2.removeAllViews();
        ArrayList<String> array_list_dui = new ArrayList<String>();
        // Each ChartBuilder helper runs twice per item, once for the empty check and again to
        // obtain the value added.
        if (!ChartBuilder.getFortuneStar(siHua_y, this_gong_zhuxing, 0).equals("")) {
            array_list_dui.add(ChartBuilder.getFortuneStar(siHua_y, this_gong_zhuxing, 0));
        }

        if (!ChartBuilder.getYunXi(siHua_x, this_gong_zhuxing, 0).equals("")) {
            array_list_dui.add(ChartBuilder.getYunXi(siHua_x, this_gong_zhuxing, 0));
        }

        if (!ChartBuilder.getYunChang(siHua_y, this_gong_zhuxing, 0).equals("")) {
            array_list_dui.add(ChartBuilder.getYunChang(siHua_y, this_gong_zhuxing, 0));
        }

        ArrayList<String> array_list_cuo = new ArrayList<String>();
        if (!ChartBuilder.getFortuneStar(siHua_A, this_gong_zhuxing, 1).equals("")) {
            array_list_cuo.add(ChartBuilder.getFortuneStar(siHua_A, this_gong_zhuxing, 1));
        }

        if (!ChartBuilder.getYunXi(siHua_z, this_gong_zhuxing, 1).equals("")) {
            array_list_cuo.add(ChartBuilder.getYunXi(siHua_z, this_gong_zhuxing, 1));
        }

        if (!ChartBuilder.getYunChang(siHua_A, this_gong_zhuxing, 1).equals("")) {
            array_list_cuo.add(ChartBuilder.getYunChang(siHua_A, this_gong_zhuxing, 1));
        }

        for (int i = 0; i < array_list_dui.size(); i++) {
            TextView txt3 = new TextView(getContext());
            txt3.setTextColor(getResources().getColor(R.color.color_red));
            txt3.setText(array_list_dui.get(i).substring(0, 1) + "\n" + array_list_dui.get(i).substring(1, 2));
            applyTextStyle(txt3, 3, array_list_dui.size() + array_list_cuo.size());
            linearLayout2.addView(txt3, params_mid);
        }


        for (int i = 0; i < array_list_cuo.size(); i++) {
            TextView txt3 = new TextView(getContext());
            txt3.setTextColor(getResources().getColor(R.color.color_green));
            txt3.setText(array_list_cuo.get(i).substring(0, 1) + "\n" + array_list_cuo.get(i).substring(1, 2));
            applyTextStyle(txt3, 3, array_list_dui.size() + array_list_cuo.size());
            linearLayout2.addView(txt3, params_mid);
        }
        showShenGong();


    }

    public final void fillStarRows() {
        lin_refrence.removeAllViews();
        lin_left.removeAllViews();
        lin_right.removeAllViews();
        ArrayList<String> lin_refrence_list = new ArrayList<String>();
        for (int i = 0; i < zhuxing_list.size(); i++) {
            String SiHua_tag = getSiHuaTag(zhuxing_list.get(i));
            if (!SiHua_tag.equals("")) {
                lin_refrence_list.add(SiHua_tag);
            } else {
                lin_refrence_list.add("\u3000");
            }
        }

        for (int i = 0; i < fuxing_list.size(); i++) {
            String SiHua_tag = getSiHuaTag(fuxing_list.get(i));
            if (!SiHua_tag.equals("")) {
                lin_refrence_list.add(SiHua_tag);
            } else {
                lin_refrence_list.add("\u3000");
            }
        }

        for (int i = 0; i < lin_refrence_list.size(); i++) {
            TextView txt_siHua = new TextView(getContext());
            txt_siHua.setText(lin_refrence_list.get(i));
            // Only real marks get the colored background with white text, so blank cells stay
            // invisible but still take up width.
            if (!lin_refrence_list.get(i).equals("\u3000") && !lin_refrence_list.get(i).equals("")) {
                txt_siHua.setBackgroundColor(getResources().getColor(R.color.color_yellow));
                txt_siHua.setTextColor(Color.WHITE);
            }

            applyTextStyle(txt_siHua, 2, fuxing_list.size() + zhuxing_list.size());
            lin_refrence.addView(txt_siHua, params_transform1);
        }

        // The left row is gated on siHua_x but marks with siHua_y. setTransformations() fills or
        // clears both from transform_y together, so they are empty or set at the same time.
        if (!siHua_x.equals("")) {
            ArrayList<String> longyang_dui_list = new ArrayList<String>();
            for (int i = 0; i < zhuxing_list.size(); i++) {
                String SiHua_tag = getSiHuaMark(zhuxing_list.get(i), siHua_y);
                if (!SiHua_tag.equals("")) {
                    longyang_dui_list.add(SiHua_tag);
                } else {
                    longyang_dui_list.add("\u3000");
                }

            }
            for (int i = 0; i < fuxing_list.size(); i++) {
                String SiHua_tag = getSiHuaMark(fuxing_list.get(i), siHua_y);
                if (!SiHua_tag.equals("")) {
                    longyang_dui_list.add(SiHua_tag);
                } else {
                    longyang_dui_list.add("\u3000");
                }
            }

            for (int i = 0; i < longyang_dui_list.size(); i++) {
                TextView txt_siHua = new TextView(getContext());
                txt_siHua.setText(longyang_dui_list.get(i));
                if (!longyang_dui_list.get(i).equals("\u3000")) {
                    txt_siHua.setBackgroundColor(getResources().getColor(R.color.color_red));
                    txt_siHua.setTextColor(Color.WHITE);
                }

                applyTextStyle(txt_siHua, 2, fuxing_list.size() + zhuxing_list.size());
                lin_left.addView(txt_siHua, params_transform1);
            }

        }

        // The right row is built only when the second pair is present and is highlighted in green.
        if (!siHua_A.equals("")) {
            ArrayList<String> dixi_cuo_list = new ArrayList<String>();
            for (int i = 0; i < zhuxing_list.size(); i++) {
                String SiHua_tag = getSiHuaMark(zhuxing_list.get(i), siHua_A);
                if (!SiHua_tag.equals("")) {
                    dixi_cuo_list.add(SiHua_tag);
                } else {
                    dixi_cuo_list.add("\u3000");
                }
            }

            for (int i = 0; i < fuxing_list.size(); i++) {
                String SiHua_tag = getSiHuaMark(fuxing_list.get(i), siHua_A);
                if (!SiHua_tag.equals("")) {
                    dixi_cuo_list.add(SiHua_tag);
                } else {
                    dixi_cuo_list.add("\u3000");
                }
            }

            for (int i = 0; i < dixi_cuo_list.size(); i++) {
                TextView txt_siHua = new TextView(getContext());
                txt_siHua.setText(dixi_cuo_list.get(i));
                applyTextStyle(txt_siHua, 2, fuxing_list.size() + zhuxing_list.size());
                if (!dixi_cuo_list.get(i).equals("\u3000")) {
                    txt_siHua.setBackgroundColor(getResources().getColor(R.color.color_green));
                    txt_siHua.setTextColor(Color.WHITE);
                    String palaceRole = i + "|" + dixi_cuo_list.get(i) + "|" + siHua_palace_role;
                }
                lin_right.addView(txt_siHua, params_transform1);
            }
        }

    }

    public final void addSanTai() {
        if (chart.getSanTaiPalace().equals(this_gong_zhuxing)) {
            xiaoxing_list.add("三台");
        }
    }

    /**
     * Writes the label into txt_keyf only when the key equals getZodiacSign(). Nothing clears it
     * on a mismatch, so an earlier label stays.
     */
    public final void showShenGong() {
        if (this_gong_zhuxing.equals(chart.getZodiacSign())) {
            TextView txt_view = (TextView) findViewById(R.id.txt_keyf);
            txt_view.setTextSize(8);
            txt_view.setTextColor(getResources().getColor(R.color.color_nikt_blue));
            txt_view.setText("身宫");


        }

    }

    /**
     * Mode 0 shows the ChartBuilder.starNames entry at the index where getMonthTenGods() equals
     * the key, and leaves the view unchanged if none does. Mode 1 asks getRelatedStar with
     * siHua_x, and mode 2 with siHua_z. Any other value changes nothing.
     */
    public final void showHuaMark(int transform_mark_type) {
        // 0: no transformation pair, 1: first pair only, 2: both pairs
        if (transform_mark_type == 0) {
            String[] star_gods = chart.getMonthTenGods();
            for (int i = 0; i < star_gods.length; i++) {
                if (star_gods[i].equals(this_gong_zhuxing)) {
                    TextView txt_siHua = (TextView) findViewById(R.id.txt_siHua);
                    txt_siHua.setTextSize(8);
                    txt_siHua.setText(ChartBuilder.starNames[i]);
                    break;
                }
            }
        } else if (transform_mark_type == 1) {
            String transform_star = ChartBuilder.getRelatedStar(siHua_x, this_gong_zhuxing);
            TextView txt_siHua = (TextView) findViewById(R.id.txt_siHua);
            txt_siHua.setTextSize(8);
            txt_siHua.setText(transform_star);

        } else if (transform_mark_type == 2) {
            String transform_star = ChartBuilder.getRelatedStar(siHua_z, this_gong_zhuxing);
            TextView txt_siHua = (TextView) findViewById(R.id.txt_siHua);
            txt_siHua.setTextSize(8);
            txt_siHua.setText(transform_star);
        }


    }

    /**
     * Mirrors showHuaMark() for txt_siHua_wuxing. Mode 0 pairs getYearGodPalaces() with
     * ChartBuilder.yearGods by index; modes 1 and 2 call getPalaceByBranch with siHua_x or
     * siHua_z.
     */
    public final void showHuaLabel(int transform_type) {
        // 0: no transformation pair, 1: first pair only, 2: both pairs
        if (transform_type == 0) {
            String[] star_names = chart.getYearGodPalaces();
            for (int i = 0; i < star_names.length; i++) {
                if (star_names[i].equals(this_gong_zhuxing)) {
                    TextView txt_siHua = (TextView) findViewById(R.id.txt_siHua_wuxing);
                    txt_siHua.setTextSize(8);
                    txt_siHua.setText(ChartBuilder.yearGods[i]);
                    break;
                }
            }
        } else if (transform_type == 1) {
            String this_palace = ChartBuilder.getPalaceByBranch(siHua_x, this_gong_zhuxing);
            TextView txt_siHua = (TextView) findViewById(R.id.txt_siHua_wuxing);
            txt_siHua.setTextSize(8);
            txt_siHua.setText(this_palace);

        } else if (transform_type == 2) {
            String this_palace = ChartBuilder.getPalaceByBranch(siHua_z, this_gong_zhuxing);
            TextView txt_siHua = (TextView) findViewById(R.id.txt_siHua_wuxing);
            txt_siHua.setTextSize(8);
            txt_siHua.setText(this_palace);
        }
    }

    public final void addTianCai() {
        if (chart.getYearPillar().equals(this_gong_zhuxing)) {
            xiaoxing_list.add("天才");
        }
    }

    public final void addTianGui() {
        if (chart.getYinYangStem().equals(this_gong_zhuxing)) {
            xiaoxing_list.add("天贵");
        }
    }

    public final void addTianShang() {
        if (chart.getDayBranchName().equals(this_gong_zhuxing)) {
            xiaoxing_list.add("天伤");
        }
    }

    public final void addTianShi() {
        if (chart.getYearBranchName().equals(this_gong_zhuxing)) {
            xiaoxing_list.add("天使");
        }

    }

    public final void addTianShou() {
        if (chart.getMonthPillar().equals(this_gong_zhuxing)) {
            xiaoxing_list.add("天寿");
        }

    }

    /**
     * Wires the cell for a chart and key, and has to run before the draw and fill methods because
     * it assigns the containers and layout params they use. starContainer is not cleared here, so
     * star views from an earlier call remain and new ones are appended after them. The side
     * columns are not built here; setTransformations() builds them.
     */
    public void populate(BaziChart chart, String gong_zhuxing) {
        starContainer = (LinearLayout) findViewById(R.id.lin_goldstar);
        lin_refrence = (LinearLayout) findViewById(R.id.tab_mid);
        lin_left = (LinearLayout) findViewById(R.id.tab_left);
        lin_right = (LinearLayout) findViewById(R.id.tab_right);

        params_star_container = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The negative margins pull neighbouring star views closer together.
        params_star_container.setMargins(-2, -2, -2, -2);

        params_transform1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        params_mid =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        params_mid.setMargins(-2, -2, -2, -2);

        // The lists are reset before collecting so a repeated call does not keep stars from the
        // previous key.
        zhuxing_list = new ArrayList<String>();
        fuxing_list = new ArrayList<String>();
        xiaoxing_list = new ArrayList<String>();

        this.this_gong_zhuxing = gong_zhuxing;

        this.chart = chart;
        // These labels depend only on the chart and the key. The siHua_* fields are still at their
        // current values, which start as "", so showPalaceRole() adds only the role line the first
        // time.
        showShenGong();
        showStarName();
        showPalaceRole();
        showMinorStar();
        showMinorTag();
        showHuaMark(0);
        showHuaLabel(0);
        // Collecting has to finish before drawing and before fillStarRows(), which all iterate the
        // lists.
        collectZhuxing();
        collectFuxing();
        collectXiaoxing();
        drawZhuxingViews();
        drawFuxingViews();
        drawXiaoxingViews();
        fillStarRows();


    }

    public final void addXunKong() {
        if (chart.getXunKongPalace().equals(this_gong_zhuxing)) {
            xiaoxing_list.add("旬空");
        }
    }

    /**
     * Adds the ChartBuilder.majorStars name at every index where getLuckPillars() equals the key,
     * with no name filter and no break, so several main stars can share a cell.
     */
    public final void collectZhuxing() {
        String[] luck_pillars = chart.getLuckPillars();
        for (int i = 0; i < luck_pillars.length; i++) {
            if (luck_pillars[i].equals(this_gong_zhuxing)) {
                String star_name = ChartBuilder.majorStars[i];

                zhuxing_list.add(star_name);
            }
        }
    }

    /**
     * Works like getSiHuaMark(), but the reference array is the chart's own getDayTenGods(). The
     * first equal entry at index 0 to 3 selects one of the four marks, and any other case returns
     * "".
     */
    public final String getSiHuaTag(String star) {
        String siHua_tag = "";
        String[] siHua_xing = chart.getDayTenGods();
        for (int i = 0; i < siHua_xing.length; i++) {
            if (siHua_xing[i].equals(star)) {
                if (i == 0) {
                    siHua_tag = "禄";
                } else if (i == 1) {
                    siHua_tag = "权";
                } else if (i == 2) {
                    siHua_tag = "科";
                } else if (i == 3) {
                    siHua_tag = "忌";
                }
                break;
            }
        }


        return siHua_tag;
    }
}
