/*
 * Sign-up form that checks the phone number and the two password fields on the device, then hands
 * the phone number and password to the presenter. Any failed check only shows a toast, and nothing
 * is sent. When the presenter reports success through registerSuccess, the returned token is saved
 * in the UserModel singleton and the screen closes.
 */
package com.branevo.kdrg.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.elnero.rxnewslibary.mvp.video.UserRegisterContract;
import com.elnero.rxnewslibary.mvp.video.presenter.UserRegisterPresenter;
import com.branevo.kdrg.R;
import com.branevo.kdrg.db.UserModel;

import alnonor.app.base.utils.ToastUtils;

public class RegisterActivity extends MvpActivity<UserRegisterPresenter> implements UserRegisterContract.View, View.OnClickListener {
    private EditText etUserPhone;
    private EditText etUserPwd;
    private EditText etUserPwd2;
    private CheckBox cbRead;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, RegisterActivity.class));
    }

    @Override
    public int getContentView() {
        return R.layout.activity_register;
    }

    @Override
    public void initView() {
        etUserPhone = findViewById(R.id.etUserPhone);
        etUserPwd = findViewById(R.id.etUserPwd);
        etUserPwd2 = findViewById(R.id.etUserPwd2);
        etUserPhone = findViewById(R.id.etUserPhone);
        cbRead = findViewById(R.id.cbRead);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        cbRead.setOnClickListener(this);
        findViewById(R.id.btnRegister).setOnClickListener(this);
    }

    @Override
    public void registerSuccess(String token) {
        ToastUtils.show("注册成功");
        // The session is saved before finish so the screen that reappears can already see the
        // logged-in state.
        UserModel.getSingleton().saveSession(token);
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnRegister:
                register();
                break;
            case R.id.cbRead:
                // Flips the checkbox view's selected state by hand on each click.
                cbRead.setSelected(!cbRead.isSelected());
                break;
        }
    }

    private void register() {
        String phone = etUserPhone.getText().toString();
        String pwd = etUserPwd.getText().toString();
        String pwd2 = etUserPwd2.getText().toString();
        // This is only a length check. A 10-character entry is rejected, and any entry of 11 or
        // more characters passes, whatever its characters.
        if (phone.length() < 11) {
            ToastUtils.show("请输入正确的手机号码");
        } else if (pwd.length() < 6 || pwd.length() > 15) {
            ToastUtils.show("密码位数不能小于6位，大于15位");
        } else if (!pwd.equals(pwd2)) {
            ToastUtils.show("两次密码不相同");
        } else {
            // Reached only after all three checks pass; the result comes back through
            // registerSuccess.
            getPresenter().register(phone, pwd);
        }
    }
}
