/*
 * Shows one image full screen in a frameless dialog, loading it with Glide from the "url"
 * argument, and dismisses itself when the close view is tapped. The style is set in onCreate,
 * before the dialog is built, and the inflated layout is wired up in onViewCreated.
 */
package com.valvozo.im.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.valvozo.im.R;

public class ImageDialog extends DialogFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before onCreateDialog runs for the frameless full-screen theme to apply.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_NoTitleBar_Fullscreen);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_image, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
        ImageView colse = (ImageView) view.findViewById(R.id.close);
        colse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Without arguments, no image load is started.
        Bundle arguments = getArguments();
        if (arguments != null) {
            String url = arguments.getString("url");
            Glide.with(getActivity()).load(url).into(imageView);
        }
    }

    /**
     * Returns the default dialog unchanged.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        return dialog;
    }
}
