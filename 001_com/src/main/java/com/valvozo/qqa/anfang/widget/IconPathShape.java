package com.valvozo.qqa.anfang.widget;

import android.graphics.Path;

/**
 * Draws the same outline as ColoredIconPathShape, without colors. Keep the two sets of points in
 * step.
 */
public class IconPathShape extends BasePathShape {

    public IconPathShape(int size, int sideSize) {
        super(size, sideSize);
    }

    @Override
    protected void buildPath(Path path, int left, int top, int right, int bottom, int emptyOffset) {
        // The 128x128 grid is scaled separately on each axis, so bounds that are not square
        // stretch the outline. emptyOffset is not used.
        PathBuilder builder = new PathBuilder(path, 128, 128, (right - left), (bottom - top), left, top);
        builder.moveTo(55.65f, 7.84f);
        builder.cubicTo(66.71f, 5.970f, 77.91f, 8.380f, 88.58f, 11.26f);
        builder.cubicTo(96.06f, 13.51f, 103.44f, 16.13f, 110.55f, 19.35f);
        builder.cubicTo(112.79f, 20.230f, 112.63f, 22.970f, 112.69f, 24.95f);
        builder.cubicTo(112.64f, 38.97f, 113.59f, 53.04f, 112.29f, 67.04f);
        builder.cubicTo(111.83f, 76.71f, 109.46f, 86.63f, 103.67f, 94.57f);
        builder.cubicTo(96.74f, 104.15f, 86.63f, 110.74f, 76.65f, 116.78f);
        builder.cubicTo(72.59f, 119.05f, 68.62f, 121.86f, 63.93f, 122.57f);
        builder.cubicTo(59.53f, 121.93f, 55.8f, 119.3f, 52f, 117.18f);
        builder.cubicTo(40.59f, 110.35f, 28.76f, 102.79f, 21.89f, 91.02f);
        builder.cubicTo(16.21f, 81.37f, 15.6f, 69.89f, 15f, 58.99f);
        builder.cubicTo(14.98f, 47.3f, 14.96f, 35.6f, 15.17f, 23.91f);
        builder.cubicTo(15.09f, 21.91f, 15.89f, 19.66f, 18f, 19.06f);
        builder.cubicTo(30.09f, 14f, 42.6f, 9.53f, 55.65f, 7.84f);
    }
}
