/*
 * A blocking dialog-style screen shown when the login session ends. The boolean extra isOtherLogin
 * chooses between a message about a login on another device and a message about an expired login.
 * Confirming opens LoginActivity and finishes this screen. The back key is ignored.
 */
package com.valrira.sevenmath.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valrira.sevenmath.R;

public class DialogLoginOutActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_login_out);
        TextView tvContent = findViewById(R.id.tv_content);
        Button btnConfirm = findViewById(R.id.btn_confirm);

        // A missing extra defaults to false, which selects the expired-login message.
        boolean isOtherLogin = getIntent().getBooleanExtra("isOtherLogin", false);
        if (isOtherLogin) {
            tvContent.setText("检测到您的账号在其他设备登录，请重新登录，若不是本人所为请尽快修改密码。");
        } else {
            tvContent.setText("登录已过期，请重新登录");
        }
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DialogLoginOutActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * The body is empty and does not call super, so pressing back leaves the screen open and the
     * confirm button is the way out.
     */
    @Override
    public void onBackPressed() {

    }
}
