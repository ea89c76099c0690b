/*
 * Exercises the settings screen reached from the Me tab's gear and each of its rows: profile,
 * password, cache, push, logout, account deletion and version. openSettings signs in and stores
 * the Me tab, the settings activity and the list in fields that the tests and the info and openRow
 * helpers read, so it must run first in every test. Results are checked in the app through toasts,
 * finishing activities, MMKV values and JPush fields read by reflection. They are also checked at
 * the test server, through user() and direct login posts whose JSON code is compared. The avatar
 * tests play the picker and crop steps by answering the started intents with PNG files written by
 * image.
 */
package com.bellenor.tianshi.tab5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bellenor.tianshi.R;
import com.bellenor.tianshi.login.LoginFragment;
import com.bellenor.tianshi.tab5.settings.ChangePassFragment;
import com.bellenor.tianshi.tab5.settings.ProfileFragment;
import com.bellenor.tianshi.tab5.settings.SettingsFragment;
import com.fennovo.baselibrary.base.AppDefs;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.io.File;
import java.io.FileOutputStream;

public class SettingsTest extends MeTestBase {

    /**
     * Set by openSettings and null until it runs. The Me tab is kept to check later that it
     * follows profile changes.
     */
    private Tab5Fragment me;
    private Activity settingsActivity;
    private RecyclerView list;

    /** Signed in, the settings screen opened from the Me tab's gear. */
    private void openSettings() {
        signIn();
        me = meTab();
        click(me.getView().findViewById(R.id.iv_settings));
        settingsActivity = follow();
        assertTrue(topFragment(settingsActivity) instanceof SettingsFragment);
        // The rows live in the settings fragment's recyclerView, which row() searches.
        list = topFragment(settingsActivity).getView().findViewById(R.id.recyclerView);
    }

    /** Taps a settings row and returns the screen it opens. */
    private Fragment openRow(String title) {
        click(row(list, title));
        return topFragment(follow());
    }

    private TextView info(String title) {
        // tv_info is the value shown on a settings row, such as the cache size or the version.
        return row(list, title).findViewById(R.id.tv_info);
    }

    @Test
    public void editNameAndAvatar() throws Exception {
        openSettings();
        Fragment profile = openRow("基本资料");
        assertTrue(profile instanceof ProfileFragment);
        View v = profile.getView();
        EditText name = v.findViewById(R.id.tv_name);
        // The profile fills from the server after the screen opens, so the test waits until the
        // phone number shows.
        waitUntil(() -> "13800000000".equals(((TextView) v.findViewById(R.id.tv_phone)).getText().toString()));
        assertEquals("陈师傅", name.getText().toString());

        // The camera and storage permissions are granted so that tapping the avatar goes on to the
        // picker.
        shadowOf(app()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent crop = pickForCrop(profile);
        // the crop screen writes its square where it was told to
        assertEquals("com.soundcloud.android.crop.CropImageActivity", crop.getComponent().getClassName());
        image(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 0xFF1E88E5);
        // The crop result carries no data, so the app must read the picture from the file it
        // named.
        shadowOf(profile.getActivity()).receiveResult(crop, Activity.RESULT_OK, new Intent());
        idle();

        name.setText("王师傅");
        click(v.findViewById(R.id.tv_action));
        waitUntil(() -> "保存成功".equals(toast()));
        assertTrue(profile.getActivity().isFinishing());
        JsonObject u = user();
        // After saving, the server holds the new name and an avatar URL under uploads, and
        // fetching that URL returns a non-empty body.
        assertEquals("王师傅", u.get("name").getAsString());
        String avatar = u.get("avatar").getAsString();
        assertTrue(avatar.startsWith("http://127.0.0.1:" + PORT + "/uploads/avatars_"));
        assertTrue(new OkHttpClient().newCall(new Request.Builder().url(avatar).build()).execute().body().bytes().length > 0);
        // the Me tab follows
        waitUntil(() -> "王师傅".equals(me.mNameTv.getText().toString()));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes files for real: a missing one gives no bitmap
    public void aCropThatGivesNoPictureStillSavesTheName() throws Exception {
        openSettings();
        Fragment profile = openRow("基本资料");
        EditText name = profile.getView().findViewById(R.id.tv_name);
        waitUntil(() -> "陈师傅".equals(name.getText().toString()));
        shadowOf(app()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // a crop that answers OK but wrote nothing, then a cancelled one
        shadowOf(profile.getActivity()).receiveResult(pickForCrop(profile), Activity.RESULT_OK, new Intent());
        idle();
        shadowOf(profile.getActivity()).receiveResult(pickForCrop(profile), Activity.RESULT_CANCELED, new Intent());
        idle();

        // Neither crop leaves a usable picture, yet saving the name must still succeed.
        name.setText("王师傅");
        click(profile.getView().findViewById(R.id.tv_action));
        waitUntil(() -> "保存成功".equals(toast()));
        assertEquals("王师傅", user().get("name").getAsString());
    }

    /** Taps the avatar and the picker answers with a photo; the crop the app then asks for. */
    private Intent pickForCrop(Fragment profile) throws Exception {
        // The avatar tap starts a picker for a result. Answering it with a file URI makes the app
        // start its crop for a result, which is returned for the caller to answer.
        click(profile.getView().findViewById(R.id.iv_avatar));
        File photo = image(new File(app().getFilesDir(), "photo.png"), 0xFF43A047);
        Intent pick = shadowOf(profile.getActivity()).getNextStartedActivityForResult().intent;
        shadowOf(profile.getActivity()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        idle();
        return shadowOf(profile.getActivity()).getNextStartedActivityForResult().intent;
    }

    private static File image(File file, int color) throws Exception {
        // One solid colour on a 64x64 bitmap is enough to decode and crop. The quality of 100 is
        // ignored because PNG is lossless.
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void changePassword() {
        openSettings();
        Fragment f = openRow("修改密码");
        assertTrue(f instanceof ChangePassFragment);
        EditText old = f.getView().findViewById(R.id.ed_old_pass);
        EditText pass = f.getView().findViewById(R.id.ed_new_pass);
        EditText repeat = f.getView().findViewById(R.id.ed_repeat_pass);
        old.setText(PASSWORD);
        pass.setText("654321");
        repeat.setText("654321");
        click(f.getView().findViewById(R.id.tv_action));
        waitUntil(() -> "保存成功".equals(toast()));
        assertTrue(f.getActivity().isFinishing());
        // The app stores the new password in MMKV under MMKV_PASS.
        assertEquals("654321", MMKV.defaultMMKV().decodeString(AppDefs.MMKV_PASS));
        // At the server, the new password now logs in with code 1 and the old one gets 0.
        assertEquals(1, code(post("auth/login", "mobile=" + MOBILE + "&password=654321")));
        assertEquals(0, code(post("auth/login", "mobile=" + MOBILE + "&password=" + PASSWORD)));
    }

    @Test
    public void changePasswordChecksItsFields() {
        openSettings();
        Fragment f = openRow("修改密码");
        EditText old = f.getView().findViewById(R.id.ed_old_pass);
        EditText pass = f.getView().findViewById(R.id.ed_new_pass);
        EditText repeat = f.getView().findViewById(R.id.ed_repeat_pass);
        View save = f.getView().findViewById(R.id.tv_action);
        // Empty or mismatched fields are each caught with their own toast, in this order: old,
        // new, repeat, then equality.
        click(save);
        assertEquals("请输入原密码", toast());
        old.setText("000000");
        click(save);
        assertEquals("请输入新密码", toast());
        pass.setText("654321");
        click(save);
        assertEquals("请重复输入新密码", toast());
        repeat.setText("654322");
        click(save);
        assertEquals("两次密码输入不一致", toast());
        // a wrong old password: the server's answer is shown and nothing changes
        repeat.setText("654321");
        click(save);
        // A wrong old password is only refused by the server, so its message arrives as a toast
        // after a wait.
        waitUntil(() -> "原密码错误".equals(toast()));
        assertFalse(f.getActivity().isFinishing());
        // The original password still logs in, so nothing changed.
        assertEquals(1, code(post("auth/login", "mobile=" + MOBILE + "&password=" + PASSWORD)));
    }

    @Test
    public void clearCache() throws Exception {
        // 5 × 1024 bytes in the cache dir make the row read 5.0KB (5120 / 1024).
        try (FileOutputStream out = new FileOutputStream(new File(app().getCacheDir(), "junk.bin"))) {
            out.write(new byte[5 * 1024]);
        }
        openSettings();
        assertEquals("5.0KB", info("清除缓存").getText().toString());
        click(row(list, "清除缓存"));
        // Clearing deletes the file. The empty size reads 0K, a different format from the
        // non-empty case.
        assertEquals("0K", info("清除缓存").getText().toString());
        assertFalse(new File(app().getCacheDir(), "junk.bin").exists());
    }

    @Test
    public void turnPushOffAndOn() {
        openSettings();
        // The push choice lives in the user SharedPreferences under pushClose: "1" after closing,
        // an empty string after reopening.
        SharedPreferences prefs = app().getSharedPreferences("user", Context.MODE_PRIVATE);
        click(row(list, "推送设置"));
        assertEquals("您当前推送已打开，确认要关闭吗？", title());
        confirm(R.id.dialog_yes);
        assertEquals(true, pushField("sStopped"));
        assertEquals("1", prefs.getString("pushClose", null));

        click(row(list, "推送设置"));
        assertEquals("您当前推送已关闭，确认要打开吗？", title());
        // dialog_no keeps push stopped.
        confirm(R.id.dialog_no);
        assertEquals(true, pushField("sStopped"));
        click(row(list, "推送设置"));
        confirm(R.id.dialog_yes);
        assertEquals(false, pushField("sStopped"));
        assertEquals("", prefs.getString("pushClose", null));
    }

    @Test
    public void logOut() {
        openSettings();
        // The token is kept to try it again after logging out.
        String token = MMKV.defaultMMKV().decodeString(AppDefs.MMKV_TOKEN);
        click(row(list, "退出登录"));
        assertEquals("您确定要退出登录吗？", title());
        confirm(R.id.dialog_yes);
        waitUntil(() -> settingsActivity.isFinishing());
        assertTrue(topFragment(follow()) instanceof LoginFragment);
        // Logout leaves an empty token in MMKV and clears the JPush alias.
        assertEquals("", MMKV.defaultMMKV().decodeString(AppDefs.MMKV_TOKEN));
        assertNull(pushField("sAlias"));
        // the old token no longer works at the server
        MMKV.defaultMMKV().encode(AppDefs.MMKV_TOKEN, token);
        assertEquals(401, code(call("POST", "user", "")));
    }

    @Test
    public void deleteAccount() {
        openSettings();
        click(row(list, "注销账号"));
        assertEquals("您确定要注销账号吗？", title());
        assertEquals("您已阅读并同意用户声明、隐私声明",
                ((TextView) dialog().findViewById(R.id.dialog_message)).getText().toString());
        confirm(R.id.dialog_yes);
        waitUntil(() -> settingsActivity.isFinishing());
        assertTrue(topFragment(follow()) instanceof LoginFragment);
        assertEquals("", MMKV.defaultMMKV().decodeString(AppDefs.MMKV_TOKEN));
        assertNull(pushField("sAlias"));
        // After deletion the account's credentials are refused with the server's login error
        // message.
        assertEquals("手机号或密码错误", new JsonParser().parse(post("auth/login",
                "mobile=" + MOBILE + "&password=" + PASSWORD)).getAsJsonObject().get("message").getAsString());
    }

    @Test
    public void versionUpdateDoesNothing() {
        openSettings();
        // The latest dialog is remembered, so any new dialog after the tap would show up as a
        // different object.
        Dialog before = dialog();
        forgetStarted();
        click(row(list, "版本更新"));
        assertEquals("1.2", info("版本更新").getText().toString());
        // The tap starts no activity and opens no dialog. The row only shows the version text.
        assertNull(nextStarted());
        assertSame(before, dialog());
    }

    private String title() {
        return ((TextView) dialog().findViewById(R.id.dialog_title)).getText().toString();
    }

    private static int code(String body) {
        // Reads the code field from a server JSON body. Parsing fails if the body is not a JSON
        // object.
        return new JsonParser().parse(body).getAsJsonObject().get("code").getAsInt();
    }
}
