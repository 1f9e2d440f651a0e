/*
 * Shows a disclaimer dialog with no title bar, sized to 80% of the screen in both directions, with
 * a transparent window background so the layout's own shape shows. The constructor stores the
 * agree callback. onCreate sets the content first, then sizes the window, then wires the buttons,
 * because the view lookups only work after setContentView. Cancel only dismisses; confirm calls
 * the callback, if one was given, and then dismisses.
 */
package com.valvozo.qqa.installer.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.valvozo.qqa.installer.R;

/**
 * 弹出框
 *
 */

public class DisclaimerDialog extends Dialog {
    private Context context;
    private OnAgreeListener listener;
    public DisclaimerDialog(Context context, OnAgreeListener listener) {
        super(context);
        this.context = context;
        // The no-title feature has to be requested before any content is set, so it is done in the
        // constructor rather than in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.listener=listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_dialog_disclaimer);
        setupWindow();
        initViews();
    }

    private void setupWindow() {
        Display mDisplay = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        // Width and height come from the default display: a 1080 by 1920 pixel screen gives an 864
        // by 1536 window, and the int cast drops any fraction.
        p.width = (int) (mDisplay.getWidth() * 0.8F); //宽度为屏幕的80%
        p.height = (int)(mDisplay.getHeight() * 0.8F); //高度为屏幕的80%
        getWindow().setAttributes(p);
        //设置对话框的背景为透明
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * 初始化界面控件
     */
    private void initViews() {
        // Touches outside the dialog do not close it, so only the buttons or the back key do.
        this.setCanceledOnTouchOutside(false);
        TextView cancelView = (TextView) findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView confirmView = (TextView) findViewById(R.id.tv_btn);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed, and confirm then acts just like cancel.
                if (listener != null) {
                    listener.onAgree();
                }
                dismiss();
            }
        });
        //dialog弹出时触发
        this.setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
            }
        });
    }

    public interface OnAgreeListener {
        void onAgree();
    }
}
