/*
 * Runs the first-launch guide screen, a pager of three fragments, before the user reaches
 * LoginActivity. initView records the current day of year under "lastTime" and the value 3 under
 * "intervalTime" in preferences, then fills the pager and goes full screen. setListeners wires
 * three ways out, all of which start LoginActivity and finish this screen: tapping login, tapping
 * register, or swiping on the last page. The analytics page timing for "GuideScreen" opens in
 * onResume and closes in onPause.
 */
package com.valrira.sevenmath.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valrira.sevenmath.R;
import com.valrira.sevenmath.baseclass.BaseActivity;
import com.valrira.sevenmath.view.AutoHeightViewpager;
import com.umeng.analytics.MobclickAgent;

import app.adapter.GuidePagerAdapter;

import app.ui.GuidePageFourFragment;
import app.ui.GuidePageOneFragment;
import app.ui.GuidePageTwoFragment;

import prefs.SpUtils;

import java.util.ArrayList;
import java.util.Calendar;

public class GuideActivity extends BaseActivity {

    private ArrayList<Fragment> fragments;
    private GuidePagerAdapter pagerAdapter;
    @BindView(R.id.viewPager_guide)
    public AutoHeightViewpager viewPagerGuide;
    @BindView(R.id.tv_register)
    public TextView tvRegister;
    @BindView(R.id.tv_login)
    public TextView tvLogin;
    @BindView(R.id.ll_button)
    public RelativeLayout llButton;
    /**
     * canJump becomes false when a drag starts and true when the pager settles or goes idle. It is
     * therefore still false at idle only when a drag ended without any settling.
     */
    private boolean canJump;


    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListeners() {
        viewPagerGuide.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE://滑动停止

                        // The page leaves only when idle comes straight after dragging, which
                        // happens when the user drags on the last page and the pager has nowhere
                        // to move. If the drag moves the pager to another page, SETTLING sets
                        // canJump back to true first and nothing opens.
                        if (!canJump) {
                            // Index 2 is guidePageFourFragment, the third and last fragment added
                            // in initView. Adding or removing pages means this index must change
                            // to match.
                            if (viewPagerGuide.getCurrentItem() == 2) {
                                Intent intent = new Intent();
                                intent.setClass(context, LoginActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        }
                        // Resetting to true means a later idle with no drag in between, such as
                        // one after a programmatic page change, does not jump.
                        canJump = true;

                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING://正在滑动
                        canJump = false;

                        break;
                    case ViewPager.SCROLL_STATE_SETTLING://滑动结束

                        canJump = true;
                        break;
                }
            }
        });

        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(context, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });
        // Register opens the same LoginActivity as the login button, passing no extras.
        tvRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });

    }

    @Override
    public void initView() {
        // The day of year is stored, not a full date. For example, 1 February is saved as 32.
        Calendar ca = Calendar.getInstance();
        SpUtils.putInt(this, "lastTime", ca.get(Calendar.DAY_OF_YEAR));
        SpUtils.putInt(this, "intervalTime",3);
        GuidePageOneFragment guidePageOneFragment = new GuidePageOneFragment();
        GuidePageTwoFragment guidePageTwoFragment = new GuidePageTwoFragment();
        GuidePageFourFragment guidePageFourFragment = new GuidePageFourFragment();
        fragments = new ArrayList<>();
        fragments.add(guidePageOneFragment);
        fragments.add(guidePageTwoFragment);
        fragments.add(guidePageFourFragment);
        // The fragment list order here is the page order, so the last-page check in setListeners
        // depends on it.
        pagerAdapter = new GuidePagerAdapter(getSupportFragmentManager(), fragments, null);
        viewPagerGuide.setAdapter(pagerAdapter);

        setFullScreen(true);

    }

    @Override
    public void onPause() {
        // onPageEnd must be paired with the onPageStart in onResume under the same name
        // "GuideScreen".
        MobclickAgent.onPageEnd("GuideScreen");
        super.onPause();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart("GuideScreen");
        super.onResume();
    }
}
