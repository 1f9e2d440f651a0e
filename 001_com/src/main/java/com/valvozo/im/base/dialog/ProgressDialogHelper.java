/*
 * Wraps an AlertDialog built from the dialog_progress layout so callers can show a progress
 * message, hide it, and later allow cancelling. The constructor builds the dialog once.
 * showMessage updates the text and shows the dialog only if it is hidden, and dismiss hides it
 * only if it is showing. setOnCancelListener switches both cancel modes together with the
 * listener.
 */
package com.valvozo.im.base.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.valvozo.im.R;

/**
 * 描述：进度dialog帮助类
 */
public class ProgressDialogHelper {
    private AlertDialog dialog;
    private TextView messageView;

    public ProgressDialogHelper(Activity activity){
        View root = LayoutInflater.from(activity).inflate(R.layout.dialog_progress,null);
        messageView = (TextView)root.findViewById(R.id.txt_msg);
        dialog = new AlertDialog.Builder(activity)
                .setView(root)
                .setCancelable(false)
                .create();
        // Outside taps are blocked separately from setCancelable, so neither the back key nor an
        // outside tap closes the dialog until setOnCancelListener enables them.
        dialog.setCanceledOnTouchOutside(false);
    }

    public void showMessage(String msg){
        if (messageView != null){
            // A null message clears the text instead of leaving the previous message visible.
            messageView.setText(msg == null?"":msg);
        }
        if (dialog != null && !dialog.isShowing()){
            dialog.show();
        }
    }

    public void dismiss(){
        if (dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener listener){
        if (dialog != null){
            // A non-null listener enables cancelling by back key and by outside touch; passing
            // null turns both off again.
            boolean isCancel = listener != null;
            dialog.setCancelable(isCancel);
            dialog.setCanceledOnTouchOutside(isCancel);
            dialog.setOnCancelListener(listener);
        }
    }
}
