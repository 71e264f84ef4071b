/*
 * Mirrors one stored flag in a switch. initView reads CARD_NET_SWITCH into the switch, and
 * setListeners attaches a listener that stores every later toggle straight back under the same
 * key, so the stored flag always matches the switch the user last left.
 */
package com.valrira.sevenmath.activity;

import android.widget.CompoundButton;

import com.valrira.sevenmath.R;
import com.valrira.sevenmath.baseclass.BaseActivity;
import com.valrira.sevenmath.view.SwitchButton;

import prefs.SpUtils;

/**
 * Settings (the Mine tab's settings row, and 前往设置 of the mobile-data dialogs): one switch that
 * shows and writes "CARD_NET_SWITCH", which lets the course and home tabs download and play on
 * mobile data.
 */
public class SettingActivity extends BaseActivity {
    private SwitchButton sbNetSet;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        sbNetSet = findViewById(R.id.sb_net_set);
        // This is set before any change listener exists on the switch, so showing the stored value
        // does not write it back.
        sbNetSet.setChecked(SpUtils.getBoolean(context, "CARD_NET_SWITCH"));
    }

    @Override
    public void setListeners() {
        sbNetSet.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SpUtils.putBoolean(context, "CARD_NET_SWITCH", isChecked);
            }
        });
    }
}
