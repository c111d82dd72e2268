// Stand-in for NCalendar's BaseCalendar: a View that draws one month (a "‹ year-month ›" bar, the week days, a 6x7
// grid from Sunday) through the painter, marks the chosen day, and reports each change of the chosen day
// (a tap on a day, a tap on ‹ or › for the month before or after) to the listener.
package com.necer.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import java.time.LocalDate;

import com.necer.enumeration.DateChangeBehavior;
import com.necer.listener.OnCalendarChangedListener;
import com.necer.painter.InnerPainter;

public class BaseCalendar extends View {
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    public final InnerPainter painter = new InnerPainter();
    public LocalDate chosen = LocalDate.now();
    public OnCalendarChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float unit;

    public BaseCalendar(Context context) {
        super(context);
        unit = context.getResources().getDisplayMetrics().density * 40;
    }

    /** Makes d the chosen day, redraws and tells the listener. */
    public void select(LocalDate d, DateChangeBehavior behavior) {
        chosen = d;
        invalidate();
        if (listener != null) listener.onCalendarChange(this, d.getYear(), d.getMonthValue(), new org.joda.time.LocalDate(d.getYear(), d.getMonthValue(), d.getDayOfMonth()), behavior);
    }

    /** The first cell of the grid: the Sunday on or before the 1st of the chosen month. */
    public LocalDate firstCell() {
        LocalDate first = chosen.withDayOfMonth(1);
        return first.minusDays(first.getDayOfWeek().getValue() % 7);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthSpec), (int) (unit * 7.5f));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() / 7f;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.BLACK);
        paint.setTextSize(unit * 0.4f);
        canvas.drawText("‹", w / 2, unit * 0.65f, paint);
        canvas.drawText(chosen.getYear() + "年" + chosen.getMonthValue() + "月", getWidth() / 2f, unit * 0.65f, paint);
        canvas.drawText("›", getWidth() - w / 2, unit * 0.65f, paint);
        paint.setTextSize(unit * 0.3f);
        paint.setColor(Color.GRAY);
        for (int i = 0; i < 7; i++) canvas.drawText(WEEK[i], w * i + w / 2, unit * 1.3f, paint);
        LocalDate day = firstCell(), today = LocalDate.now();
        for (int i = 0; i < 42; i++, day = day.plusDays(1)) {
            float top = unit * 1.5f + unit * (i / 7);
            RectF r = new RectF(w * (i % 7), top, w * (i % 7 + 1), top + unit);
            painter.cell(canvas, r, day, day.getMonth() == chosen.getMonth(), day.equals(chosen), day.equals(today));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getAction() != MotionEvent.ACTION_UP) return true;
        int col = Math.min(6, (int) (e.getX() / (getWidth() / 7f)));
        if (e.getY() < unit) {
            if (col == 0) select(chosen.minusMonths(1), DateChangeBehavior.PAGE);
            else if (col == 6) select(chosen.plusMonths(1), DateChangeBehavior.PAGE);
        } else if (e.getY() >= unit * 1.5f) {
            int row = Math.min(5, (int) ((e.getY() - unit * 1.5f) / unit));
            select(firstCell().plusDays(row * 7L + col), DateChangeBehavior.CLICK);
        }
        return true;
    }
}
