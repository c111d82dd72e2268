/*
 * Builds the central chart panel. bindChartInfo fills header TextViews from an AlmanacInfo and a
 * BaziChart, and appends generated TextViews for the pillars and for eight luck periods. onDraw
 * overlays dashed lines: it reads the measured size, keeps the canvas, creates a fresh Path and
 * Paint, and passes startGongzhi to drawDashLines, which maps branches to twelve border anchor
 * points. startGongzhi is shared state: bindChartInfo overwrites it, setStartGongzhi replaces it,
 * and onDraw falls back to chartData while it is still null.
 */
package com.vallezo.fate.cviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import almanac.BaziUtil;
import fate.chart.ChartBuilder;
import app.almanac.data.AlmanacInfo;
import app.almanac.data.BaziChart;
import app.bazi.star.Logger;

import com.vallezo.fate.R;

public class elrevanMiddleView extends LinearLayout {

    /**
     * Set from the measured size at the start of each onDraw; drawDashLines builds the anchor
     * coordinates from them.
     */
    public int width;
    public int height;

    /**
     * paint, path and canvas are only set by onDraw, so drawDashLines called before the first draw
     * throws on path.reset().
     */
    public Paint paint;
    public Path path;
    public Canvas canvas;
    public String startGongzhi;
    public BaziChart chartData;

    /**
     * Draws a closed triangle through the anchor of the start branch and the anchors of the
     * branches four and eight steps further on in branchCycle, then a line from the start to the
     * branch six steps on. Each branch is looked up in earthlyBranches to choose its anchor.
     */
    public void drawDashLines(String startGongzhi)
    {
        path.reset();
        paint.reset();
        int iPosition;
        int n;
        for (iPosition = 0;; iPosition++) {
            if (iPosition >= ChartBuilder.earthlyBranches.length)
            {
                // A branch that is not found yields -1, which makes the x/y lookups below throw
                // ArrayIndexOutOfBoundsException; onDraw catches this and no lines are drawn.
                iPosition = -1;
                break;
            }
            if (startGongzhi.equals(ChartBuilder.earthlyBranches[iPosition]))
            {
                break;
            }
        }
        // Palace anchor points along the chart border, clockwise from the bottom-left corner
        int[] x = {0, 0, 0, 0, width / 4, width / 4 * 3, width, width, width, width, width / 4 * 3, width / 4};
        // Both arrays hold twelve entries, so an earthlyBranches index of twelve or more also
        // throws.
        int[] y = { height, height / 4 * 3, height / 4, 0, 0, 0, 0 , height / 4, height / 4 * 3, height, height, height};

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.DKGRAY);
        paint.setStrokeWidth(2);
        path.moveTo(x[iPosition], y[iPosition]);
        // branchCycle needs at least iPosition + 9 entries, because offsets up to eight are read.
        // Example: a start found at index 3 reads branchCycle[7], then [11], then [9].
        n = iPosition + 4;
        String sanfang_branch = ChartBuilder.branchCycle[n];
        int index;
        for (index = 0; ; index++) {
            if (index >= ChartBuilder.earthlyBranches.length)
            {
                index = -1;
                break;
            }
            if (sanfang_branch.equals(ChartBuilder.earthlyBranches[index]))
            {
                break;
            }
        }
        path.lineTo(x[index], y[index]);
        n = iPosition + 8;
        sanfang_branch = ChartBuilder.branchCycle[n];
        // n holds the offset only until branchCycle is read; this search loop then reuses n as the
        // earthlyBranches index.
        for (n = 0; ; n++) {
            if (n >= ChartBuilder.earthlyBranches.length)
            {
                n = -1;
                break;
            }
            if (sanfang_branch.equals(ChartBuilder.earthlyBranches[n]))
            {
                break;
            }
        }
        path.lineTo(x[n], y[n]);
        // Returning to the start closes the triangle. The next lineTo then runs from the start
        // anchor to the sixth-step branch.
        path.lineTo(x[iPosition], y[iPosition]);
        n = iPosition + 6;
        sanfang_branch = ChartBuilder.branchCycle[n];
        for (n = 0; ; n++)
        {
            if (n >= ChartBuilder.earthlyBranches.length)
            {
                n = -1;
                break;
            }
            if (sanfang_branch.equals(ChartBuilder.earthlyBranches[n]))
            {
                break;
            }
        }
        path.lineTo(x[n], y[n]);
        // Dashes are ten units on and ten units off, with a phase of one.
        PathEffect pathEffect = new DashPathEffect(new float[]{(float)10D, (float)10D, (float)10D, (float)10D}, 1.0F);
        paint.setPathEffect(pathEffect);
        canvas.drawPath(path, paint);
    }
    public elrevanMiddleView(Context context) {
        super(context);
    }

    /**
     * Needs the layout inflated by the two-argument constructor, because every view here is found
     * by id. Generated TextViews are appended without clearing their containers, so a second call
     * adds a second set beside the first.
     */
    public void bindChartInfo(AlmanacInfo chartInfo, BaziChart chart) {
        // This overwrites any value set earlier through setStartGongzhi, so that setter must be
        // called after this method to take effect.
        startGongzhi = chart.getSolarDate();
        this.chartData = chart;
        TextView fortuneTypeText = (TextView) findViewById(R.id.info_fortune_type);
        fortuneTypeText.setTextSize(10);
        fortuneTypeText.setTextColor(getResources().getColor(R.color.textSecondaryColor));
        fortuneTypeText.setText("紫微斗数");

        TextView nameText = (TextView) findViewById(R.id.c_name_text);
        nameText.setTextSize(10);
        nameText.setTextColor(getResources().getColor(R.color.textSecondaryColor));
        nameText.setText("姓名：" + chartInfo.getName());
        // The first character of the first pillar and the gender go to getYinYangGender, and the
        // hour NaYin is appended after a space.
        String gender = BaziUtil.getYinYangGender(chartInfo.getPillars()[0].substring(0, 1),chartInfo.getGender());
        gender = gender + " " + chart.getHourNaYin();

        TextView genderText = (TextView) findViewById(R.id.c_gender_text);
        genderText.setTextSize(10);
        genderText.setTextColor(getResources().getColor(R.color.textSecondaryColor));
        genderText.setText(gender);

        TextView solarTimeText = (TextView) findViewById(R.id.info_solar_time);
        solarTimeText.setTextSize(10);
        solarTimeText.setTextColor(getResources().getColor(R.color.textSecondaryColor));
        Logger.logError("真太阳时--",chartInfo.getSolarDate());
        // When the AlmanacInfo solar date is empty, this line shows the lunar date instead.
        if (chartInfo.getSolarDate().equals("")) {
            solarTimeText.setText("真太阳时:" + chartInfo.getLunarDate());
        } else {
            solarTimeText.setText("真太阳时:" + chartInfo.getSolarDate());
        }

        TextView timeText = (TextView) findViewById(R.id.info_c_time);
        timeText.setTextSize(10);
        timeText.setTextColor(getResources().getColor(R.color.textSecondaryColor));
        timeText.setText("钟表时间:" + chartInfo.getLunarDate());

        TextView lunarText = (TextView) findViewById(R.id.info_lunar_date);
        lunarText.setTextSize(10);
        lunarText.setTextColor(getResources().getColor(R.color.textSecondaryColor));
        lunarText.setText("农历:" + chartInfo.getWeekday());

        TextView startFortuneText = (TextView) findViewById(R.id.info_start_fortune);
        startFortuneText.setTextSize(10);
        startFortuneText.setTextColor(getResources().getColor(R.color.textSecondaryColor));
        startFortuneText.setText("命主:" + chart.getDayMaster() + " 身主:" + chart.getBirthPlace() + " 子斗:" + chart.getLunarDate());

        LinearLayout layoutMountains = (LinearLayout)findViewById(R.id.layout_mountain);

        // One LayoutParams instance (full width, wrapped height, weight 1) is passed to every
        // generated child in all four rows.
        LinearLayout.LayoutParams paramsMountain = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, (float) 1.0);
        TextView mountainText = new TextView(this.getContext());
        layoutMountains.addView(mountainText, paramsMountain);
        mountainText.setTextSize(10);
        mountainText.setTextColor(getResources().getColor(R.color.textSecondaryColor));
        // Only the exact string 男 selects the first label; any other gender value, including an
        // empty one, gets the second.
        if (chartInfo.getGender().equals("男"))
        {
            mountainText.setText("乾造:");
        }
        else
        {
            mountainText.setText("坤造:");
        }
        for (int i=0; i< 4; i++)
        {
            TextView txtMountain = new TextView(this.getContext());
            layoutMountains.addView(txtMountain, paramsMountain);
            txtMountain.setTextSize(10);
            txtMountain.setTextColor(getResources().getColor(R.color.textSecondaryColor));
            // getPillars needs at least four entries of two or more characters. An entry "AB" is
            // shown as "A" above "B".
            String szMountain = chartInfo.getPillars()[i].substring(0,1) + "\n" + chartInfo.getPillars()[i].substring(1,2);
            txtMountain.setText(szMountain);
        }

        TextView txtStartFortune = (TextView) findViewById(R.id.txtStartFortune);
        txtStartFortune.setTextSize(10);
        txtStartFortune.setTextColor(getResources().getColor(R.color.textSecondaryColor));
        // getDaYunAges needs at least one entry; only the first age is shown.
        txtStartFortune.setText("命主出生后" + chartInfo.getDaYunAges()[0] + "年起运");

        LinearLayout layoutStartFortune = (LinearLayout)findViewById(R.id.start_fortune_info);


        // getDaYunPillars, getDaYunStemTenGods and getDaYunYears each need at least eight entries, or these loops
        // throw.
        for (int i=0; i< 8; i++)
        {
            TextView txtMonth = new TextView(this.getContext());
            layoutStartFortune.addView(txtMonth, paramsMountain);
            txtMonth.setTextSize(10);
            txtMonth.setTextColor(getResources().getColor(R.color.textSecondaryColor));
            // Each luck pillar also needs at least two characters; the first is stacked above the
            // second.
            String szMonth = chartInfo.getDaYunPillars()[i].substring(0,1) + "\n" + chartInfo.getDaYunPillars()[i].substring(1,2);
            txtMonth.setText(szMonth);
        }

        LinearLayout layoutDayNote = (LinearLayout)findViewById(R.id.layout_day_note);
        for (int i=0; i< 8; i++)
        {
            TextView txtMonth = new TextView(this.getContext());
            layoutDayNote.addView(txtMonth, paramsMountain);
            txtMonth.setTextSize(10);
            txtMonth.setTextColor(getResources().getColor(R.color.textSecondaryColor));
            String szDayNote = chartInfo.getDaYunStemTenGods()[i];
            txtMonth.setText(szDayNote);
        }

        LinearLayout layoutDayColor = (LinearLayout)findViewById(R.id.layout_day_color);
        for (int i=0; i< 8; i++)
        {
            TextView txtDayColor = new TextView(this.getContext());
            layoutDayColor.addView(txtDayColor, paramsMountain);
            // Year labels use text size 8 rather than 10. Concatenating with the empty string
            // turns each getDaYunYears element into its text form.
            txtDayColor.setTextSize(8);
            txtDayColor.setTextColor(getResources().getColor(R.color.textSecondaryColor));
            String szDayColor = ""+chartInfo.getDaYunYears()[i];
            txtDayColor.setText(szDayColor);
        }
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        try
        {
            width = this.getMeasuredWidth();
            height = this.getMeasuredHeight();
            this.canvas = canvas;

            // A fresh Path and Paint on every draw means no stroke or dash state carries over from
            // the previous draw.
            path = new Path();
            paint = new Paint();
            // This fallback runs when neither bindChartInfo nor setStartGongzhi has supplied a
            // value. A null chartData then throws here, and the catch below skips the lines.
            if (startGongzhi==null)
                startGongzhi = chartData.getSolarDate();
            drawDashLines(startGongzhi);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    public elrevanMiddleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.elrevan_middle, this);
    }

    /**
     * Does not invalidate the view, so the new start branch appears only at the next draw.
     */
    public void setStartGongzhi(String startGongzhi) {
        this.startGongzhi = startGongzhi;
    }
}
