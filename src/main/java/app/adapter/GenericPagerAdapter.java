/*
 * Pages through a fixed list of views, adding a position's view to the pager container when the
 * page is created and removing it when destroyed, so each view in the list is itself the page
 * object the pager tracks.
 */
package app.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 通用适配器 仅支持T extends View类型
 */

public class GenericPagerAdapter<T extends View> extends PagerAdapter {
    private List<T> views;

    public GenericPagerAdapter(List<T> views) {
        this.views = views;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public int getCount(){
        return views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes notifyDataSetChanged drop and recreate all pages, so
        // changes to the list appear.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself, so identity comparison matches a page to its
        // view.
        return view == object;
    }
}
