// Stand-in for the status-bar colour util's ColorDistance: CIE76 distance between two colours in Lab space.
package com.statusbar.color.util;

import android.graphics.Color;

public final class ColorDistance {
    private final double l, a, b;

    private ColorDistance(double l, double a, double b) {
        this.l = l;
        this.a = a;
        this.b = b;
    }

    public static ColorDistance fromColor(int color) {
        double r = lin(Color.red(color)), g = lin(Color.green(color)), bl = lin(Color.blue(color));
        double x = f((r * 0.4124 + g * 0.3576 + bl * 0.1805) / 0.95047);
        double y = f(r * 0.2126 + g * 0.7152 + bl * 0.0722);
        double z = f((r * 0.0193 + g * 0.1192 + bl * 0.9505) / 1.08883);
        return new ColorDistance(116 * y - 16, 500 * (x - y), 200 * (y - z));
    }

    public static double distance(ColorDistance c1, ColorDistance c2) {
        return Math.sqrt(Math.pow(c1.l - c2.l, 2) + Math.pow(c1.a - c2.a, 2) + Math.pow(c1.b - c2.b, 2));
    }

    private static double lin(int c) {
        double v = c / 255.0;
        return v <= 0.04045 ? v / 12.92 : Math.pow((v + 0.055) / 1.055, 2.4);
    }

    private static double f(double t) {
        return t > 0.008856 ? Math.cbrt(t) : 7.787 * t + 16.0 / 116;
    }

    public static final class Preset {
        /** White: a status bar near it needs dark icons. */
        public static final ColorDistance REFERENCE = fromColor(Color.WHITE);
    }
}
