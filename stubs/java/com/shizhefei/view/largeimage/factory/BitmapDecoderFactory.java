// Stand-in for LargeImageView (com.shizhefei:LargeImageView, not served by Maven Central): a source of a bitmap.
package com.shizhefei.view.largeimage.factory;

import android.graphics.Bitmap;

public interface BitmapDecoderFactory {

    Bitmap decode();
}
