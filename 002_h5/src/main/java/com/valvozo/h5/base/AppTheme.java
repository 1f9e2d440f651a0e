/*
 * Holds app-wide static settings: a base URL and the primary color.
 */
package com.valvozo.h5.base;

import android.graphics.Color;

public class AppTheme {
    public static String baseUrl;
    public static int primaryColor = Color.parseColor("#368ded");
}
