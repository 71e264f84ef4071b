/*
 * Opens the shared plain layout for payment. getLayoutId names the layout, and initView finds its
 * top bar and sets the title. The "payMoney" extra it is started with is not read here.
 */
package com.valrira.sevenmath.activity;

import com.valrira.sevenmath.R;
import com.valrira.sevenmath.baseclass.BaseActivity;
import com.valrira.sevenmath.view.TopBar;

/**
 * Stand-in for the recharge payment (OnlineRechargeActivity starts it with "payMoney"): the first
 * commit only names this screen, so it opens on the plain layout under its title and does nothing
 * more.
 */
public class PayActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_plain;
    }

    @Override
    public void initView() {
        TopBar topbar = findViewById(R.id.topbar);
        topbar.setTitle("支付");
    }
}
