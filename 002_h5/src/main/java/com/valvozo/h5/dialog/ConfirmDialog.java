/*
 * Shows a title-less confirmation dialog with a message, a cancel button and a confirm button;
 * each button runs its optional ConfirmListener and then dismisses the dialog. The constructors
 * only store the context and listeners. The layout is inflated, sized and wired in onCreate, so
 * the view fields exist only once the dialog has been created by show(). setMessage and
 * hideCancelButton must therefore be called after show(), while messageView and cancelButton are
 * no longer null.
 */
package com.valvozo.h5.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvozo.h5.base.AppTheme;
import com.valvozo.web.R;

public class ConfirmDialog extends Dialog {

	public interface ConfirmListener{
		void onClick2();
	}
	
	/**
	 * Either listener may be null; the click handlers check for null and simply dismiss in that
	 * case.
	 */
	private ConfirmListener okListener;
	private ConfirmListener cancelListener;
	 private Context context;
	 LinearLayout buttonLayout;
	 TextView confirmButton;
	 TextView cancelButton;
	 TextView messageView;

	    public ConfirmDialog(Context context) {
	        super(context);
	        this.context = context;
	        // The no-title feature has to be requested before any content view is set, which is
	        // why it happens here and not in onCreate.
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
	    }

	    public ConfirmDialog(Context context, ConfirmListener okListener) {
	        super(context);
	        this.context = context;
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
	        this.okListener = okListener;
	    }

	    public ConfirmDialog(Context context, ConfirmListener okListener, ConfirmListener cancelListener) {
	        super(context);
	        this.context = context;
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
	        this.okListener = okListener;
	        this.cancelListener = cancelListener;
	    }

	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.custom_dialog);
	        setupWindow();
	        initViews();
	    }

	    private void setupWindow() {
	        Display display = getWindow().getWindowManager().getDefaultDisplay();
	        WindowManager.LayoutParams p = getWindow().getAttributes();
	        // The width is 80% of the default display's width, e.g. a 1080 px wide display gives
	        // 864 px; the height follows the content.
	        p.width = (int)(display.getWidth() * 0.8f);
	        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
	        getWindow().setAttributes(p);
	        // A transparent window background removes the default dialog frame behind the inflated
	        // layout.
	        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
	    }

	    private void initViews() {
	        // Touching outside does nothing, but the back key can still cancel the dialog, and
	        // that path does not call cancelListener.
	        setCanceledOnTouchOutside(false);
	        messageView = (TextView) findViewById(R.id.tv_content);
	        buttonLayout = (LinearLayout) findViewById(R.id.ll_button);

	        cancelButton = (TextView) findViewById(R.id.tv_cancel);
	        cancelButton.setBackgroundColor(Color.parseColor("#FFFFFF"));
	        cancelButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if(cancelListener != null){
						cancelListener.onClick2();
					}
					// Dismissal comes after the listener, so the listener runs while the dialog is
					// still showing.
					ConfirmDialog.this.dismiss();
				}
			});

	        confirmButton = (TextView) findViewById(R.id.tv_btn);
	        // The confirm button takes the app's primary theme colour, and the cancel button stays
	        // plain white.
	        confirmButton.setBackgroundColor(AppTheme.primaryColor);
	        confirmButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if(okListener != null){
						okListener.onClick2();
					}
					ConfirmDialog.this.dismiss();
				}
			});

	        setOnShowListener(new OnShowListener());
	    }

	    class OnShowListener implements DialogInterface.OnShowListener{
			@Override
			public void onShow(DialogInterface dialogInterface) {

				}
			
		}
	    
	    public void setMessage(String message){
	           messageView.setText(message);
	    }
	    
	    /**
	     * GONE rather than INVISIBLE, so the hidden button takes up no space in the layout.
	     */
	    public void hideCancelButton(){
	    	cancelButton.setVisibility(View.GONE);
	    }

}
