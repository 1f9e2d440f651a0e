/*
 * Shows an AlertDialog whose body is a caller-supplied layout holding a text field. On the
 * positive button it hides the soft keyboard and passes the typed text and the dialog to
 * OnConfirmListener. The constructor only builds the dialog. The field and its TextInputLayout are
 * looked up on the first show(), and each show() refills the field with the default text. The
 * negative button has no listener, so it just closes the dialog.
 */
package com.valvozo.qqa.installer.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.LayoutRes;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.valvozo.qqa.installer.R;

public class InputDialog2 {
    private String hint;
    private String defaultText;
    private OnConfirmListener listener;
    private AlertDialog dialog;
    private EditText inputView;

    /**
     * hint may be null or empty, and in that case neither the TextInputLayout nor the EditText
     * gets a hint.
     */
    public InputDialog2(@LayoutRes int resId, Activity activity,String title, String hint, String defaultText, OnConfirmListener listener) {
        this.hint = hint;
        this.listener = listener;
        this.defaultText = defaultText;
        this.dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(resId)
                .setNegativeButton("取消", null)
                .setPositiveButton("保存", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // inputView is still null if show() never ran or the layout has no
                        // R.id.edit_text. The resulting exception inside hideKeyboard is caught
                        // there, so confirmation still proceeds.
                        hideKeyboard(inputView);
                        // Yields an empty string when the field was never found.
                        String text = getInputText();
                        if(InputDialog2.this.listener != null) {
                            InputDialog2.this.listener.onConfirm(InputDialog2.this.dialog, text);
                        }
                    }
                })
                .create();
    }

    public InputDialog2(@LayoutRes int resId,Activity activity,String title, String defaultText, OnConfirmListener listener) {
        this(resId,activity,title, "", defaultText, listener);
    }

    public void show() {
        // Skipping an already visible dialog keeps what the user typed from being reset to the
        // default text.
        if(dialog != null && !dialog.isShowing()) {
            dialog.show();
            // The dialog's content views exist only after dialog.show(), so the lookup happens
            // here, once, and the EditText is cached for later shows.
            if(inputView == null) {
                inputView = (EditText) dialog.findViewById(R.id.edit_text);
                TextInputLayout title = (TextInputLayout) dialog.findViewById(R.id.hit_text);
                if (title!=null&&!TextUtils.isEmpty(hint)){
                    title.setHint(hint);
                }
                if (!TextUtils.isEmpty(hint)&&inputView!=null){
                    inputView.setHint(hint!=null?hint:"");
                }
            }
            if(inputView != null) {
                // Runs on every show, so reopening the same dialog discards earlier typing and
                // restores defaultText, or an empty string when it is null.
                inputView.setText(defaultText != null ? defaultText : "");
            }
        }
    }

    /**
     * Any exception from the service lookup or the hide call is printed and swallowed, so the
     * confirm listener still gets called.
     */
    private void hideKeyboard(EditText editView) {
        try {
            InputMethodManager imm = (InputMethodManager)dialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if(imm != null) {
                imm.hideSoftInputFromWindow(editView.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getInputText() {
        return inputView == null ? "" : String.valueOf(inputView.getText());
    }

    public interface OnConfirmListener {
        void onConfirm(AlertDialog dialog, String text);
    }
}
