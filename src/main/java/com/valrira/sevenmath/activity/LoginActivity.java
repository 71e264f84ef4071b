/*
 * Logs the user in with phone and password. Only the login frame gets a listener. login checks the
 * two fields, shows the loading window and calls apiService.login. The success callback stores the
 * token and account, starts MainActivity and closes this screen. The other bound views keep their
 * layout state.
 */
package com.valrira.sevenmath.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.valrira.sevenmath.R;
import com.valrira.sevenmath.baseclass.BaseActivity;
import com.valrira.sevenmath.baseclass.BaseResponse;
import com.valrira.sevenmath.bean.LoginBean;
import com.valrira.sevenmath.callback.HttpCallback;
import com.valrira.sevenmath.net.TokenStore;
import com.valrira.sevenmath.view.IconTextView;

import prefs.SpUtils;
import retrofit2.Call;

/**
 * Password login: a tap on the login button sends phone and password, keeps the token the server
 * returns and opens the main screen. The other controls of the layout stay as bound.
 */
public class LoginActivity extends BaseActivity {
    @BindView(R.id.et_url_change)
    public EditText etUrlChange;
    @BindView(R.id.tv_url_change)
    public TextView tvUrlChange;
    @BindView(R.id.tv_change_login_type)
    public TextView tvChangeLoginType;
    @BindView(R.id.et_phone)
    public EditText etPhone;
    @BindView(R.id.itv_delete)
    public IconTextView itvDelete;
    @BindView(R.id.et_password)
    public EditText etPassword;
    @BindView(R.id.ll_password_login)
    public LinearLayout llPasswordLogin;
    @BindView(R.id.et_second_phone)
    public EditText etSecondPhone;
    @BindView(R.id.itv_second_delete)
    public IconTextView itvSecondDelete;
    @BindView(R.id.et_captcha)
    public EditText etCaptcha;
    @BindView(R.id.tv_send_captcha)
    public TextView tvSendCaptcha;
    @BindView(R.id.tv_user_agreement)
    public TextView tvUserAgreement;
    @BindView(R.id.fl_login)
    public FrameLayout flLogin;
    @BindView(R.id.layout_login)
    public LinearLayout layoutLogin;
    @BindView(R.id.ll_verify_login)
    public LinearLayout llVerifyLogin;
    @BindView(R.id.tv_forget_password)
    public TextView tvForgetPassword;
    @BindView(R.id.tv_policy)
    public TextView tvPolicy;
    @BindView(R.id.cb_user_agreement)
    public CheckBox cbAgreement;
    @BindView(R.id.img_qq)
    public ImageView imgQQ;
    @BindView(R.id.img_wechat)
    public ImageView imgWechat;
    @BindView(R.id.tv_login_type)
    public TextView tvLoginType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void setListeners() {
        flLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        // The phone is trimmed, so surrounding spaces are not sent and an all-blank entry counts
        // as empty.
        String phone = etPhone.getText().toString().trim();
        // The password is not trimmed; any spaces typed are sent as they are.
        String password = etPassword.getText().toString();
        // Each empty field stops with a toast before any request is made. The phone is checked
        // first, so with both fields empty only the phone prompt shows.
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(context, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(context, "请输入密码", Toast.LENGTH_SHORT).show();
            return;
        }
        // Both callbacks hide the loading window first, so it closes whichever way the request
        // ends.
        showLoadingWindow("登录中...");
        apiService.login(phone, password).enqueue(new HttpCallback<BaseResponse<LoginBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<LoginBean>> call, BaseResponse<LoginBean> response) {
                hideLoadingWindow();
                // The token is stored before MainActivity starts, so it is in TokenStore by the
                // time the main screen opens.
                TokenStore.getTokenStore().setToken(response.getData().getToken());
                // The trimmed phone is kept in preferences under "account".
                SpUtils.putString(context, "account", phone);
                startActivity(new Intent(context, MainActivity.class));
                // finish removes the login screen, so pressing back on MainActivity does not
                // return here.
                finish();
            }

            @Override
            public void onError(int statusCode, String msg) {
                // On failure the error message is shown, and the entered fields stay as they are
                // for another try.
                hideLoadingWindow();
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
