/*
 * Runs the launch screen as the view of LoginPresenter. processLogic first checks the stored
 * privacy consent, then openStoredSession either leaves for a saved session or keeps the form on
 * screen. A login tap validates the fields, shows the shared WaitingDialog and passes phone and
 * password to the presenter. The answer returns through onLoginSuccess or onLoginFailed, and each
 * of them closes that dialog. Success writes the session to Hawk under the keys that
 * openStoredSession reads on later launches.
 */
package com.fennovel.hddparent.pages.start.login;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.widget.AppCompatEditText;

import com.fennovel.common.base.BaseActivity;
import com.fennovel.common.enums.TopBarType;
import com.fennovel.common.utils.ActivityUtils;
import com.fennovel.hddparent.MyApplication;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.base.dialog.BaseDialog;
import com.fennovel.hddparent.pages.device.DeviceListActivity;
import com.fennovel.hddparent.pages.dialog.WaitingDialog;
import com.fennovel.hddparent.pages.entity.LoginBean;
import com.fennovel.hddparent.pages.main.MainActivity;
import com.fennovel.hddparent.tools.utils.ToastUtil;
import com.orhanobut.hawk.Hawk;
import com.trello.rxlifecycle3.LifecycleTransformer;

/**
 * The launcher. On first run it asks for consent to the privacy terms ("isAgree"; declining ends
 * the app). A stored session goes on to the device list, or to the main screen when a device is
 * stored too; otherwise it signs in with phone and password.
 */
public class LoginActivity extends BaseActivity<LoginPresenter> implements ILoginView {

    public AppCompatEditText edtPhone, edtPassword;

    @Override
    public int getRootLayoutResID() {
        return R.layout.activity_login;
    }

    @Override
    public TopBarType getTopBarType() {
        return TopBarType.None;
    }

    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        edtPhone = findViewById(R.id.edt_login_phone);
        edtPassword = findViewById(R.id.edt_login_password);
    }

    @Override
    public void setListener() {
        setOnClick(R.id.btn_login, v -> {
            // The phone is trimmed but the password is taken as typed, so spaces at either end of
            // a password are sent with it.
            String phone = String.valueOf(edtPhone.getText()).trim();
            String password = String.valueOf(edtPassword.getText());
            // Each tap shows one toast at most: an empty phone is reported before the password is
            // checked, so when both are empty only the phone message appears.
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.showToast(getString(R.string.login_phone_empty));
            } else if (TextUtils.isEmpty(password)) {
                ToastUtil.showToast(getString(R.string.login_password_empty));
            } else {
                // The dialog is shown before the request starts, and only the two presenter
                // callbacks dismiss it.
                WaitingDialog.getInstance().showWaitingDialog(this, getString(R.string.login_waiting));
                mPresenter.login(phone, password);
            }
        });
    }

    @Override
    public void processLogic(Bundle savedInstanceState) {
        // The value defaults to false, so a first launch shows the consent dialog.
        if (Hawk.get("isAgree", false)) {
            openStoredSession();
            return;
        }
        new BaseDialog.Builder(this)
                .setContentView(R.layout.dialog_general)
                .setCancelable(false)
                .setText(R.id.tv_dialog_general_title, getString(R.string.login_privacy_title))
                .setText(R.id.tv_dialog_general_content, getString(R.string.login_privacy_content))
                .setText(R.id.tv_dialog_general_cancel, getString(R.string.login_privacy_disagree))
                .setText(R.id.tv_dialog_general_confirm, getString(R.string.login_privacy_agree))
                .setOnClickListener(R.id.tv_dialog_general_cancel, (dialog, which) -> {
                    dialog.dismiss();
                    // Declining stores nothing, so the dialog comes back on the next launch.
                    finish();
                })
                .setOnClickListener(R.id.tv_dialog_general_confirm, (dialog, which) -> {
                    dialog.dismiss();
                    // Consent is saved before the SDKs start and before the session check.
                    Hawk.put("isAgree", true);
                    MyApplication.getInstance().initSdks();
                    openStoredSession();
                })
                .show();
    }

    /**
     * With a stored token the form is skipped: a stored device opens the main screen, otherwise
     * the device list.
     */
    public final void openStoredSession() {
        // A missing token means there has been no earlier sign-in; returning leaves the form for
        // the user.
        if (Hawk.get("token") == null) {
            return;
        }
        ActivityUtils.startActivity(Hawk.get("imei") == null ? DeviceListActivity.class : MainActivity.class);
        // Finishing keeps Back from returning to the login form.
        finish();
    }

    @Override
    public void onLoginSuccess(String phone, LoginBean login) {
        WaitingDialog.getInstance().dismiss();
        // openStoredSession reads "token" and Information.isAdmin compares against "phone". "imei"
        // is not written here, and the next step opens the device list whatever "imei" holds.
        Hawk.put("token", login.getToken());
        Hawk.put("refreshToken", login.getRefreshToken());
        Hawk.put("userId", login.getUserId());
        Hawk.put("phone", phone);
        ActivityUtils.startActivity(DeviceListActivity.class);
        finish();
    }

    @Override
    public void onLoginFailed(int code, String message) {
        WaitingDialog.getInstance().dismiss();
        // ToastUtil drops a null or empty message, so a failure without text shows nothing.
        ToastUtil.showToast(message);
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        // The presenter composes its request with this, so the request is disposed at the matching
        // end of the activity's lifecycle.
        return bindToLifecycle();
    }
}
