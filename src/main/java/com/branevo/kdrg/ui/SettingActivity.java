/*
 * Settings screen with two toggle icons and a logout button that is shown only to a logged-in
 * user. The button's visibility is decided once when the views are set up. Logging out clears the
 * session through the UserModel singleton and closes the screen.
 */
package com.branevo.kdrg.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.branevo.kdrg.R;
import com.branevo.kdrg.db.UserModel;

import alnonor.app.base.BaseActivity;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private View btnLogout;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    @Override
    public int getContentView() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        btnLogout = findViewById(R.id.btnLogout);
        // Checked only once here, so a login change made while this screen is open does not update
        // the button.
        if (UserModel.getSingleton().isLogin()) {
            btnLogout.setVisibility(View.VISIBLE);
        } else {
            btnLogout.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        findViewById(R.id.ivSettingAcceptMsg).setOnClickListener(this);
        findViewById(R.id.ivSettingLock).setOnClickListener(this);
        btnLogout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivSettingAcceptMsg:
                // Each click flips the icon's selected state.
                view.setSelected(view.isSelected() ? false : true);
                break;
            case R.id.ivSettingLock:
                view.setSelected(view.isSelected() ? false : true);
                break;
            case R.id.btnLogout:
                // The session is cleared before the screen closes.
                UserModel.getSingleton().logout();
                finish();
                break;
        }
    }
}
