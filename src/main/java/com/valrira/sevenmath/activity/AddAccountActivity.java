/*
 * Lets the user bind a cash-back account by entering an account and a real name, and offers a
 * customer-service dialog. The bind button is enabled only while both fields hold text. Tapping it
 * sends both values through apiService.bindCashBackAccount. On success the activity finishes with
 * result code 5027 and the account text under "aliAccount". The customer-service dialog is built
 * once, on the first tap, and kept in serviceDialog for later taps; building it copies a contact
 * id to the clipboard and wires rows that open WeChat or QQ.
 */
package com.valrira.sevenmath.activity;

import utils.AppUtils;
import utils.ToastUtils;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import prefs.SpUtils;

import butterknife.BindView;

import com.valrira.sevenmath.R;
import com.valrira.sevenmath.baseclass.BaseActivity;
import com.valrira.sevenmath.baseclass.BaseResponse;
import com.valrira.sevenmath.callback.HttpCallback;
import com.valrira.sevenmath.utils.dialog.MyDailogBuilder;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import retrofit2.Call;

import app.config.AppConstants;

import statusbar.StatusBarUtils;

/**
 * context, apiService and the loading-window methods are not declared here; they come from
 * BaseActivity, which also supplies the four hook methods overridden below.
 */
public class AddAccountActivity extends BaseActivity {


    /**
     * These public fields are filled by AddAccountActivity_ViewBinding, which looks each one up by
     * the id in its annotation.
     */
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.iv_custom_service)
    public ImageView ivCustomService;
    @BindView(R.id.tv_bind_sure)
    public TextView tvBindSure;
    @BindView(R.id.et_account)
    public EditText etAccount;
    @BindView(R.id.et_true_name)
    public EditText etTrueName;
    /**
     * Created on the first tap of the service icon and then reused; the close, WeChat and QQ
     * handlers dismiss it through this field.
     */
    private AlertDialog serviceDialog;

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // Tints the status bar with the white colour resolved from resources.
        StatusBarUtils.setColor(this, ContextCompat.getColor(context, R.color.white));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_account;
    }

    @Override
    public void setListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes without calling setResult, so the caller receives Android's default
                // RESULT_CANCELED rather than 5027.
                finish();
            }
        });
        ivCustomService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first tap builds the dialog, reads wx_id and copies it to the
                // clipboard; later taps re-show the same instance with the text set at that time.
                if (serviceDialog == null) {
                    View dialogView = LayoutInflater.from(context)
                            .inflate(R.layout.service_dialog_layout, null, false);
                    ImageView iv_close = dialogView.findViewById(R.id.iv_close);
                    TextView tv_wechat_id = dialogView.findViewById(R.id.tv_wechat_id);
                    // A stored wx_id of "0" counts as unset and falls back to
                    // AppConstants.DEFAULT_WECHAT_ID. The preference is read a second time for the
                    // value itself.
                    String wx_id = !SpUtils.getString(context, "wx_id").equals("0") ?
                            SpUtils.getString(context, "wx_id") : AppConstants.DEFAULT_WECHAT_ID;
                    tv_wechat_id.setText("微信号：" + wx_id);
                    LinearLayout ll_jump_qq = dialogView.findViewById(R.id.ll_jump_qq);
                    LinearLayout ll_jump_wechat = dialogView.findViewById(R.id.ll_jump_wechat);

                    // The id is copied as soon as the dialog is built, before any row is tapped,
                    // so it is already on the clipboard when WeChat opens.
                    ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData mClipData = ClipData.newPlainText("Label", wx_id);
                    cm.setPrimaryClip(mClipData);

                    iv_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            serviceDialog.dismiss();
                        }
                    });
                    ll_jump_wechat.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //判断是否安装微信
                            IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
                            if (api.isWXAppInstalled()) {
                                // Targets WeChat's launcher activity explicitly with ACTION_MAIN
                                // and CATEGORY_LAUNCHER; FLAG_ACTIVITY_NEW_TASK starts it in its
                                // own task.
                                Intent intent = new Intent();
                                ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                                intent.setAction(Intent.ACTION_MAIN);
                                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setComponent(cmp);
                                startActivity(intent);
                                serviceDialog.dismiss();
                            } else {
                                ToastUtils.show(context, "请先安装微信应用", Toast.LENGTH_SHORT);
                            }
                        }
                    });
                    ll_jump_qq.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Either the QQ package or the TIM package counts as installed; the
                            // chat URI is then opened with ACTION_VIEW.
                            if (AppUtils.isAppInstalled(context, "com.tencent.mobileqq") || AppUtils.isAppInstalled(context, "com.tencent.tim")) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=123456789"));
                                context.startActivity(intent);
                                // As with WeChat, the dialog closes only when a launch was
                                // started; otherwise it stays open behind the toast.
                                serviceDialog.dismiss();
                            } else {
                                Toast.makeText(context, "未检测到QQ，请先安装QQ~", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    // Built at 86% width with cancelable turned off; the close icon and the two
                    // launch paths call dismiss.
                    serviceDialog = new MyDailogBuilder(context)
                            .setView(dialogView, true)
                            .setWidthRatio(0.86f)
                            .setCancelable(false)
                            .setDefaultStyle()
                            .create().show();
                } else {
                    serviceDialog.show();
                }
            }
        });
        // A watcher is needed on each field because either one may be the last to change; each
        // checks its own new text plus the other field's current text.
        etAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button is enabled only while both fields are non-empty.
                tvBindSure.setEnabled(!TextUtils.isEmpty(s) &&
                        !TextUtils.isEmpty(etTrueName.getText().toString()));
            }
        });
        etTrueName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirror of the account watcher: with account "a" and name "" the button stays
                // disabled until the name becomes non-empty.
                tvBindSure.setEnabled(!TextUtils.isEmpty(s) &&
                        !TextUtils.isEmpty(etAccount.getText().toString()));
            }
        });
        tvBindSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading window stays up until one of the two callbacks hides it.
                showLoadingWindow("绑定中...");
                // Text is sent as typed, without trimming; TextUtils.isEmpty treats a field
                // holding only spaces as non-empty, so such a field still enables the button.
                apiService.bindCashBackAccount(etAccount.getText().toString(),etTrueName.getText().toString())
                        .enqueue(new HttpCallback<BaseResponse>() {
                            @Override
                            public void onError(int code, String message) {
                                // On failure the activity stays open with the fields intact so the
                                // user can retry; the server's message is shown as-is.
                                hideLoadingWindow();
                                Toast.makeText(context,message,Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                                Toast.makeText(context,"绑定成功！",Toast.LENGTH_SHORT).show();
                                Intent intent=new Intent();
                                Bundle bundle=new Bundle();
                                // The caller reads the bound account from this extra; only the
                                // account is returned, not the real name.
                                bundle.putString("aliAccount",etAccount.getText().toString());
                                intent.putExtras(bundle);
                                // 5027 is the result code the calling screen must match on.
                                setResult(5027,intent);
                                finish();
                                // finish() only schedules teardown, so hideLoadingWindow still runs on
                                // this activity afterwards.
                                hideLoadingWindow();
                            }
                        });
            }
        });
    }
}
