/*
 * Lets the user submit a new name to the profile API and closes the screen when the server accepts
 * it. BaseActivity drives setListeners, and the button's click handler runs a local check with
 * EmailVerifier.checkName before postName sends the text under the "username" field key. The
 * button is locked while the request is in flight and unlocked again by either callback. onResume
 * and onPause bracket the screen for MobclickAgent page tracking.
 */
package com.valrira.sevenmath.activity;

import utils.EmailVerifier;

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

public class NamesettingActivity extends BaseActivity {
    @BindView(R.id.edit_name)
    public EditText editName;
    @BindView(R.id.btn_complete)
    public Button btnComplete;
    @Override
    public void setListeners() {
        btnComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only when checkName returns true does the button switch to its "submitting"
                // label and stop taking clicks, so a second tap cannot send a duplicate request.
                if (EmailVerifier.getInstance().checkName(editName.getText().toString(),NamesettingActivity.this)){
                    btnComplete.setText("提交中…");
                    btnComplete.setClickable(false);
                    postName();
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
    private void postName(){
        // The second argument names the profile field being updated; NickSettingActivity makes the
        // same call with "nick".
        apiService.postUpdateProfile(editName.getText().toString(),"username").enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onError(int code, String msg) {
                // Both callbacks restore the button, so after an error the user can correct the
                // text and retry.
                btnComplete.setClickable(true);
                btnComplete.setText("完成");
                Toast.makeText(NamesettingActivity.this,msg,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                btnComplete.setClickable(true);
                btnComplete.setText("完成");
                Toast.makeText(NamesettingActivity.this,"修改成功",Toast.LENGTH_SHORT).show();
                // Finishes without calling setResult, so the calling screen gets no value back
                // from here.
                NamesettingActivity.this.finish();
            }
        });
    }


    @Override
    public void onPause() {
        // onPageEnd comes before super.onPause and onPageStart before super.onResume, with the
        // same page name, so the two tracking calls pair up.
        MobclickAgent.onPageEnd("姓名设置页面");
        super.onPause();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart("姓名设置页面");
        super.onResume();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_namesetting;
    }
}
