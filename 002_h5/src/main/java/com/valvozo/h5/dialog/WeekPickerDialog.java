package com.valvozo.h5.dialog;

import android.content.Context;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Picks a day of the week and a part of the day (morning/afternoon/evening).
 */
public class WeekPickerDialog {
    public interface WeekPickListener {
        void onWeekPicked(WeekValue weekValue, WeekPairValue weekPairValue);
    }

    public static class WeekValue implements IPickerViewData {
        private final String text;

        WeekValue(String text) {
            this.text = text;
        }

        @Override
        public String getPickerViewText() {
            return text;
        }
    }

    public static class WeekPairValue extends WeekValue {
        WeekPairValue(String text) {
            super(text);
        }
    }

    private static final List<String> DAYS = Arrays.asList("周一", "周二", "周三", "周四", "周五", "周六", "周日");
    private static final List<String> PARTS = Arrays.asList("上午", "下午", "晚上");
    private final OptionsPickerView<IPickerViewData> picker;

    public WeekPickerDialog(Context context, final WeekPickListener listener) {
        final List<IPickerViewData> days = new ArrayList<>();
        final List<List<IPickerViewData>> parts = new ArrayList<>();
        for (String day : DAYS) {
            days.add(new WeekValue(day));
            List<IPickerViewData> p = new ArrayList<>();
            for (String part : PARTS) p.add(new WeekPairValue(part));
            parts.add(p);
        }
        picker = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, android.view.View v) {
                listener.onWeekPicked((WeekValue) days.get(options1), (WeekPairValue) parts.get(options1).get(options2));
            }
        }).build();
        picker.setPicker(days, parts, null);
    }

    public void show() {
        picker.show();
    }
}
