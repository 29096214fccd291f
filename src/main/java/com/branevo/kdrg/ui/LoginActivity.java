/*
 * Login screen that checks the account and password fields, sends them to ApiUser.login and, on
 * success, stores the returned token through UserModel.saveSession. It does not finish itself
 * directly. It registers on EventBus in initView, finishes when the LoginEventEntity posted by
 * saveSession arrives, and unregisters in onDestroy. The title's right action opens
 * RegisterActivity.
 */
package com.branevo.kdrg.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.elnero.rxlibrary.retrofit.CallBack;
import com.elnero.rxlibrary.retrofit.RetrofitUtils;
import com.elnero.rxnewslibary.api.ApiUser;
import com.elnero.rxnewslibary.entity.UserLoginStateInfo;
import com.branevo.kdrg.R;
import com.branevo.kdrg.db.UserModel;
import com.branevo.kdrg.event.LoginEventEntity;

import alnonor.app.base.utils.ToastUtils;
import alnonor.app.base.view.TitleView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends MvpActivity implements View.OnClickListener {

    private TitleView mTitleView;

    private EditText etUserPhone, etUserPwd;

    private View btnLogin;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    public int getContentView() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        // This registration pairs with the unregister in onDestroy. Any LoginEventEntity posted
        // while this screen is registered closes it, whoever posts it.
        EventBus.getDefault().register(this);
        mTitleView = findViewById(R.id.titleView);
        etUserPhone = findViewById(R.id.etUserPhone);
        etUserPwd = findViewById(R.id.etUserPwd);
        btnLogin = findViewById(R.id.btnLogin);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        mTitleView.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegisterActivity.startActivity(LoginActivity.this);
            }
        });
        btnLogin.setOnClickListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEventEntity eventEntity) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLogin:
                login();
                break;
        }
    }

    /**
     * The checks run in order and stop at the first failure, so an empty password reports the
     * missing password rather than its length. "12345" passes both emptiness checks and fails on 5
     * < 6.
     */
    private void login() {
        String userPhone = etUserPhone.getText().toString();
        String userPwd = etUserPwd.getText().toString();
        if (userPhone.length() == 0) {
            ToastUtils.show("请输入账号");
        } else if (userPwd.length() == 0) {
            ToastUtils.show("请输入密码");
        } else if (userPwd.length() < 6) {
            ToastUtils.show("密码位数不正确");
        } else {
            // The third argument fixes the login type to "phone". Results are observed on the main
            // thread so the callbacks can show toasts.
            RetrofitUtils.getSingleton("https://api.example/").create(ApiUser.class).login(userPhone, userPwd, "phone").
                    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                    new CallBack<UserLoginStateInfo>() {
                        @Override
                        public void success(UserLoginStateInfo info) {
                            ToastUtils.show("登录成功");
                            // saveSession posts LoginEventEntity, which reaches onLoginEvent and
                            // finishes this activity.
                            UserModel.getSingleton().saveSession(info.token);
                        }

                        @Override
                        public void fail(int code, String message) {
                            // Shows the message that came with the failure code.
                            ToastUtils.show(message);
                        }

                        @Override
                        public void netError() {
                            ToastUtils.show("网络错误");
                        }

                        @Override
                        public void onFailure(Throwable throwable, boolean netWorkError) {
                            ToastUtils.show("出现异常了");
                        }
                    }
            );
        }
    }
}
