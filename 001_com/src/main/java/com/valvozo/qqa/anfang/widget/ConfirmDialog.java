/*
 * A no-title confirm dialog with content text, a confirm button and a cancel button. Texts and the
 * listener can be given before the dialog is shown. onCreate inflates the layout, sizes the window
 * and then wires the views, applying any stored texts at that point. Confirm notifies the listener
 * and then dismisses. Cancel only dismisses.
 */
package com.valvozo.qqa.anfang.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvozo.qqa.customer.R;

public class ConfirmDialog extends Dialog {
    private OnConfirmListener listener;
    private String confirmText;
    private String cancelText;
    private String content;


    TextView contentText;
    LinearLayout buttonLayout;
    TextView confirmButton;
    TextView cancelButton;
    private Context context;

    public ConfirmDialog(Context context) {
        super(context);
        // The title feature is requested here in the constructor, because window features must be
        // requested before content is set in onCreate.
        this.context = context;
        //设置无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }


    public ConfirmDialog(Context ctx, OnConfirmListener l) {
        this(ctx);
        this.listener = l;
    }

    /**
     * A null or empty button text keeps the label already defined in the layout.
     */
    public ConfirmDialog(Context ctx, String confirmText, String cancelText, OnConfirmListener l) {
        this(ctx, l);
        this.confirmText = confirmText;
        this.cancelText = cancelText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_call_dialog);
        // The window is sized before the views are wired, and both steps run after setContentView
        // so that findViewById can find the views.
        setWindowSize(); //对话框窗口的大小
        initViews();     //初始化控件
    }

    private void setWindowSize() {
        //设置对话框大小
        Display mDisplay = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The width is a fixed share of the display width, so a 1080 px wide display gives an 864
        // px dialog. The height follows the content.
        lp.width = (int) (mDisplay.getWidth() * 0.8F); // 设置宽度为屏幕的 0.8
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        // Clears the default dialog background, so only what the layout itself draws is visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    private void initViews() {
        //进行监听处理
        setCanceledOnTouchOutside(false);
        contentText = findViewById(com.valvozo.im.R.id.tv_content);
        // Content set through setContent before onCreate is applied here. Content set later goes
        // straight to the view.
        if (content != null) {
            contentText.setText(content);
        }
        buttonLayout = findViewById(R.id.ll_button);

        cancelButton = findViewById(R.id.tv_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        confirmButton = findViewById(R.id.tv_btn);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional, and the dialog dismisses either way.
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
            }
        });

        // Labels are replaced only when non-empty text was given.
        if (!TextUtils.isEmpty(confirmText)) {
            confirmButton.setText(confirmText);
        }

        if (!TextUtils.isEmpty(cancelText)) {
            cancelButton.setText(cancelText);
        }

        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
            }
        });
    }

    /**
     * Safe to call before or after the dialog is created, because the text is stored and also
     * pushed to the view if it already exists.
     */
    public void setContent(String contentText) {
        this.content = contentText;
        if (this.contentText != null) {
            this.contentText.setText(contentText);
        }
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
