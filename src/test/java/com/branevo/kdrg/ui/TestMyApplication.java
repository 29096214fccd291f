package com.branevo.kdrg.ui;

import com.facebook.soloader.SoLoader;

/**
 * MyApplication under Robolectric, whose host gives SoLoader no native library folder.
 */
public class TestMyApplication extends MyApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
