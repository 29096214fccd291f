/*
 * Hosts five pages in a ViewPager, with MainFragment at index 1 as the start page and hub. Its
 * item clicks jump to the other pages. Back presses return to the hub before the fragment and
 * TwoClickEixtUtils decide whether to leave.
 */
package com.branevo.kdrg.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.branevo.kdrg.R;
import com.branevo.kdrg.ui.fragment.ContentFragment;
import com.branevo.kdrg.ui.fragment.HomeFragment;
import com.branevo.kdrg.ui.fragment.ListFragment;
import com.branevo.kdrg.ui.fragment.MainFragment;
import com.branevo.kdrg.utils.TwoClickEixtUtils;

import alnonor.app.base.BaseActivity;
import alnonor.app.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

    private ViewPager viewPager;

    private List<BaseFragment> baseFragmentList = new ArrayList<>();

    @Override
    public int getContentView() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        viewPager = findViewById(R.id.viewPager);
    }

    @Override
    public void initData() {

        // Page order matters: index 0 is ContentFragment, 1 is MainFragment, and 2 to 4 are
        // ListFragment 1 to 3. onBackPressed casts index 1 to MainFragment.
        baseFragmentList.add(new ContentFragment());
        baseFragmentList.add(new MainFragment().setOnMainItemClickListener(new HomeFragment.OnMainItemClickListener() {
            @Override
            public void onItemClickListener(int postion) {
                // Items 0 to 2 open pages 2 to 4 and item 3 opens page 0; any other position does
                // nothing.
                switch (postion) {

                    case 0:
                        viewPager.setCurrentItem(2);
                        break;
                    case 1:
                        viewPager.setCurrentItem(3);
                        break;
                    case 2:
                        viewPager.setCurrentItem(4);
                        break;
                    case 3:
                        viewPager.setCurrentItem(0);
                        break;
                }
            }
        }));
        baseFragmentList.add(new ListFragment(1));
        baseFragmentList.add(new ListFragment(2));
        baseFragmentList.add(new ListFragment(3));
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return baseFragmentList.size();
            }

            @Override
            public Fragment getItem(int position) {
                return baseFragmentList.get(position);
            }
        });
        // A limit equal to the page count keeps all five fragments alive while swiping.
        viewPager.setOffscreenPageLimit(baseFragmentList.size());
        // Opens on the hub page without a scroll animation.
        viewPager.setCurrentItem(1, false);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onBackPressed() {
        int postion = viewPager.getCurrentItem();
        if(viewPager.getCurrentItem()!=1){
            viewPager.setCurrentItem(1);
        }else{
            MainFragment mainFragment=  (MainFragment) baseFragmentList.get(postion);
            // Because of short-circuiting, isExit is consulted only when the fragment's
            // onBackPressed returns true. The activity closes only if both return true.
            if(mainFragment.onBackPressed()&&TwoClickEixtUtils.isExit()){
                super.onBackPressed();
            }
        }
    }
}
