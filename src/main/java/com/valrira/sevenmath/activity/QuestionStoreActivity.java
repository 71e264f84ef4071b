/*
 * Shows the subjects returned by the API in a grid. Tapping a subject opens QuestionBankSActivity
 * with that subject's id. The top bar's right button opens the same activity with -1 as the
 * subject. The adapter is built in initView over the subjects list, and initData's callback fills
 * that list later, so initView must run first.
 */
package com.valrira.sevenmath.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import butterknife.BindView;

import com.valrira.sevenmath.R;
import com.valrira.sevenmath.adapter.GridViewQuesNumAdapter;
import com.valrira.sevenmath.baseclass.BaseActivity;
import com.valrira.sevenmath.baseclass.BaseResponse;
import com.valrira.sevenmath.bean.MyQuestionSubjectData;
import com.valrira.sevenmath.callback.HttpCallback;
import com.valrira.sevenmath.view.TopBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class QuestionStoreActivity extends BaseActivity {
    @BindView(R.id.topbar)
    public TopBar topbar;
    @BindView(R.id.gv_course_type)
    public GridView gvCourseType;
    public GridViewQuesNumAdapter adapter;
    /**
     * Shared with the adapter. The grid shows whatever this list holds once the adapter is
     * notified.
     */
    public List<MyQuestionSubjectData> subjects = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_question_store;
    }

    @Override
    public void setListeners() {
        /**
         * 点击右侧按钮跳转到题库
         */
        topbar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context,QuestionBankSActivity.class);
                // -1 is passed instead of a subject id when the question bank is opened from the
                // top bar.
                intent.putExtra("subject", -1);
               startActivity(intent);

            }
        });
        /**
         * 点击科目跳转到对应科目的题库
         */
        gvCourseType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter shows subjects, so the tapped position indexes it directly. The
                // subject's id, not its position, is passed on.
                int subject = subjects.get(position).getId();
                Intent intent = new Intent(context, QuestionBankSActivity.class);
                intent.putExtra("subject", subject);
                startActivity(intent);
            }
        });
    }


    @Override
    public void initData() {
        // The loading window is hidden in both the success and the error callback.
        showLoadingWindow("正在加载中...");
        Call<BaseResponse<List<MyQuestionSubjectData>>> qcall = apiService.getQuestionSubejects();
        qcall.enqueue(new HttpCallback<BaseResponse<List<MyQuestionSubjectData>>>() {
            @Override
            public void onSuccess(Call<BaseResponse<List<MyQuestionSubjectData>>> call, BaseResponse<List<MyQuestionSubjectData>> response) {
                // Subjects are appended to the list the adapter already holds, then the grid is
                // refreshed.
                subjects.addAll(response.getData());
                adapter.notifyDataSetChanged();
                hideLoadingWindow();
            }

            @Override
            public void onError(int code, String msg) {
                hideLoadingWindow();
                Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void initView() {
        // Created before initData's request returns, because its callback calls
        // notifyDataSetChanged on this adapter.
        adapter=new GridViewQuesNumAdapter(context,subjects);
        gvCourseType.setAdapter(adapter);
    }

}
