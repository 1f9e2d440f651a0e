// Stand-in for bm-x PhotoView (com.bm.photoview): an ImageView whose zoom is switched on by enable();
// here it shows the image without the pinch-zoom gestures.
package com.bm.library;

import android.content.Context;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    private boolean zoomEnabled;

    public PhotoView(Context context) {
        super(context);
    }

    public void enable() {
        zoomEnabled = true;
    }

    public boolean isEnable() {
        return zoomEnabled;
    }
}
