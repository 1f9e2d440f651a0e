/*
 * Animated loading drawable that fills a pill-shaped area with a background color and draws a row
 * of slanted stripes over it, sliding them sideways in an endless loop. setBounds builds the
 * stripe path for the current size, along with the pill clip. Each animator update rebuilds
 * translatedPath from that path at a new offset and invalidates, and draw clips, fills and paints
 * it. Both paths are empty until bounds are set, so nothing but the translated empty path is drawn
 * before that.
 */
package com.valvozo.qqa.installer.widget;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.animation.LinearInterpolator;

public class WaveLoadingDrawable extends Drawable implements Animatable {
    private int backgroundColor = Color.parseColor("#2DC3BC");

    private final Path clipPath = new Path();
    private final Paint paint = new Paint();
    private final int waveWidth;

    private final Path wavePath;
    private final Path translatedPath;

    private final ValueAnimator animator;

    public WaveLoadingDrawable() {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#09AEA6"));

        waveWidth = 24;
        wavePath = new Path();
        translatedPath = new Path();
        // Animates from 3 × waveWidth (72) down to 0, exactly one stripe spacing. Restarting at 72
        // therefore puts each stripe where its neighbour started, and the loop looks continuous.
        animator = ValueAnimator.ofFloat(waveWidth * 3, 0f);
        animator.setDuration(800);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float)animation.getAnimatedValue();
                translateWave(value);
                invalidateSelf();
            }
        });
    }

    @Override
    public void setBounds(@IntRange(from = 0) int left, @IntRange(from = 0) int top, @IntRange(from = 0) int right, @IntRange(from = 0) int bottom) {
        super.setBounds(left, top, right, bottom);

        int w = right - left;
        int h = bottom - top;
        // The extra three widths cover the stripes shifted off the left edge. For w = 240: 240 /
        // 24 + 3 = 13.
        int count = w / waveWidth+3;

        Path temp = new Path();
        // One stripe is a parallelogram, 24 px wide at top and bottom, leaning left: top edge from
        // x = 24 to 48, bottom edge from 0 to 24.
        temp.moveTo(waveWidth, 0);
        temp.lineTo(0, h);
        temp.lineTo(waveWidth, h);
        temp.lineTo(waveWidth*2, 0);
        temp.close();

        Matrix matrix = new Matrix();

        wavePath.reset();
        // Only every third index places a stripe, giving a 72 px period. For count 13, i = 0, 3,
        // 6, 9, 12 places stripes at x = -72, 0, 72, 144, 216.
        for(int i = 0; i <= count; i++) {
            if(i % 3 == 0) {
                matrix.setTranslate((i - 3) * waveWidth, 0);
                wavePath.addPath(temp, matrix);
            }
        }
        // Original position
        translateWave(waveWidth*2);

        // A radius of half the height makes both short ends fully round.
        float radius = h / 2f;
        clipPath.reset();
        clipPath.addRoundRect(new RectF(0, 0, w, h), radius, radius, Path.Direction.CW);
        clipPath.close();
    }

    private void translateWave(float translateX) {
        // Rebuilds translatedPath from the untouched wavePath each time, so offsets replace each
        // other instead of accumulating.
        Matrix matrix = new Matrix();
        matrix.setTranslate(translateX, 0f);
        translatedPath.reset();
        translatedPath.addPath(wavePath, matrix);
        translatedPath.close();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        canvas.save();
        // The clip confines both the fill and the stripes to the pill, and restore() removes it
        // afterwards.
        canvas.clipPath(clipPath, Region.Op.INTERSECT);
        // background
        canvas.drawColor(backgroundColor);
        // wave
        canvas.drawPath(translatedPath, paint);
        canvas.restore();
    }

    @Override
    public void start() {
        if(animator != null && !animator.isRunning()) {
            animator.start();
        }
    }

    @Override
    public void stop() {
        if(animator != null && animator.isRunning()) {
            // end() rather than cancel() jumps the animator to its final value, offset 0, and that
            // last update redraws the stripes there.
            animator.end();
        }
    }

    @Override
    public boolean isRunning() {
        return animator != null && animator.isRunning();
    }

    @Override
    public void setAlpha(@IntRange(from = 0, to = 255) int i) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }
}
