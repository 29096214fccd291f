/*
 * Pager adapter whose pages are the root views of a list of IBaseTabView; instantiateItem returns
 * the view itself, so isViewFromObject can compare by identity.
 */
package alnonor.app.base.view;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class TabAdapter extends PagerAdapter {
    private List<IBaseTabView> mViewList;

    public TabAdapter(List<IBaseTabView> listViews) {
        mViewList = listViews;// 构造方法，参数是我们的页卡
    }

    public void destroyItem(View container, int position, Object object) {
        // The position is taken modulo the list size, e.g. position 4 with three pages maps to
        // index 1; getPageTitle uses the position unchanged.
        View view = mViewList.get(position % mViewList.size()).getRootView();
        ((ViewPager) container).removeView(view);
    }

    @Override
    public Object instantiateItem(View container, int position) {
        View view = mViewList.get(position % mViewList.size()).getRootView();
        ((ViewPager) container).addView(view);
        return view;
    }

    @Override
    public int getCount() {
        return mViewList.size();// 返回页卡的数量
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public CharSequence getPageTitle(int position) {
        return mViewList.get(position).getTabTitle();
    }
}
