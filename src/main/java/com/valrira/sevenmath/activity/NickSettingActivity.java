/*
 * Lets the user change their nickname and returns the new value to the calling screen. The
 * button's click runs EmailVerifier.checkNick, then postNick sends the text to the profile API
 * under the "nick" key while the button is locked. On success the text goes into a result Intent
 * under "nick" with result code 5023 before the screen finishes. On error the button is unlocked
 * and the server's message is shown. onResume and onPause pair the MobclickAgent page tracking.
 */
package com.valrira.sevenmath.activity;

import utils.EmailVerifier;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;

import com.valrira.sevenmath.R;
import com.valrira.sevenmath.baseclass.BaseActivity;
import com.valrira.sevenmath.baseclass.BaseResponse;
import com.valrira.sevenmath.callback.HttpCallback;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Call;

public class NickSettingActivity extends BaseActivity{
    @BindView(R.id.btn_complete)
    public Button btnComplete;
    @BindView(R.id.edit_nick)
    public EditText editNick;
    @Override
    public void setListeners() {
        btnComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button is locked only after checkNick passes, which keeps a second tap from
                // posting the same nickname twice.
                if (EmailVerifier.getInstance().checkNick(editNick.getText().toString(),NickSettingActivity.this)){
                    btnComplete.setText("提交中…");
                    btnComplete.setClickable(false);
                    postNick();
                }
            }
        });
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }
    private void postNick(){
        apiService.postUpdateProfile(editNick.getText().toString(),"nick").enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onError(int code, String msg) {
                // Unlocking in both callbacks lets the user retry after a failure.
                btnComplete.setClickable(true);
                btnComplete.setText("完成");
                Toast.makeText(NickSettingActivity.this,msg,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                btnComplete.setClickable(true);
                btnComplete.setText("完成");
                Intent data = new Intent();
                Bundle bundle = new Bundle();
                // The nickname is read from the EditText again when the response arrives, not
                // taken from the request that was sent.
                bundle.putString("nick",editNick.getText().toString());
                data.putExtras(bundle);
                // setResult has to run before finish so the caller's onActivityResult receives
                // code 5023 together with the "nick" extra.
                setResult(5023,data);
                Toast.makeText(NickSettingActivity.this,"修改成功",Toast.LENGTH_SHORT).show();
                NickSettingActivity.this.finish();
            }
        });
    }


    @Override
    public void onPause() {
        // The same page name is passed to onPageEnd and onPageStart so the tracking calls match.
        MobclickAgent.onPageEnd("昵称设置页面");
        super.onPause();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart("昵称设置页面");
        super.onResume();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_nicksetting;
    }
}
