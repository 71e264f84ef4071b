/*
 * Pages through a list of PhotoView images for previewing, with the generic view-pager behaviour
 * unchanged.
 */
package app.adapter;

import com.valrira.sevenmath.view.PhotoView;

import java.util.List;

/**
 * 图片预览使用适配器
 */

public class PhotoPagerAdapter extends GenericPagerAdapter<PhotoView>{
    public PhotoPagerAdapter(List<PhotoView> photoViews) {
        super(photoViews);
    }
}
