/*
 * Routes two rows to other screens. Recharge is started plainly, while the account row is started
 * for a result, so that onActivityResult can put the returned "aliAccount" string into tvAccount.
 */
package com.valrira.sevenmath.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valrira.sevenmath.R;
import com.valrira.sevenmath.baseclass.BaseActivity;

/**
 * The wallet (the Mine tab's wallet row): 充值 opens the recharge screen; 返现账户 opens the
 * cash-back account screen, and the account it binds (result 5027) shows in the row.
 */
public class WalletActivity extends BaseActivity {
    private TextView tvAccount;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wallet;
    }

    @Override
    public void initView() {
        tvAccount = findViewById(R.id.tv_account);
    }

    @Override
    public void setListeners() {
        findViewById(R.id.ll_recharge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, OnlineRechargeActivity.class));
            }
        });
        findViewById(R.id.ll_account).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(context, AddAccountActivity.class), 5027);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, and data must be present. Any other result, such as a
        // cancel, leaves the row as it was.
        if (resultCode == 5027 && data != null) {
            tvAccount.setText(data.getStringExtra("aliAccount"));
        }
    }
}
