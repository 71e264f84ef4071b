/*
 * Hosts two question fragments in one container and switches between them with a radio group. Both
 * fragments get the same "subject" argument, read from the intent. The fragments list keeps them
 * by position, and each one is added to the fragment manager under its position as tag.
 * currentIndex names the fragment on screen: showFragment hides it and then shows or adds the
 * target. initView must fill radioButtons before the check listener reads it.
 */
package com.valrira.sevenmath.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.valrira.sevenmath.R;
import com.valrira.sevenmath.baseclass.BaseActivity;
import com.valrira.sevenmath.fragment.DoExerciseFragment;
import com.valrira.sevenmath.fragment.LookExerciseFragment;
import com.valrira.sevenmath.view.IconTextView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class QuestionBankSActivity extends BaseActivity {

    @BindView(R.id.textView_questionbank_backIcon)
    public IconTextView textViewQuestionbankBackIcon;
    @BindView(R.id.relativeLayout_questionbank_back)
    public RelativeLayout relativeLayoutQuestionbankBack;
    @BindView(R.id.radioButton_questionbank_lookQuestion)
    public RadioButton radioButtonQuestionbankLookQuestion;
    @BindView(R.id.radioButton_questionbank_DoQuestion)
    public RadioButton radioButtonQuestionbankDoQuestion;
    @BindView(R.id.radioGroup_questionbank_choose)
    public RadioGroup radioGroupQuestionbankChoose;
    @BindView(R.id.relativelayout_questionbank_topBar)
    public RelativeLayout relativelayoutQuestionbankTopBar;
    @BindView(R.id.frameLayout_questionbank_container)
    public FrameLayout frameLayoutQuestionbankContainer;

    /**
     * Button i selects fragments.get(i). The array is filled in initView from the radio group's
     * children.
     */
    private RadioButton[] radioButtons;
    /**
     * Index 0 is the look-exercise fragment and index 1 the do-exercise fragment. The index string
     * is also each fragment's tag.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Starts at 0 to match the fragment that initData adds by default.
     */
    private int currentIndex = 0;


    /**
     * Left at 0 when the intent carries no extras. QuestionStoreActivity passes -1 from its top
     * bar button and a subject id from its grid.
     */
    private int subject;

    @Override
    public int getLayoutId() {
        return R.layout.activity_questionbanks;
    }

    @Override
    public void setListeners() {
        relativeLayoutQuestionbankBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        radioGroupQuestionbankChoose.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < radioGroupQuestionbankChoose.getChildCount(); i++) {
                    // The checked id is matched against each button, and the index of the match
                    // picks the fragment to show.
                    if (radioButtons[i].getId() == checkedId) {
                        showFragment(i);
                    }

                }
            }
        });
    }

    @Override
    public void initData() {

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            subject = extras.getInt("subject");
        }
        //初始化Fragment
        LookExerciseFragment lookExerciseFragment = new LookExerciseFragment();
        Bundle bundle = new Bundle();
        // One bundle is shared by both fragments, so they get the same subject value.
        bundle.putInt("subject", subject);
        lookExerciseFragment.setArguments(bundle);
        fragments.add(lookExerciseFragment);
        DoExerciseFragment doExerciseFragment = new DoExerciseFragment();
        doExerciseFragment.setArguments(bundle);
        fragments.add(doExerciseFragment);
        // After a recreation the manager has restored the fragments added before, under their
        // index as tag; those take the place of the new ones, so none is added twice.
        for (int i = 0; i < fragments.size(); i++) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag("" + i);
            if (restored != null) {
                fragments.set(i, restored);
            }
        }
        //设置默认页面
        if (!fragments.get(0).isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.frameLayout_questionbank_container, fragments.get(0), "0").commit();
        }
    }

    @Override
    public void initView() {
        /**
         * 初始化RadioButtons
         */
        String[] arrTitles = getResources().getStringArray(R.array.arrTikuTitles);
        // Button i gets title i. The array's size comes from the titles resource, while the loop
        // runs over the group's children.
        radioButtons = new RadioButton[arrTitles.length];
        for (int i = 0; i < radioGroupQuestionbankChoose.getChildCount(); i++) {
            radioButtons[i] = (RadioButton) radioGroupQuestionbankChoose.getChildAt(i);
            radioButtons[i].setText(arrTitles[i]);
        }

    }

    /**
     * 切换显示指定位置的Fragment
     * @param index Fragment位置
     */
    public void showFragment(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        //隐藏正在显示的Fragment
        Fragment fromFragment = fragments.get(currentIndex);

        Fragment toFragment = fragments.get(index);
        //判断toFragment是否添加到FragmentManager
        if (!toFragment.isAdded()) {
            // The target is added, not replaced, with its index as tag. The hidden fragment stays
            // attached and keeps its state.
            transaction.hide(fromFragment)
                    .add(R.id.frameLayout_questionbank_container, toFragment, "" + index);

        } else {
            // Both fragments are already attached, so switching only changes their visibility. For
            // example, from index 1 to 0, fragment 1 is hidden and fragment 0 is shown.
            transaction.hide(fromFragment).show(toFragment);
        }
        transaction.commit();
        // Updated right after commit, so the next switch hides the fragment just shown.
        currentIndex = index;
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd("题库页面（题目展示）");
        super.onPause();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart("题库页面（题目展示）");
        super.onResume();
    }
}
