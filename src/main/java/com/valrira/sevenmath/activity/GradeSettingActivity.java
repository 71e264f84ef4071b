/*
 * Two-step grade-then-class picker sharing one ListView. A grade tap maps the row position to a
 * grade code and posts it; on success the list switches to the 30 class names, and a new listener
 * replaces the old one. A class tap posts position+1 as the class and closes the page once the
 * server accepts it. Each step advances only on a successful reply; on error a toast appears and
 * the current list stays so the user can tap again.
 */
package com.valrira.sevenmath.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import app.adapter.TitleListAdapter;

import butterknife.BindView;

import com.valrira.sevenmath.R;
import com.valrira.sevenmath.baseclass.BaseActivity;
import com.valrira.sevenmath.baseclass.BaseResponse;
import com.valrira.sevenmath.callback.HttpCallback;
import com.valrira.sevenmath.view.TopBar;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Call;

public class GradeSettingActivity extends BaseActivity {

    @BindView(R.id.topbar)
    public TopBar topBar;
    @BindView(R.id.listview)
    public ListView listview;
    /** The grade names in row order (row 0 is code "1001"); the profile page names a grade by it too. */
    static final String[] GRADE_NAMES={"小一","小二","小三","小四","小五","小六","初一","初二","初三","高一","高二","高三","大一"};
    /**
     * Starts as GRADE_NAMES and is replaced when the "gradeArray" extra is present; codes still
     * come from row position, whatever names are shown.
     */
    private String[] gradeNames=GRADE_NAMES;
    /**
     * Thirty entries, so class values posted run from "1" to "30".
     */
    private String[] classNames={
            "1班","2班","3班","4班","5班","6班","7班","8班","9班","10班",
            "11班","12班","13班","14班","15班","16班","17班","18班","19班","20班",
            "21班","22班","23班","24班","25班","26班","27班","28班","29班","30班",
    };
    /**
     * Both adapters are built in initView, with gradeid and classid from the extras; classAdapter
     * is shown only after the grade is saved.
     */
    private TitleListAdapter gradeAdapter;
    private TitleListAdapter classAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_gradesetting;
    }

    @Override
    public void setListeners() {
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The highlight moves before the request and is not reverted if the request fails.
                gradeAdapter.setSelectedPosition(position);
                String grade="";
                // Four-digit codes from the position: position 0 gives "1001", 8 gives "1009", 9
                // gives "1010" and 12 gives "1013"; the split keeps the width fixed below and
                // above nine.
                if(position<9){
                    grade="100"+(position+1);
                }else{
                    grade="10"+(position+1);
                }
                updateGrade(grade);

            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // getExtras() must be non-null; missing "classid" or "gradeid" extras read as 0 through
        // getInt.
        String[] customGrades=getIntent().getExtras().getStringArray("gradeArray");
        int classid=getIntent().getExtras().getInt("classid");
        int gradeid=getIntent().getExtras().getInt("gradeid");
        if(customGrades!=null){
            gradeNames=customGrades;
        }
        gradeAdapter=new TitleListAdapter(GradeSettingActivity.this,gradeNames,gradeid);
        classAdapter=new TitleListAdapter(GradeSettingActivity.this,classNames,classid);
        listview.setAdapter(gradeAdapter);
    }

    @Override
    public void onPause() {
        // The page name passed to onPageEnd must match the one given to onPageStart in onResume.
        MobclickAgent.onPageEnd("GradeSettingScreen");
        super.onPause();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart("GradeSettingScreen");
        super.onResume();
    }

    private void updateGrade(final String grade) {
        apiService.postUpdateProfile(grade,"grade").enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                listview.setAdapter(classAdapter);
                topBar.setTitle("选择班级");
                // Replacing the listener makes later taps choose a class; the grade handler no
                // longer runs.
                listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        classAdapter.setSelectedPosition(position);
                        // Row 0 posts class "1".
                        updateClass(position+1+"");

                    }
                });
            }

            @Override
            public void onError(int errorCode, String error) {
                Toast.makeText(GradeSettingActivity.this,error,Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void updateClass(String classes) {
        apiService.postUpdateProfile(classes,"classes").enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                Toast.makeText(GradeSettingActivity.this,"修改成功",Toast.LENGTH_SHORT).show();
                // The page closes only after the class is saved; no result is set for the caller.
                finish();
            }

            @Override
            public void onError(int errorCode, String error) {
                Toast.makeText(GradeSettingActivity.this,error,Toast.LENGTH_SHORT).show();
            }
        });
    }

}
