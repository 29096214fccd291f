/*
 * Pull-to-refresh header for a PtrFrameLayout that switches between an arrow image and an animated
 * loading image and sets the prompt text for each stage. The frame's lifecycle callbacks reset the
 * text and the isComplete flag; onUIPositionChange picks what to show from the pull percentage and
 * whether the user is still touching. isComplete is set only by onUIRefreshComplete and lets later
 * position updates show the finished state instead of restarting the loading animation.
 */
package alnonor.app.base.view.refreshview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import alnonor.app.base.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * 下拉刷新
 */
public class HeaderView extends LinearLayout implements PtrUIHandler {

    private TextView tvHeadView;
    private ImageView ivHeadView;
    private ImageView ivHeadViewLoading;
    private AnimationDrawable animationDrawable;
    /**
     * True from refresh completion until the next reset, prepare or begin callback.
     */
    private boolean isComplete;

    public HeaderView(Context context) {
        this(context, null);
    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.head_view, this);
        tvHeadView = findViewById(R.id.tvHeadView);
        ivHeadView = findViewById(R.id.ivHeadView);
        ivHeadViewLoading = findViewById(R.id.ivHeadViewLoading);
        // The loading image's drawable in head_view must be an AnimationDrawable, or this cast
        // throws.
        animationDrawable = (AnimationDrawable) ivHeadViewLoading.getDrawable();
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        tvHeadView.setText("下拉刷新");
        isComplete = false;
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        isComplete = false;
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        // The loading animation is started from onUIPositionChange, not here; this callback
        // returns the header to the arrow and pull prompt.
        animationDrawable.stop();
        ivHeadView.setVisibility(View.VISIBLE);
        ivHeadViewLoading.setVisibility(View.GONE);
        tvHeadView.setText("下拉刷新");
        isComplete = false;
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        animationDrawable.stop();
        ivHeadView.setVisibility(View.VISIBLE);
        ivHeadViewLoading.setVisibility(View.GONE);
        tvHeadView.setText("刷新完成");
        isComplete = true;
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {


        // Clamped so pulling past the full distance counts as exactly 100%.
        float currentPercent = Math.min(1f, ptrIndicator.getCurrentPercent());
        // While touching, text only changes between the release prompt at 100% and the pull prompt
        // below it.
        if (isUnderTouch) {
            if (currentPercent >= 1f) {
                ivHeadView.setVisibility(View.VISIBLE);
                ivHeadViewLoading.setVisibility(View.GONE);
                tvHeadView.setText("松开刷新");
            } else {
                ivHeadView.setVisibility(View.VISIBLE);
                ivHeadViewLoading.setVisibility(View.GONE);
                tvHeadView.setText("下拉刷新");
            }
        } else {
            // After release below 100% nothing is changed, so the header keeps its last state
            // while it scrolls back.
            if (currentPercent >= 1f) {
                if (isComplete) {
                    animationDrawable.stop();
                    ivHeadView.setVisibility(View.VISIBLE);
                    ivHeadViewLoading.setVisibility(View.GONE);
                    tvHeadView.setText("刷新完成");
                } else {
                    animationDrawable.start();
                    ivHeadView.setVisibility(View.GONE);
                    ivHeadViewLoading.setVisibility(View.VISIBLE);
                    tvHeadView.setText("正在刷新...");
                }
            }
        }
    }
}
