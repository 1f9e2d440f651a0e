package com.valvozo.qqa.anfang.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.shapes.Shape;

/**
 * A shape drawn from a path: the path fills a square of {@code sideSize} centred in the shape's
 * bounds of {@code size}; subclasses build the path.
 */
public abstract class BasePathShape extends Shape {

    private final Path path = new Path();
    private final int size;
    private final int sideSize;

    public BasePathShape(int size, int sideSize) {
        this.size = size;
        this.sideSize = sideSize;
        resize(size, size);
    }

    @Override
    protected void onResize(float width, float height) {
        path.reset();
        int emptyOffset = Math.max(0, (size - sideSize) / 2);
        int w = (int) width;
        int h = (int) height;
        int side = Math.min(w, h) * sideSize / Math.max(1, size);
        int left = (w - side) / 2;
        int top = (h - side) / 2;
        buildPath(path, left, top, left + side, top + side, emptyOffset);
    }

    protected Path getPath() {
        return path;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        canvas.drawPath(path, paint);
    }

    protected abstract void buildPath(Path path, int left, int top, int right, int bottom, int emptyOffset);
}
