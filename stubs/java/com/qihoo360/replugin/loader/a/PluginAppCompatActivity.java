// Stand-in for RePlugin's PluginAppCompatActivity (com.qihoo360.replugin:replugin-plugin-lib): the base of a plugin's
// AppCompat activities. Host and plugin are one APK here, so it is a plain AppCompatActivity.
package com.qihoo360.replugin.loader.a;

import android.support.v7.app.AppCompatActivity;

public class PluginAppCompatActivity extends AppCompatActivity {
}
