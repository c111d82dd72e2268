// Stand-in for NCalendar's InnerPainter: paints the month grid's cells (day number, the chosen
// day's mark, today, legal holiday/workday marks from setLegalHolidayList, "yyyy-MM-dd" strings).
package com.necer.painter;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import java.time.LocalDate;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class InnerPainter {
    public final Set<String> holidays = new HashSet<>(), workdays = new HashSet<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public void setLegalHolidayList(List<String> holidayList, List<String> workdayList) {
        holidays.clear();
        workdays.clear();
        holidays.addAll(holidayList);
        workdays.addAll(workdayList);
    }

    public void cell(Canvas canvas, RectF r, LocalDate day, boolean inMonth, boolean chosen, boolean today) {
        float size = r.height() * 0.4f;
        paint.setTextAlign(Paint.Align.CENTER);
        if (chosen) {
            paint.setColor(Color.rgb(0xC6, 0x28, 0x28));
            canvas.drawCircle(r.centerX(), r.centerY(), Math.min(r.width(), r.height()) * 0.45f, paint);
        }
        paint.setTextSize(size);
        paint.setColor(chosen ? Color.WHITE : today ? Color.rgb(0xC6, 0x28, 0x28) : inMonth ? Color.BLACK : Color.LTGRAY);
        canvas.drawText(String.valueOf(day.getDayOfMonth()), r.centerX(), r.centerY() + size / 3, paint);
        String key = day.toString();
        String mark = holidays.contains(key) ? "休" : workdays.contains(key) ? "班" : null;
        if (mark != null) {
            paint.setTextSize(size * 0.6f);
            paint.setColor(holidays.contains(key) ? Color.rgb(0x2E, 0x7D, 0x32) : Color.DKGRAY);
            canvas.drawText(mark, r.right - size * 0.5f, r.top + size * 0.7f, paint);
        }
    }
}
