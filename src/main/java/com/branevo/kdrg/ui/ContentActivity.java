/*
 * Shows a CateListFragment for one CateInfo. startActivity puts the info in the intent under
 * "info", and initView reads it back and places the fragment in flContent.
 */
package com.branevo.kdrg.ui;

import android.content.Context;
import android.content.Intent;

import com.elnero.rxnewslibary.entity.CateInfo;
import com.branevo.kdrg.R;
import com.branevo.kdrg.ui.fragment.CateListFragment;

import alnonor.app.base.BaseActivity;

public class ContentActivity extends BaseActivity {


    public static void startActivity(Context context, CateInfo info) {
        context.startActivity(new Intent(context, ContentActivity.class).putExtra("info", info));
    }

    @Override
    public int getContentView() {
        return R.layout.activity_content_list;
    }


    @Override
    public void initView() {

        // getExtras() is null when the intent carries no extras, so launches need to go through
        // startActivity.
        CateInfo cateInfo = (CateInfo) getIntent().getExtras().getSerializable("info");
        getSupportFragmentManager().beginTransaction().replace(R.id.flContent, new CateListFragment(cateInfo
        )).commitAllowingStateLoss();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }
}
