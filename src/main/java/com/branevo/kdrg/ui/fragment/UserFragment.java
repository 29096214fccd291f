/*
 * Shows the user page: either a logged-out panel or a logged-in panel with nickname and avatar,
 * plus links to settings, login and register. On each resume it checks the shared UserModel. If a
 * user is logged in, it draws the stored info at once and asks the presenter for current info,
 * which comes back through refreshUserInfo and is saved to UserModel. Tapping the avatar while
 * logged in checks camera permission, then opens a single-photo picker. The picked photo is shown
 * at once and uploaded, and a successful upload fetches the user info again.
 */
package com.branevo.kdrg.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;
import cn.finalteam.galleryfinal.permission.AfterPermissionGranted;
import cn.finalteam.galleryfinal.permission.EasyPermissions;
import cn.finalteam.galleryfinal.util.loader.PhotoSingleUtils;

import com.elnero.rxnewslibary.AppUtils;
import com.elnero.rxnewslibary.entity.UserInfo;
import com.elnero.rxnewslibary.mvp.video.UserInfoContract;
import com.elnero.rxnewslibary.mvp.video.presenter.UserInfoPresenter;
import com.branevo.kdrg.R;
import com.branevo.kdrg.db.UserModel;
import com.branevo.kdrg.ui.LoginActivity;
import com.branevo.kdrg.ui.MvpFragment;
import com.branevo.kdrg.ui.RegisterActivity;
import com.branevo.kdrg.ui.SettingActivity;
import com.branevo.kdrg.utils.PermissionUtil;
import com.squareup.picasso.Picasso;

import alnonor.app.base.utils.ToastUtils;

import java.io.File;
import java.util.List;

public class UserFragment extends MvpFragment<UserInfoPresenter> implements View.OnClickListener, UserInfoContract.View, EasyPermissions.PermissionCallbacks {

    private ImageView ivUserImg;
    private TextView tvNikeName;
    private View llStateLogout, llStateLogin;
    private static final int REQUEST_CODE_CAMERA = 2000;
    private int CAMERA_PERMISSION = 1;

    @Override
    public int getContentView() {
        return R.layout.fragment_user;
    }

    @Override
    public void initView() {
        ivUserImg = find(R.id.ivUserImg);
        tvNikeName = find(R.id.tvNikeName);
        llStateLogout = find(R.id.llStateLogout);
        llStateLogin = find(R.id.llStateLogin);

    }

    @Override
    public void initData() {

    }

    @Override
    public void onResumed() {
        super.onResumed();
        setUserState();
    }

    @Override
    public void initListener() {
        find(R.id.tvSystemSetting).setOnClickListener(this);
        find(R.id.btnLogin).setOnClickListener(this);
        find(R.id.btnRegister).setOnClickListener(this);
        ivUserImg.setOnClickListener(this);

    }

    /**
     * Switches the two panels by the login flag. When logged in, the stored info is drawn before
     * the fetch, so the page shows something while the presenter works.
     */
    private void setUserState() {
        if (UserModel.getSingleton().isLogin()) {
            llStateLogout.setVisibility(View.GONE);
            llStateLogin.setVisibility(View.VISIBLE);
            // If UserModel holds no info yet, this passes null, which only clears the nickname.
            refreshUserInfo(UserModel.getSingleton().getUserInfo());
            getPresenter().getUserInfo();
        } else {
            llStateLogout.setVisibility(View.VISIBLE);
            llStateLogin.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLogin:
                if (!UserModel.getSingleton().isLogin()) {
                    LoginActivity.startActivity(getContext());
                }
                break;
            case R.id.btnRegister:
                RegisterActivity.startActivity(getContext());
                break;
            case R.id.tvSystemSetting:
                SettingActivity.startActivity(getContext());
                break;
            case R.id.ivUserImg:
                if (UserModel.getSingleton().isLogin()) {
                    getPermission();
                } else {
                    LoginActivity.startActivity(getContext());
                }
                break;
        }
    }

    @Override
    public void refreshUserInfo(UserInfo userInfo) {
        // A null info clears the nickname but leaves the avatar image and UserModel as they were.
        if (userInfo == null) {
            tvNikeName.setText("");
        } else {
            // Non-null info is saved before drawing, so the next resume can show it before any
            // fetch returns.
            UserModel.getSingleton().saveUserInfo(userInfo);
            tvNikeName.setText(userInfo.nickName);
            // An empty or null avatar URL shows the default image. A URL that fails to load falls
            // back to the same image.
            if (TextUtils.isEmpty(userInfo.avatar)) {
                ivUserImg.setImageResource(R.drawable.icon_default_img);
            } else {
                Picasso.with(getContext()).load(userInfo.avatar).error(R.drawable.icon_default_img).into(ivUserImg);
            }
        }

    }

    @Override
    public void uploadFileSuccess() {
        // Fetches the info again; the result arrives through refreshUserInfo and is saved there.
        getPresenter().getUserInfo();
        ToastUtils.show("上传成功");
    }

    @AfterPermissionGranted(REQUEST_CODE_CAMERA)
    private void getPermission() {
        if (EasyPermissions.hasPermissions(getActivity(), PermissionUtil.mCameraPermissionList)) {
            getActivity().setTheme(R.style.ActionSheetStyleiOS7);
            PhotoSingleUtils.init(AppUtils.getApplication()).showMenu(getActivity().getSupportFragmentManager(), new GalleryFinal.OnHanlderResultCallback() {
                @Override
                public void onHandlerSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                    // Only the first picked photo is used. It is drawn from the local file before
                    // the upload finishes, and the upload sends the session id as a bearer token.
                    Picasso.with(getActivity()).load(new File(resultList.get(0).getPhotoPath())).error(R.drawable.icon_default_img).into(ivUserImg);
                    getPresenter().uploadFile(resultList.get(0).getPhotoPath(), "Bearer " + UserModel.getSingleton().getSessionId());
                }

                @Override
                public void onHandlerFailure(int requestCode, String errorMsg) {
                    // On failure, redraws the panels from UserModel and asks for the info again.
                    setUserState();
                }
            });


        } else {
            // Without the permission, asks for it with this message. On grant, the annotation
            // reruns this method, so the picker opens then.
            EasyPermissions.requestPermissions(this, "没有相机权限将无法继续执行,请为应用授权！", REQUEST_CODE_CAMERA, PermissionUtil.mCameraPermissionList);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied and any method annotated with the matching request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Left empty because the annotated getPermission already continues after a grant.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {


    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Checks whether any denied permission was set to never ask again and, if so, shows a
        // dialog with setting and cancel buttons.
        EasyPermissions.checkDeniedPermissionsNeverAskAgain(this,
                "请为应用授权！", R.string.setting, R.string.cancel, null, perms);
    }
}
