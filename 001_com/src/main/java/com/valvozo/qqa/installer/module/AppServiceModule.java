package com.valvozo.qqa.installer.module;

/**
 * AppComponent的用户模块
 */
public class AppServiceModule extends UserModule {
}
