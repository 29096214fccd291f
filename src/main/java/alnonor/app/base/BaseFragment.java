/*
 * Base fragment that inflates its layout, binds views and runs setup hooks in a fixed order.
 * initView and initListener run at view creation, initData runs once, the first time the fragment
 * is both resumed and visible, and onResumed runs on every later resume or unhide. It mirrors its
 * own lifecycle into a YLifecycleOwner so observers follow the fragment. The tab adapter also
 * calls onPause and onStop directly when switching.
 */
package alnonor.app.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseFragment extends Fragment implements IBaseModule {
    private View rootView;
    private Unbinder mUnBinder;
    private YLifecycleOwner owner = new YLifecycleOwner();

    public YLifecycleOwner getLifecycleOwner() {
        return owner;
    }

    public String getTitle() {
        return "";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout comes from getContentView, and views are bound before initView, so bound
        // fields are ready there.
        rootView = inflater.inflate(getContentView(), container, false);
        mUnBinder = ButterKnife.bind(this, rootView);
        initView();
        initListener();
        return rootView;
    }

    @Override
    public final void onResume() {
        super.onResume();
        resume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        resume();
    }

    /**
     * Per-instance flag that limits initData to at most one run.
     */
    private boolean isCreateData = false;

    private void resume() {
        if (!isCreateData) {
            if (isResumed() && !isHidden()) {
                synchronized (BaseFragment.class) {
                    // Rechecked inside the class-wide lock so two callers cannot both run
                    // initData.
                    if (!isCreateData) {
                        initData();
                        System.out.println("生命周期：" + this.getClass().getName() + ":initData()");
                        isCreateData = true;
                    }
                }
            }
        }
        if (isCreateData) {
            if (isResumed() && !isHidden()) {
                onResumed();
            }
        }
    }

    /**
     * Moves the lifecycle owner to resumed; overrides must call super to keep that.
     */
    public void onResumed() {
        owner.setResumed();
        System.out.println("生命周期：" + this.getClass().getName() + ":onResumed()");
    }

    @Override
    public void onPause() {
        super.onPause();
        owner.setStart();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        owner.setCreate();
    }

    @Override
    public void onStop() {
        super.onStop();
        owner.setCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        owner.setDestroyed();
        mUnBinder.unbind();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        System.out.println("生命周期：" + this.getClass().getName() + ":setUserVisibleHint" + isVisibleToUser);
    }

    public <T extends View> T find(int id) {
        return rootView.findViewById(id);
    }

    public View getRootView() {
        return rootView;
    }

    public <T extends View> T $(int viewId) {
        return rootView.findViewById(viewId);
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        return false;
    }
}
