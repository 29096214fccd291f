/*
 * Base for a ViewPager page that acts as its own LifecycleOwner: the host forwards lifecycle calls
 * through ILifeCycle, and each call marks a state in the registry. At construction the page
 * inflates a base layout that holds a progress overlay, but it builds its real content lazily. The
 * first focus gain, or a resume before the build has finished, schedules setContentView, initView,
 * initListener and initData 500 ms later, unless a pause or stop comes first. loding and hide
 * switch between the overlay and v_content.
 */
package alnonor.app.base.view;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import alnonor.app.base.ILifeCycle;
import alnonor.app.base.R;

public abstract class IBaseTabView implements LifecycleOwner, ILifeCycle {
    /**
     * The Life cycle registry.
     */
    private LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    public LifecycleOwner getLifecycleOwner() {
        return this;
    }

    /**
     * Returns the shorter side as x and the longer side as y whatever the orientation, e.g. 1920
     * by 1080 in landscape gives (1080, 1920).
     */
    public Point getDisplayMetrics() {
        DisplayMetrics dm = mContext.getApplicationContext().getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        if (screenHeight > screenWidth)
            return new Point(screenWidth, screenHeight);
        return new Point(screenHeight, screenWidth);
    }

    private ViewGroup mRootView = null;
    private Context mContext;
    private Resources mResources;
    /**
     * isCreate stays true until a build is scheduled and is restored if that build is abandoned;
     * ifFinish turns true only after the content is built.
     */
    private boolean isCreate = true;
    private boolean ifFinish = false;
    /**
     * Set by pause, stop and destroy and cleared on resume or focus gain; the delayed build checks
     * it to abandon itself.
     */
    private boolean isStop = false;
    public LayoutInflater mInflater;
    protected View v_content;
    private CharSequence titleName;

    public Context getContext() {
        return mContext;
    }

    public ViewGroup getRootView() {
        return mRootView;
    }

    public Resources getResources() {
        if (mResources == null)
            mResources = mContext.getResources();
        return mResources;
    }

    public void startActivity(Intent intent) {
        mContext.startActivity(intent);
    }

    /**
     * The class argument only fixes the return type for the caller; the lookup is the same as in
     * the single-argument form.
     */
    protected <T extends View> T findViewById(int id, Class<T> clz) {
        return mRootView.findViewById(id);
    }

    protected <T extends View> T findViewById(int id) {
        return mRootView.findViewById(id);
    }

    protected String getString(int string) {
        return getResources().getString(string);
    }

    public IBaseTabView(Context c) {
        this(c, null);
    }

    public IBaseTabView(Context c, ViewGroup viewGroup) {
        this(c, null, viewGroup);
    }

    /**
     * With a null context nothing is initialised and the root view stays null.
     */
    public IBaseTabView(Context c, CharSequence txt, ViewGroup viewGroup) {
        if (c != null) {
            mContext = c;
            mInflater = LayoutInflater.from(mContext);
            mRootView = (ViewGroup) mInflater.inflate(R.layout.activity_base_main, null, false);
            // Each page fills the pager.
            ViewPager.LayoutParams vl = new ViewPager.LayoutParams();
            vl.width = ViewGroup.LayoutParams.MATCH_PARENT;
            vl.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mRootView.setLayoutParams(vl);
            if (txt != null) {
                titleName = txt;
            } else {
                // getTitle runs during construction, before subclass fields are initialised, so an
                // override must not depend on them.
                titleName = getTitle();
            }
        }
    }

    public CharSequence getTabTitle() {
        return titleName;
    }

    public void setTabTitle(String title) {
        titleName = title;
    }

    protected CharSequence getTitle() {
        return "tab";
    }

    protected abstract void setContentView(int layout);

    protected abstract void setContentView(View layout);

    protected abstract int getContentView();

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData();

    @Override
    public void onCreate() {
        lifecycleRegistry.markState(Lifecycle.State.CREATED);
    }

    @Override
    public void onStart() {
        lifecycleRegistry.markState(Lifecycle.State.STARTED);
    }

    /**
     * Until the content is built, a resume goes through the focus handling, which builds it.
     */
    @Override
    public void onResume() {
        isStop = false;
        if (!ifFinish)
            onWindowFocusChanged(true);
        lifecycleRegistry.markState(Lifecycle.State.RESUMED);
    }

    @Override
    public void onStop() {
        isStop = true;
        lifecycleRegistry.markState(Lifecycle.State.CREATED);
    }

    @Override
    public void onDestroy() {
        isStop = true;
        lifecycleRegistry.markState(Lifecycle.State.DESTROYED);
    }

    @Override
    public void onPause() {
        isStop = true;
        // onWindowFocusChanged has no branch for losing focus; what halts a pending build is
        // isStop.
        onWindowFocusChanged(false);
        lifecycleRegistry.markState(Lifecycle.State.STARTED);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            isStop = false;
            if (isCreate && !isStop) {
                isCreate = false;
                // If the page is paused or stopped within the 500 ms, the run resets the flags so
                // that the next focus gain schedules the build again.
                mRootView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isStop) {
                            setContentView(getContentView());
                            initView();
                            initListener();
                            initData();
                            // ifFinish is still false here, so this onResume re-enters
                            // onWindowFocusChanged and posts the 1 ms task, which later finds
                            // ifFinish true and only marks RESUMED.
                            onResume();
                            isCreate = false;
                            ifFinish = true;
                            hide();
                        } else {
                            isCreate = true;
                            ifFinish = false;
                        }
                    }
                }, 500);
                // Before any content exists v_content is null, so this call only hides the
                // progress overlay.
                hide();
            } else {
                // Once content exists, regaining focus triggers onResume after 1 ms; until then
                // the task does nothing.
                mRootView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (ifFinish)
                            onResume();
                    }
                }, 1);

            }
        }
    }


    public void dispatchTouchEvent(MotionEvent ev) {
    }


    /**
     * Requires the base layout to contain fl_progressbar; shows it and hides the content if the
     * content has been built.
     */
    public void loding() {
        findViewById(R.id.fl_progressbar, View.class).setVisibility(View.VISIBLE);
        if (v_content != null)
            v_content.setVisibility(View.GONE);
    }

    public void hide() {
        if (v_content != null)
            v_content.setVisibility(View.VISIBLE);
        findViewById(R.id.fl_progressbar, View.class).setVisibility(View.GONE);
    }

    public <T extends View> T $(int id) {
        return findViewById(id);
    }


}
