// Stand-in for aigestudio DatePicker: a month grid of day cells; tapping a day hands "yyyy-M-d" to the listener.
// Days set in DPCManager get the DPDecor background.
package cn.aigestudio.datepicker.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.aigestudio.datepicker.bizs.calendars.DPCManager;
import cn.aigestudio.datepicker.bizs.decors.DPDecor;
import cn.aigestudio.datepicker.cons.DPMode;

import java.util.Calendar;

public class DatePicker extends LinearLayout {
    public interface OnDatePickedListener {
        void onDatePicked(String date);
    }

    private final TextView title;
    private final GridLayout grid;
    private DPDecor decor;
    private DPMode mode = DPMode.SINGLE;
    private OnDatePickedListener listener;
    private boolean festivalDisplay, todayDisplay, holidayDisplay, deferredDisplay;

    public DatePicker(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFFFFFFF);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        grid = new GridLayout(context);
        grid.setColumnCount(7);
        addView(title);
        addView(grid);
    }

    public void setDate(int year, int month) {
        title.setText(year + "-" + month);
        grid.removeAllViews();
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        for (int i = Calendar.SUNDAY; i < c.get(Calendar.DAY_OF_WEEK); i++) {
            grid.addView(new TextView(getContext()));
        }
        for (int day = 1; day <= c.getActualMaximum(Calendar.DAY_OF_MONTH); day++) {
            final String date = year + "-" + month + "-" + day;
            TextView cell = new DayCell(getContext(), DPCManager.getInstance().isDecorBG(date));
            cell.setText(String.valueOf(day));
            cell.setGravity(Gravity.CENTER);
            cell.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    if (mode != DPMode.NONE && listener != null) listener.onDatePicked(date);
                }
            });
            grid.addView(cell);
        }
    }

    private class DayCell extends TextView {
        private final boolean decorated;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        DayCell(Context context, boolean decorated) {
            super(context);
            this.decorated = decorated;
            setMinWidth(80);
            setMinHeight(80);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (decorated && decor != null) decor.drawDecorBG(canvas, new Rect(0, 0, getWidth(), getHeight()), paint);
            super.onDraw(canvas);
        }
    }

    public void setDPDecor(DPDecor decor) {
        this.decor = decor;
    }

    public void setMode(DPMode mode) {
        this.mode = mode;
    }

    public void setOnDatePickedListener(OnDatePickedListener listener) {
        this.listener = listener;
    }

    public void setFestivalDisplay(boolean display) {
        festivalDisplay = display;
    }

    public void setTodayDisplay(boolean display) {
        todayDisplay = display;
    }

    public void setHolidayDisplay(boolean display) {
        holidayDisplay = display;
    }

    public void setDeferredDisplay(boolean display) {
        deferredDisplay = display;
    }
}
