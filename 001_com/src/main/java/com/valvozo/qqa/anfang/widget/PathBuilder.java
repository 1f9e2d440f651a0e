package com.valvozo.qqa.anfang.widget;

import android.graphics.Path;

/**
 * Maps points from a srcWidth x srcHeight design grid into a target rectangle: out = offset + in *
 * scale.
 */
public class PathBuilder {
    private final Path path;
    private final float scaleX;
    private final float scaleY;
    private final float offsetX;
    private final float offsetY;

    public PathBuilder(final Path pt, final float srcWidth, final float srcHeight,
                       final float desWidth, final float desHeight, float x, float y) {
        this.path = pt;
        this.offsetX = x;
        this.offsetY = y;
        // Example: src 128 and des 256 give a scale of 2, so x=10 maps to offsetX+20. A src size
        // of 0 gives infinite or NaN coordinates.
        scaleX = desWidth / srcWidth;
        scaleY = desHeight / srcHeight;
    }

    public final void moveTo(final float x, final float y) {
        path.moveTo(offsetX + x * scaleX, offsetY + y * scaleY);
    }

    public final void cubicTo(final float x1, final float y1, final float x2, final float y2,
                              float x3, final float y3) {
        path.cubicTo(offsetX + x1 * scaleX, offsetY + y1 * scaleY, offsetX + x2 * scaleX, offsetY + y2 * scaleY, offsetX + x3 * scaleX, offsetY + y3 * scaleY);
    }
}
