/*
 * Drives the UserFragment inside MainActivity's MainFragment: the logged-out links, the nickname
 * after login, and the avatar flow of camera permission, sheet, photo pick, upload and reload.
 * open builds the activity and stores controller, main and page for the helpers. answer plays the
 * system's permission reply, and pick answers the gallery picker with a generated PNG.
 * clearNickNameOnceShown blanks the name so that a later match proves a fresh load. Expected user
 * values come from the server, using the same token the app holds.
 */
package com.branevo.kdrg;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branevo.kdrg.db.UserModel;
import com.branevo.kdrg.ui.LoginActivity;
import com.branevo.kdrg.ui.MainActivity;
import com.branevo.kdrg.ui.RegisterActivity;
import com.branevo.kdrg.ui.SettingActivity;
import com.branevo.kdrg.ui.fragment.MainFragment;
import com.branevo.kdrg.ui.fragment.UserFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

import cn.finalteam.galleryfinal.PhotoPickActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 11 (user page) and 12 (avatar) in MainActivity's UserFragment, against the stand-in server. */
public class UserPageTest extends AppTestCase {
    private static final String CAMERA = Manifest.permission.CAMERA;
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private View page;

    /**
     * Searches two levels of fragment managers. If no UserFragment is found, page keeps its
     * previous value, which is null in a new test instance.
     */
    private View open() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainFragment) {
                for (Fragment child : f.getChildFragmentManager().getFragments()) {
                    if (child instanceof UserFragment) {
                        page = child.getView();
                    }
                }
            }
        }
        return page;
    }

    private String nickName(String token) {
        return api("child/user/info", "", token).getJSONObject("data").getString("nickName");
    }

    /**
     * An empty avatar on the server means no upload took effect.
     */
    private String avatar(String token) {
        return api("child/user/info", "", token).getJSONObject("data").getString("avatar");
    }

    /** Waits for the nickname, then blanks it, so that only a reload shows it again. */
    private String clearNickNameOnceShown(String token) {
        TextView name = page.findViewById(R.id.tvNikeName);
        String nick = nickName(token);
        waitUntil("the nickname", () -> nick.equals(name.getText().toString()));
        name.setText("");
        return nick;
    }

    /**
     * idle first so a sheet shown by posted work exists. A null result means no view has that
     * text, which the tests use to mean the sheet is not shown.
     */
    private View sheetButton(String text) {
        idle();
        return viewWithText(main.getWindow().getDecorView(), text);
    }

    /** Answers the fragment's camera request as the system does. */
    private void answer(int result) {
        // The request must be for CAMERA alone. Consuming the started permission screen keeps
        // later nextStarted calls past it. The grant is recorded before the result is delivered,
        // so a fresh permission check sees it.
        ShadowActivity.PermissionsRequest r = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(new String[]{CAMERA}, r.requestedPermissions);
        shadowOf(main).getNextStartedActivity(); // the system's permission screen
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        }
        main.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, new int[]{result});
    }

    /** Taps 打开相册 and answers the system picker started by GalleryFinal's PhotoPickActivity. */
    private void pick(int resultCode) throws Exception {
        sheetButton("打开相册").performClick();
        idle();
        PhotoPickActivity picker = start(PhotoPickActivity.class, nextStarted(PhotoPickActivity.class));
        Intent system = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, system.getAction());
        // An 800 x 600 PNG is written to the cache and returned through receiveResult as the
        // picked file's uri; resultCode decides between a pick and a cancel.
        File photo = new File(main.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(picker).receiveResult(system, resultCode, new Intent().setData(Uri.fromFile(photo)));
    }

    @Test
    public void userPageOffersLoginThenShowsTheServersNickname() {
        // Each tap's started activity is consumed in order. Logged out, tapping the avatar also
        // leads to LoginActivity.
        View v = open();
        assertEquals(View.VISIBLE, v.findViewById(R.id.llStateLogout).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.llStateLogin).getVisibility());
        v.findViewById(R.id.btnLogin).performClick();
        nextStarted(LoginActivity.class);
        v.findViewById(R.id.btnRegister).performClick();
        nextStarted(RegisterActivity.class);
        v.findViewById(R.id.ivUserImg).performClick();
        nextStarted(LoginActivity.class);
        v.findViewById(R.id.tvSystemSetting).performClick();
        nextStarted(SettingActivity.class);

        // Back from login: the page rechecks the session on resume.
        String token = logIn();
        // Pausing and resuming makes the page check the session again.
        controller.pause().resume();
        String nick = nickName(token);
        waitUntil("the nickname", () -> nick.equals(text(v, R.id.tvNikeName)));
        assertEquals(View.GONE, v.findViewById(R.id.llStateLogout).getVisibility());
        assertEquals(View.VISIBLE, v.findViewById(R.id.llStateLogin).getVisibility());
        // The fetched user is stored, so the next start shows it at once.
        assertEquals(nick, UserModel.getSingleton().getUserInfo().nickName);
    }

    @Test
    public void grantedGalleryPickIsUploadedWithTheSessionAndTheUserReloaded() throws Exception {
        String token = logIn();
        open().findViewById(R.id.ivUserImg).performClick();
        idle();
        // No sheet shows before the permission answer; after the grant, it offers 拍照 and 取消
        // besides 打开相册.
        assertNull(sheetButton("打开相册"));
        answer(PackageManager.PERMISSION_GRANTED);
        assertNotNull(sheetButton("拍照"));
        assertNotNull(sheetButton("取消"));
        ImageView image = page.findViewById(R.id.ivUserImg);
        String nick = clearNickNameOnceShown(token);
        pick(Activity.RESULT_OK);
        // A drawable created from no resource id reports -1, which shows the picked bitmap
        // replaced the placeholder image.
        waitUntil("the picked photo", () -> image.getDrawable() != null
                && shadowOf(image.getDrawable()).getCreatedFromResId() == -1);
        waitUntil("the upload", () -> "上传成功".equals(lastToast()));
        // A non-empty server avatar confirms the upload, and the nickname returning confirms the
        // reload.
        assertNotEquals("", avatar(token));
        waitUntil("the reload", () -> nick.equals(text(page, R.id.tvNikeName)));
    }

    @Test
    public void cancelledSheetOrPickUploadsNothing() throws Exception {
        String token = logIn();
        // Granting up front lets the avatar tap open the sheet directly, and 取消 then closes it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        View v = open();
        v.findViewById(R.id.ivUserImg).performClick();
        sheetButton("取消").performClick();
        assertNull(sheetButton("打开相册"));

        v.findViewById(R.id.ivUserImg).performClick();
        String nick = clearNickNameOnceShown(token);
        pick(Activity.RESULT_CANCELED);
        // The state is shown again and refetched.
        waitUntil("the nickname again", () -> nick.equals(text(v, R.id.tvNikeName)));
        assertEquals(View.VISIBLE, v.findViewById(R.id.llStateLogin).getVisibility());
        assertNotEquals("上传成功", lastToast());
        // The server avatar stays empty because nothing was uploaded.
        assertEquals("", avatar(token));
    }

    @Test
    public void permissionDeniedForGoodLeadsToTheAppsSettings() {
        logIn();
        open().findViewById(R.id.ivUserImg).performClick();
        // After a denial, no sheet appears. An alert with "请为应用授权！" appears instead, and its
        // positive button opens this package's application details settings.
        answer(PackageManager.PERMISSION_DENIED);
        idle();
        assertNull(sheetButton("打开相册"));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请为应用授权！", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.parse("package:" + main.getPackageName()), settings.getData());
    }
}
