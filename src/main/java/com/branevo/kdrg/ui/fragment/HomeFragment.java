/*
 * Shows four home tiles filled by HomeIndexPresenter and turns taps into calls on a listener the
 * host supplies. initView finds each tile's title, content and image views, and initData asks the
 * presenter for the index. home() writes each section's title, a formatted line with the song and
 * update counts, and a Picasso-loaded picture into the matching tile. Tapping a tile or the
 * download icon passes a fixed number to OnMainItemClickListener, while the search icon opens
 * SearchActivity directly.
 */
package com.branevo.kdrg.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnero.rxnewslibary.entity.HomeIndexInfo;
import com.elnero.rxnewslibary.mvp.video.HomeIndexContract;
import com.elnero.rxnewslibary.mvp.video.presenter.HomeIndexPresenter;
import com.branevo.kdrg.R;
import com.branevo.kdrg.ui.MvpFragment;
import com.branevo.kdrg.ui.SearchActivity;
import com.squareup.picasso.Picasso;

public class HomeFragment extends MvpFragment<HomeIndexPresenter> implements HomeIndexContract.View, View.OnClickListener {
    TextView tvHomeItemTitle1;
    TextView tvHomeItemTitle2;
    TextView tvHomeItemTitle3;
    TextView tvHomeItemTitle4;
    TextView tvHomeItemContent1;
    TextView tvHomeItemContent2;
    TextView tvHomeItemContent3;
    TextView tvHomeItemContent4;
    ImageView ivHomeItemTitle1;
    ImageView ivHomeItemTitle2;
    ImageView ivHomeItemTitle3;
    ImageView ivHomeItemTitle4;
    /**
     * Must be set through setOnMainItemClickListener before any tile is tapped, because onClick
     * calls it with no null check.
     */
    private OnMainItemClickListener onMainItemClickListener;

    @Override
    public int getContentView() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView() {
        tvHomeItemTitle1 = find(R.id.tvHomeItemTitle1);
        tvHomeItemTitle2 = find(R.id.tvHomeItemTitle2);
        tvHomeItemTitle3 = find(R.id.tvHomeItemTitle3);
        tvHomeItemTitle4 = find(R.id.tvHomeItemTitle4);
        tvHomeItemContent1 = find(R.id.tvHomeItemContent1);
        tvHomeItemContent2 = find(R.id.tvHomeItemContent2);
        tvHomeItemContent3 = find(R.id.tvHomeItemContent3);
        tvHomeItemContent4 = find(R.id.tvHomeItemContent4);
        ivHomeItemTitle1 = find(R.id.ivHomeItemTitle1);
        ivHomeItemTitle2 = find(R.id.ivHomeItemTitle2);
        ivHomeItemTitle3 = find(R.id.ivHomeItemTitle3);
        ivHomeItemTitle4 = find(R.id.ivHomeItemTitle4);
    }

    @Override
    public void initData() {
        getPresenter().getHomeIndex();
    }

    @Override
    public void initListener() {
        find(R.id.ivHomeItem1).setOnClickListener(this);
        find(R.id.ivHomeItem2).setOnClickListener(this);
        find(R.id.ivHomeItem3).setOnClickListener(this);
        find(R.id.ivHomeItem4).setOnClickListener(this);
        find(R.id.ivDownload).setOnClickListener(this);
        find(R.id.ivSearch).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Tiles 1 to 4 map to 0 to 3 and the download icon maps to 12. Any other id matches no
        // case and does nothing.
        switch (view.getId()) {
            case R.id.ivDownload:
                onMainItemClickListener.onItemClickListener(12);
                break;
            case R.id.ivHomeItem1:
                onMainItemClickListener.onItemClickListener(0);
                break;
            case R.id.ivHomeItem2:
                onMainItemClickListener.onItemClickListener(1);
                break;
            case R.id.ivHomeItem3:
                onMainItemClickListener.onItemClickListener(2);
                break;
            case R.id.ivHomeItem4:
                onMainItemClickListener.onItemClickListener(3);
                break;
            case R.id.ivSearch:
                SearchActivity.startActivity(getContext());
                break;
        }
    }

    /**
     * Returns this, so the call can be chained where the host creates the fragment.
     */
    public HomeFragment setOnMainItemClickListener(OnMainItemClickListener onMainItemClickListener) {
        this.onMainItemClickListener = onMainItemClickListener;
        return this;
    }

    @Override
    public void home(HomeIndexInfo data) {
        System.out.println("");
        // The fourth tile comes from allSongCount. It uses songTitle for its title and
        // allSongCount for its count, unlike the three age sections.
        tvHomeItemTitle1.setText(data.ageOne.ageTitle);
        tvHomeItemTitle2.setText(data.ageOneToThree.ageTitle);
        tvHomeItemTitle3.setText(data.ageThreeToSix.ageTitle);
        tvHomeItemTitle4.setText(data.allSongCount.songTitle);
        // Each content line fills the same string resource with two arguments, the song count
        // first and then the update count.
        tvHomeItemContent1.setText(getString(R.string.home_item_title_content, data.ageOne.songCount, data.ageOne.updateCount));
        tvHomeItemContent2.setText(getString(R.string.home_item_title_content, data.ageOneToThree.songCount, data.ageOneToThree.updateCount));
        tvHomeItemContent3.setText(getString(R.string.home_item_title_content, data.ageThreeToSix.songCount, data.ageThreeToSix.updateCount));
        tvHomeItemContent4.setText(getString(R.string.home_item_title_content, data.allSongCount.allSongCount, data.allSongCount.updateCount));
        // Picasso loads each picture asynchronously into its tile's ImageView.
        Picasso.with(getContext()).load(data.ageOne.pictureUrl).into(ivHomeItemTitle1);
        Picasso.with(getContext()).load(data.ageOneToThree.pictureUrl).into(ivHomeItemTitle2);
        Picasso.with(getContext()).load(data.ageThreeToSix.pictureUrl).into(ivHomeItemTitle3);
        Picasso.with(getContext()).load(data.allSongCount.pictureUrl).into(ivHomeItemTitle4);
    }

    @Override
    public void noData() {
        System.out.println("");
    }

    public interface OnMainItemClickListener {
        /**
         * Receives 0 to 3 for the four tiles, or 12 for the download icon.
         */
        void onItemClickListener(int postion);
    }
}
