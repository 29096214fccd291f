package alnonor.app.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Sets the layout from getContentView, then runs initView, initListener and initData, as
 * BaseFragment does.
 */
public abstract class BaseActivity extends FragmentActivity implements IBaseModule {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentView());
        initView();
        initListener();
        initData();
    }

    /**
     * Hides the soft keyboard of the focused view, if any.
     */
    public void closeInputMethod() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
