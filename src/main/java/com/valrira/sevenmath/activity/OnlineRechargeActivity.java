/*
 * Lets the user pick a preset recharge amount from a three-column grid or type one, shows the
 * total, and sends the amount to PayActivity. The chosen amount lives in the static field money.
 * onMoneySelected sets it from moneyOptions by grid position and clears the text box, while the
 * text watcher clears the grid selection and sets money from the typed digits. Because money is
 * static, it outlives any one activity instance, so initView resets it to 0 each time the screen
 * is built.
 */
package com.valrira.sevenmath.activity;

import utils.StringHelper;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.valrira.sevenmath.R;
import com.valrira.sevenmath.adapter.RvRechargeMoneyAdapter;
import com.valrira.sevenmath.baseclass.BaseActivity;
import com.valrira.sevenmath.view.TopBar;

import decoration.RecyclerDecoration;

public class OnlineRechargeActivity extends BaseActivity implements RvRechargeMoneyAdapter.OnMoneySelectedListener {

    /**
     * Grid position maps to these amounts in order, for example position 4 gives 2000, so the
     * adapter's items must line up with this order.
     */
    private final static int[] moneyOptions = {100, 300, 500, 1000, 2000, 3000, 4000, 5000, 6000};

    @BindView(R.id.topbar)
    public TopBar topbar;
    @BindView(R.id.line)
    public View line;
    @BindView(R.id.btn_pay)
    public Button btnPay;
    @BindView(R.id.tv)
    public TextView tv;
    @BindView(R.id.tv_totalmoney)
    public TextView tvTotalmoney;
    @BindView(R.id.tv_supermoney)
    public TextView tvSupermoney;
    @BindView(R.id.paybar)
    public RelativeLayout paybar;
    @BindView(R.id.iv_online_recharge)
    public ImageView ivOnlineRecharge;
    @BindView(R.id.tv_introduction)
    public TextView tvIntroduction;
    @BindView(R.id.rv_recharge_money)
    public RecyclerView rvRechargeMoney;
    @BindView(R.id.et_recharge)
    public EditText etRecharge;
    @BindView(R.id.scrollView)
    public ScrollView scrollView;

    private RvRechargeMoneyAdapter adapter;
    private static int money;

    public static int getMoney() {
        return money;
    }

    public static int setMoney(int money) {
        OnlineRechargeActivity.money = money;
        return money;
    }

    public static RvRechargeMoneyAdapter getAdapter(OnlineRechargeActivity onlineRechargeActivity) {
        return onlineRechargeActivity.adapter;
    }

    @Override
    public void setListeners() {
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a positive amount opens PayActivity, passing the amount as the int extra
                // "payMoney"; an amount of 0 shows a prompt to choose or enter one.
                if (getMoney() > 0) {
                    Intent intent = new Intent(OnlineRechargeActivity.this, PayActivity.class);
                    intent.putExtra("payMoney",getMoney());
                    startActivity(intent);
                } else if (OnlineRechargeActivity.getMoney() == 0) {
                    Toast.makeText(context,"请选择或输入金额",Toast.LENGTH_SHORT).show();
                }
            }
        });
        etRecharge.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including the clearing done in onMoneySelected, and sets the
                // grid selection to -1 each time.
                getAdapter(OnlineRechargeActivity.this).setSelectedPosition(-1);
                if (!StringHelper.isEmpty(etRecharge.getText().toString())) {
                    // Typing "250" sets money to 250 and shows "250元" and "(250超级币)", so the yuan
                    // total and the coin count shown are the same number.
                    setMoney(Integer.parseInt(String.valueOf(etRecharge.getText())));
                    tvTotalmoney.setText(etRecharge.getText() + "元");
                    tvSupermoney.setText(String.format("(%s超级币)", etRecharge.getText()));
                } else {
                    // An empty box means no amount: money goes back to 0 and both labels are
                    // blanked.
                    setMoney(0);
                    tvTotalmoney.setText("");
                    tvSupermoney.setText("");
                }
            }
        });
    }

    @Override
    public void initView() {
        rvRechargeMoney.setLayoutManager(new GridLayoutManager(context,3));
        adapter = new RvRechargeMoneyAdapter(context);
        adapter.setOnMoneySelectedListener(this);
        rvRechargeMoney.setAdapter(adapter);
        rvRechargeMoney.addItemDecoration(new RecyclerDecoration(context));
        // Starts with no preset selected and an amount of 0, so the pay button prompts until the
        // user picks or types something.
        adapter.setSelectedPosition(-1);
        setMoney(0);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onMoneySelected(int cardType, int position) {
        // Clearing the box first fires afterTextChanged, which zeroes money and blanks both
        // labels. The next lines then set them from the chosen preset, so reversing this order
        // would leave money at 0.
        etRecharge.setText(null);
        // Example: tapping the sixth cell (position 5) sets money to 3000 and shows "3000元" and
        // "(3000超级币)".
        money = moneyOptions[position];
        tvTotalmoney.setText(money + "元");
        tvSupermoney.setText(String.format("(%s超级币)", money));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_onlinerecharge;
    }
}
