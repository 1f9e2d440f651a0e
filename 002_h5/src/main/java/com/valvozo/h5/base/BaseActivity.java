/*
 * Base for plugin-hosted activities that keeps BaseApplication's shared activity list in step with
 * the lifecycle: each instance adds itself on create and removes itself on destroy. Between those,
 * onCreate calls createContentView on the subclass. setStatusBarColor colors the status bar and
 * picks a font style by how far the color sits from a reference color.
 */
package com.valvozo.h5.base;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.qihoo360.replugin.loader.a.PluginAppCompatActivity;
import com.statusbar.color.util.ColorDistance;
import com.statusbar.color.util.StatusBarFont;

/**
 * Activity基类
 */

public abstract class BaseActivity extends PluginAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is registered before createContentView runs, so getTopActivity already
        // returns it while the subclass builds its view.
        BaseApplication.addActivity(this);
        createContentView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseApplication.removeActivity(this);
    }

    protected abstract View createContentView();

    public void setStatusBarColor(int color){
        try {
            // A fully transparent color (alpha 0) skips the font switch, and only the bar color is
            // set.
            if (Color.alpha(color) != 0) {
                // 根据状态栏颜色与参考色的差值切换字体样式
                double distance = ColorDistance.distance(
                        ColorDistance.fromColor(color), ColorDistance.Preset.REFERENCE);
                // A color within 8.0 of the reference takes the near font style. Any color farther
                // away takes the far style.
                if (distance <= 8.0) {
                    StatusBarFont.applyNear(this);
                } else {
                    StatusBarFont.applyFar(this);
                }
            }

            // Coloring the window's status bar needs API 21 or later, so on older devices only the
            // font step runs. Any exception in either step is printed and swallowed.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(color);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
