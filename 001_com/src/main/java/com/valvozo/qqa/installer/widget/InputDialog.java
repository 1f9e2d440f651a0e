/*
 * Shows a text-input dialog with no title bar, 80% of the screen wide, its height following the
 * content, on a transparent background. onCreate sets the content, then the window size, then the
 * views. Confirm passes the current text to the callback, if one was given, and dismisses; cancel
 * only dismisses. The setters use the text field assigned in initViews, so they work only after
 * onCreate has run, for example after show().
 */
package com.valvozo.qqa.installer.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvozo.qqa.installer.R;

/**
 * 输入弹出框
 *
 */

public class InputDialog extends Dialog {
    private Context context;
    private OnInputListener listener;
    public InputDialog(Context context, OnInputListener listener) {
        super(context);
        this.context = context;
        // The no-title feature must be requested before any content is set, so it is done in the
        // constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.listener=listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_dialog);
        setupWindow();
        initViews();
    }

    private void setupWindow() {
        Display mDisplay = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = (int) (mDisplay.getWidth() * 0.8F); //宽度为屏幕的80%
        p.height = (int)(mDisplay.getHeight() * 0.5F); //高度为屏幕的50%
        // Overrides the 50% height set on the line above, so the content alone decides the dialog
        // height.
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 自适应
        getWindow().setAttributes(p);
        //设置对话框的背景为透明
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * 初始化界面控件
     */
    TextView cancelView,confirmView;
    /**
     * The button row is looked up and kept, but this class does not use it further.
     */
    LinearLayout buttonLayout;
    EditText inputEditText;
    private void initViews() {
        // Touches outside the dialog do not close it.
        this.setCanceledOnTouchOutside(false);
        inputEditText=(EditText)findViewById(R.id.et_content);
        buttonLayout=(LinearLayout)findViewById(R.id.ll_button);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirmView = (TextView) findViewById(R.id.tv_btn);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read at the moment of the click, so it includes any edits and any
                // value set through the setters.
                if (listener!=null){
                    listener.onInput(inputEditText.getText().toString());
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
    /**
     * Puts the cursor after the new text; msg must not be null, because its length is read.
     */
    public void setInputText(String msg){
        inputEditText.setText(msg);
        inputEditText.setSelection(msg.length());
    }
    /**
     * Disables editing and removes the field background so the text reads as plain content;
     * confirm still passes this text to the callback.
     */
    public void setReadOnlyText(String msg){
        inputEditText.setText(msg);
        inputEditText.setEnabled(false);
        inputEditText.setBackground(null);
    }

    /**
     * Replaces any input filters already on the field with a single length limit.
     */
    public void setMaxLength(int maxLength){
        inputEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }
    public interface OnInputListener{
        void  onInput(String text);
    }
}
