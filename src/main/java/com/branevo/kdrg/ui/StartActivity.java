package com.branevo.kdrg.ui;

import android.content.Intent;

import com.branevo.kdrg.R;

import alnonor.app.base.BaseActivity;

public class StartActivity extends BaseActivity {

    @Override
    public int getContentView() {
        return R.layout.activity_start;
    }

    @Override
    public void initView() {
        // Shows the start layout for 1500 ms, then opens MainActivity and finishes, so back never
        // returns here. Back before then leaves the app, and MainActivity is not opened.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                startActivity(new Intent(StartActivity.this, MainActivity.class));
                finish();
            }
        }, 1500);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }
}
