package com.valvozo.qqa.anfang.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The arming-state view of the alarm-host operation screen (DefenseItemBinding.runningView). */
public class DefenseRunningView extends View {
    public DefenseRunningView(Context context) {
        super(context);
    }

    public DefenseRunningView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
