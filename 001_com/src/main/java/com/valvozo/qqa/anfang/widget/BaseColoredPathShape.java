package com.valvozo.qqa.anfang.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.ColorInt;

/** A path shape filled with one colour and outlined with another. */
public abstract class BaseColoredPathShape extends BasePathShape {

    private final int fillColor;
    private final int strokeColor;

    public BaseColoredPathShape(int size, @ColorInt int fillColor, @ColorInt int strokeColor) {
        super(size, size);
        this.fillColor = fillColor;
        this.strokeColor = strokeColor;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        Paint.Style style = paint.getStyle();
        int color = paint.getColor();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(fillColor);
        canvas.drawPath(getPath(), paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(strokeColor);
        canvas.drawPath(getPath(), paint);
        paint.setStyle(style);
        paint.setColor(color);
    }
}
