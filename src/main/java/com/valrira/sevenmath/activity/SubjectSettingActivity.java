/*
 * Lets the user pick followed subjects and submits them to the profile endpoint. initView
 * preselects the labels whose text matches a space-separated 'subject' extra, and onClick toggles
 * a label's selected state. The complete button turns the selected states into a comma-separated
 * id list and posts it. Both callbacks restore the button, and a success closes the screen.
 */
package com.valrira.sevenmath.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.valrira.sevenmath.R;
import com.valrira.sevenmath.baseclass.BaseActivity;
import com.valrira.sevenmath.baseclass.BaseResponse;
import com.valrira.sevenmath.callback.HttpCallback;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Call;

public class SubjectSettingActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_chinese)
    public TextView tvChinese;
    @BindView(R.id.tv_math)
    public TextView tvMath;
    @BindView(R.id.tv_english)
    public TextView tvEnglish;
    @BindView(R.id.linearlayout_chose1)
    public LinearLayout linearlayoutChose1;
    @BindView(R.id.tv_physics)
    public TextView tvPhysics;
    @BindView(R.id.tv_chemistry)
    public TextView tvChemistry;
    @BindView(R.id.tv_high_math)
    public TextView tvHighMath;
    @BindView(R.id.linearlayout_chose2)
    public LinearLayout linearlayoutChose2;
    @BindView(R.id.tv_primary_math_olympiad)
    public TextView tvPrimaryMathOlympiad;
    @BindView(R.id.linearlayout_chose3)
    public LinearLayout linearlayoutChose3;
    @BindView(R.id.btn_complete)
    public Button btnComplete;
    /**
     * Rebuilt on every press of the complete button and read by submitSubjects; it is empty when
     * nothing is selected.
     */
    public String subjectIds;

    @Override
    public int getLayoutId() {
        return R.layout.activity_subjectsetting;
    }

    @Override
    public void initData() {
    }

    @Override
    public void setListeners() {
        // This activity is the click listener for all seven subject labels; the complete button
        // has its own listener.
        for (View label : new View[]{tvChinese, tvMath, tvEnglish, tvPhysics, tvChemistry, tvHighMath, tvPrimaryMathOlympiad}) label.setOnClickListener(this);
        btnComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ids are appended in a fixed order, whatever order the labels were clicked in,
                // and each is followed by a comma. Example: with math and chemistry selected the
                // string is '2,5,', which becomes '2,5' once the trailing comma is cut.
                subjectIds = "";
                if (tvChinese.isSelected()) {
                    subjectIds += "1,";
                }
                if (tvMath.isSelected()) {
                    subjectIds += "2,";
                }
                if (tvEnglish.isSelected()) {
                    subjectIds += "3,";
                }
                if (tvPhysics.isSelected()) {
                    subjectIds += "4,";
                }
                if (tvChemistry.isSelected()) {
                    subjectIds += "5,";
                }
                if (tvHighMath.isSelected()) {
                    subjectIds += "7,";
                }
                if (tvPrimaryMathOlympiad.isSelected()) {
                    subjectIds += "9,";
                }
                // With nothing selected the string is empty and is sent as it is.
                if (subjectIds.endsWith(",")) {
                    subjectIds = subjectIds.substring(0, subjectIds.length() - 1);
                }
                // The button is made unclickable so a second press cannot send a duplicate
                // request; both callbacks make it clickable again.
                btnComplete.setText("提交中…");
                btnComplete.setClickable(false);
                submitSubjects();
            }
        });

    }

    private void submitSubjects() {
        // Sends the id list with the field name 'subjects'. On success it shows a toast and
        // finishes; on error it shows the server message and leaves the screen open for another
        // try.
        apiService.postUpdateProfile(subjectIds, "subjects").enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                btnComplete.setClickable(true);
                btnComplete.setText("完成");
                Toast.makeText(SubjectSettingActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onError(int statusCode, String msg) {
                btnComplete.setClickable(true);
                btnComplete.setText("完成");
                Toast.makeText(SubjectSettingActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void initView() {
        // Requires a 'subject' extra; without extras, getExtras returns null and this line throws.
        // Each space-separated token is compared with each label's displayed text, so a token
        // selects a label only on an exact match, and unknown tokens are skipped.
        String subject = getIntent().getExtras().getString("subject");
        String[] subjects = subject.split(" ");
        for (int i = 0; i < subjects.length; i++) {
            if (subjects[i].equals(tvChinese.getText().toString())) {
                tvChinese.setSelected(true);
            } else if (subjects[i].equals(tvMath.getText().toString())) {
                tvMath.setSelected(true);
            } else if (subjects[i].equals(tvEnglish.getText().toString())) {
                tvEnglish.setSelected(true);
            } else if (subjects[i].equals(tvPhysics.getText().toString())) {
                tvPhysics.setSelected(true);
            } else if (subjects[i].equals(tvChemistry.getText().toString())) {
                tvChemistry.setSelected(true);
            } else if (subjects[i].equals(tvHighMath.getText().toString())) {
                tvHighMath.setSelected(true);
            } else if (subjects[i].equals(tvPrimaryMathOlympiad.getText().toString())) {
                tvPrimaryMathOlympiad.setSelected(true);
            }
        }

    }

    /**
     * Each subject label toggles its selected state, and that state is what setListeners reads on
     * submit.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_chinese:
                if (tvChinese.isSelected()) {
                    tvChinese.setSelected(false);
                } else {
                    tvChinese.setSelected(true);
                }
                break;
            case R.id.tv_math:
                if (tvMath.isSelected()) {
                    tvMath.setSelected(false);
                } else {
                    tvMath.setSelected(true);
                }
                break;
            case R.id.tv_english:
                if (tvEnglish.isSelected()) {
                    tvEnglish.setSelected(false);
                } else {
                    tvEnglish.setSelected(true);
                }
                break;
            case R.id.tv_physics:
                if (tvPhysics.isSelected()) {
                    tvPhysics.setSelected(false);
                } else {
                    tvPhysics.setSelected(true);
                }
                break;
            case R.id.tv_chemistry:
                if (tvChemistry.isSelected()) {
                    tvChemistry.setSelected(false);
                } else {
                    tvChemistry.setSelected(true);
                }
                break;
            case R.id.tv_high_math:
                if (tvHighMath.isSelected()) {
                    tvHighMath.setSelected(false);
                } else {
                    tvHighMath.setSelected(true);
                }
                break;
            case R.id.tv_primary_math_olympiad:
                if (tvPrimaryMathOlympiad.isSelected()) {
                    tvPrimaryMathOlympiad.setSelected(false);
                } else {
                    tvPrimaryMathOlympiad.setSelected(true);
                }
                break;
        }
    }


    @Override
    public void onPause() {
        // The page name here must equal the one in onResume so the analytics library pairs the
        // start and end calls.
        MobclickAgent.onPageEnd("关注学科设置页面"); //统计页面
        super.onPause();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart("关注学科设置页面"); //统计页面
        super.onResume();
    }
}
