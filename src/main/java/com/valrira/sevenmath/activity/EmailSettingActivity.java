/*
 * Binds or changes the account email, depending on the int extra "type". Type 1 sends the password
 * and new email to the change endpoint. Type 0 hides the password field and sends only the email
 * to the bind endpoint. A click first validates the email with EmailVerifier, then disables the
 * button and shows a sending label until either callback restores it. A successful request closes
 * the screen. Page start and end are reported to MobclickAgent in onResume and onPause.
 */
package com.valrira.sevenmath.activity;

import utils.EmailVerifier;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;

import com.valrira.sevenmath.R;
import com.valrira.sevenmath.baseclass.BaseActivity;
import com.valrira.sevenmath.baseclass.BaseResponse;
import com.valrira.sevenmath.callback.HttpCallback;
import com.valrira.sevenmath.view.TopBar;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Call;

public class EmailSettingActivity extends BaseActivity {
    @BindView(R.id.edit_email)
    public EditText  editEmail;
    @BindView(R.id.edit_password)
    public EditText  editPassword;
    @BindView(R.id.btn_getemail)
    public Button    btnGetemail;
    @BindView(R.id.topbar)
    public TopBar    topBar;
    /**
     * Read once in initView and then used both for the screen title and to choose the request on
     * click.
     */
    private int type;

    @Override
    public int getLayoutId() {
        return R.layout.activity_emailsetting;
    }

    @Override
    public void setListeners() {
        btnGetemail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EmailVerifier mailVerifier = EmailVerifier.getInstance();
                // Values other than 0 and 1 match no case, so the click does nothing.
                switch (type) {
                    case 1:
                        if (mailVerifier.validateEmail(editEmail.getText().toString(), EmailSettingActivity.this)) {
                            // The request is sent before the button is disabled. Both callbacks
                            // re-enable it and restore its label, so a failed request can be
                            // retried.
                            postChangeEmail();
                            btnGetemail.setText("发送中…");
                            btnGetemail.setClickable(false);
                        }
                        break;
                    case 0:
                        if (mailVerifier.validateEmail(editEmail.getText().toString(), EmailSettingActivity.this)) {
                            postBindEmail();
                            btnGetemail.setText("发送中…");
                            btnGetemail.setClickable(false);

                        }
                        break;
                }
            }
        });
    }

    @Override
    public void initData() {

    }



    @Override
    public void initView() {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                       int dstart, int dend) {

                // Only an insert whose text is exactly one space is dropped: returning "" removes
                // it, while returning null keeps the input as typed. A multi-character insert such
                // as "a b" is not equal to " ", so it passes through unchanged.
                if (source.equals(" ")) {
                    return "";
                } else {
                    return null;
                }
            }

        };
        editPassword.setFilters(new InputFilter[]{filter});
        Bundle bundle = getIntent().getExtras();
        // getInt returns 0 when the key is absent, which selects bind mode.
        type = bundle.getInt("type");
        switch (type) {
            case 1:
                topBar.setTitle("修改邮箱");
                break;
            case 0:
                editPassword.setVisibility(View.GONE);
                topBar.setTitle("绑定邮箱");
                editEmail.setHint("请输入需要绑定的邮箱");
                // Sets a click listener with an empty body on the same button that setListeners
                // configures. Whichever of the two runs later decides what a click does in bind
                // mode.
                btnGetemail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                break;
        }

    }

    @Override
    public void onPause() {
        // The page name must match the one passed to onPageStart in onResume so that the analytics
        // start and end calls pair up.
        MobclickAgent.onPageEnd("EmailSettingScreen");
        super.onPause();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart("EmailSettingScreen");
        super.onResume();
    }

    private void postBindEmail() {
        // Only the email text is sent for binding; the password field is hidden in this mode.
        apiService.postBindEmail(editEmail.getText().toString())
                .enqueue(new HttpCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                        btnGetemail.setClickable(true);
                        btnGetemail.setText("获取验证邮件");
                        Toast.makeText(EmailSettingActivity.this, "验证邮件发送成功，请登录邮箱验证", Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    @Override
                    public void onError(int code, String errorMsg) {
                        btnGetemail.setClickable(true);
                        btnGetemail.setText("获取验证邮件");
                        Toast.makeText(EmailSettingActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void postChangeEmail() {
        // Sends the current password first and the new email second, both taken from the fields at
        // the time of the click.
        apiService.postEmail(editPassword.getText().toString(), editEmail.getText().toString())
                .enqueue(new HttpCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                        btnGetemail.setClickable(true);
                        btnGetemail.setText("获取验证邮件");
                        Toast.makeText(EmailSettingActivity.this, "验证邮件发送成功，请登录邮箱验证", Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    @Override
                    public void onError(int code, String errorMsg) {
                        btnGetemail.setClickable(true);
                        btnGetemail.setText("获取验证邮件");
                        Toast.makeText(EmailSettingActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

}
