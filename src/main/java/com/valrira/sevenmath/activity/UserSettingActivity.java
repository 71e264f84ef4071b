/*
 * Shows the user's profile and routes each row to its editor. onResume fetches the profile, keeps
 * it in personal and fills the six text rows. onClick reads personal to choose the extras for the
 * editor it starts, and does nothing until a fetch has succeeded. The helper position turns saved
 * numeric codes into zero-based list positions, both for the grade label and for the grade editor.
 * onActivityResult passes the nick result on to this screen's own caller.
 */
package com.valrira.sevenmath.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.valrira.sevenmath.R;
import com.valrira.sevenmath.baseclass.BaseActivity;
import com.valrira.sevenmath.baseclass.BaseResponse;
import com.valrira.sevenmath.bean.PersonalBean;
import com.valrira.sevenmath.callback.HttpCallback;

import retrofit2.Call;

/**
 * The profile page (the Mine tab's avatar, request 5011): a row for each profile setting shows
 * the value of the profile reply and opens its screen with it. The rows are loaded again each
 * time the page shows, so a saved value shows on return; a nick changed on the nick screen
 * (5023 with "nick") is handed back to the Mine tab with the same result.
 */
public class UserSettingActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvName;
    private TextView tvNick;
    private TextView tvEmail;
    private TextView tvGrade;
    private TextView tvArea;
    private TextView tvSubject;
    /**
     * Null until the first successful fetch, then replaced by each later one. The row clicks and
     * their extras depend on it.
     */
    private PersonalBean personal;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_setting;
    }

    @Override
    public void initView() {
        tvName = findViewById(R.id.tv_name);
        tvNick = findViewById(R.id.tv_nick);
        tvEmail = findViewById(R.id.tv_email);
        tvGrade = findViewById(R.id.tv_grade);
        tvArea = findViewById(R.id.tv_area);
        tvSubject = findViewById(R.id.tv_subject);
    }

    @Override
    public void setListeners() {
        // All six rows share this activity as their listener and are told apart by view id in
        // onClick.
        int[] rows = {R.id.ll_name, R.id.ll_nick, R.id.ll_email, R.id.ll_grade, R.id.ll_area, R.id.ll_subject};
        for (int row : rows) {
            findViewById(row).setOnClickListener(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        apiService.getPersonal().enqueue(new HttpCallback<BaseResponse<PersonalBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<PersonalBean>> call, BaseResponse<PersonalBean> response) {
                personal = response.getData();
                // Grade code 1001 maps to GRADE_NAMES[0]. For example, grade "1003" with classes
                // "2" shows GRADE_NAMES[2] followed by " 2班".
                String[] gradeNames = GradeSettingActivity.GRADE_NAMES;
                int gradeid = position(personal.getGrade(), 1001);
                tvName.setText(personal.getUsername());
                tvNick.setText(personal.getNick());
                // An empty or null email shows the unbound label instead of a blank.
                tvEmail.setText(TextUtils.isEmpty(personal.getEmail()) ? "未绑定" : personal.getEmail());
                // An unparsable grade (-1), or a code past the end of GRADE_NAMES, leaves the
                // label empty instead of indexing out of range.
                tvGrade.setText(gradeid < 0 || gradeid >= gradeNames.length ? ""
                        : gradeNames[gradeid] + " " + personal.getClasses() + "班");
                tvArea.setText(personal.getArea());
                tvSubject.setText(personal.getSubject());
            }

            @Override
            public void onError(int code, String msg) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The rows open nothing until the profile has arrived.
        if (personal == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.ll_name:
                startActivity(new Intent(context, NamesettingActivity.class));
                break;
            case R.id.ll_nick:
                startActivityForResult(new Intent(context, NickSettingActivity.class), 5023);
                break;
            case R.id.ll_email:
                startActivity(new Intent(context, EmailSettingActivity.class)
                        .putExtra("type", TextUtils.isEmpty(personal.getEmail()) ? 0 : 1));
                break;
            case R.id.ll_grade:
                // GradeSettingActivity marks the rows at these positions: grade codes start at
                // 1001 and classes at 1.
                startActivity(new Intent(context, GradeSettingActivity.class)
                        .putExtra("gradeid", position(personal.getGrade(), 1001))
                        .putExtra("classid", position(personal.getClasses(), 1)));
                break;
            case R.id.ll_area:
                startActivity(new Intent(context, PlaceSettingActivity.class).putExtra("settype", 1));
                break;
            case R.id.ll_subject:
                startActivity(new Intent(context, SubjectSettingActivity.class)
                        .putExtra("subject", personal.getSubject()));
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, not the request code. The nick screen's data intent is
        // passed on unchanged, so the caller gets the same 5023 and "nick" extra.
        if (resultCode == 5023) {
            setResult(5023, data);
        }
    }

    /**
     * The list position of a saved number whose first row is first; -1 when none is saved.
     */
    private static int position(String saved, int first) {
        try {
            // For example, saved "1003" with first 1001 gives 2, and saved "1" with first 1 gives
            // 0. A null or non-numeric value makes parseInt throw NumberFormatException, which the
            // catch below turns into -1.
            return Integer.parseInt(saved) - first;
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
