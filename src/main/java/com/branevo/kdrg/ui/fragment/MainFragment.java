package com.branevo.kdrg.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import com.branevo.kdrg.R;
import com.branevo.kdrg.ui.view.VerticalViewPager;

import alnonor.app.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical pager with three pages: 0 is the user page, 1 the home page and 2 the download
 * page.
 */
public class MainFragment extends BaseFragment implements HomeFragment.OnMainItemClickListener {
    private VerticalViewPager verticalViewPager;
    private List<BaseFragment> baseFragmentList;
    private HomeFragment.OnMainItemClickListener onMainItemClickListener;

    public MainFragment() {
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_main;
    }

    @Override
    public void initView() {
        verticalViewPager = find(R.id.verticalViewPager);
    }

    @Override
    public void initData() {
        baseFragmentList = new ArrayList<>();
        baseFragmentList.add(new UserFragment());
        baseFragmentList.add(new HomeFragment().setOnMainItemClickListener(this));
        baseFragmentList.add(new DownloadFragment());

        verticalViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return baseFragmentList.size();
            }

            @Override
            public Fragment getItem(int positon) {
                return baseFragmentList.get(positon);
            }
        });
        // The limit equals the page count, so no page is torn down while another is shown.
        verticalViewPager.setOffscreenPageLimit(baseFragmentList.size());
        // Opens on the home page at index 1, without a scroll animation.
        verticalViewPager.setCurrentItem(1, false);

    }

    @Override
    public void initListener() {

    }

    public MainFragment setOnMainItemClickListener(HomeFragment.OnMainItemClickListener onMainItemClickListener) {
        this.onMainItemClickListener = onMainItemClickListener;
        return this;
    }

    @Override
    public void onItemClickListener(int postion) {
        // positions above 10 select a page of this pager (position % 10), others are passed on
        if (postion > 10) {
            // The remainder must be a valid page index: 11 selects home and 12 the download page.
            if (postion % 10 <= baseFragmentList.size() - 1) {
                verticalViewPager.setCurrentItem(postion % 10);
            }
        } else {
            // setOnMainItemClickListener must have been called first, since this field starts
            // null.
            onMainItemClickListener.onItemClickListener(postion);
        }
    }

    /**
     * Away from home, this goes back to page 1 and returns false. On page 1 it returns true, so
     * the caller handles the press.
     */
    public boolean onBackPressed() {
        if (verticalViewPager.getCurrentItem() != 1) {
            verticalViewPager.setCurrentItem(1);
            return false;
        } else {
            return true;
        }
    }
}
