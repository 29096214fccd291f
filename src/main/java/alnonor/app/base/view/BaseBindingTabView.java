/*
 * Tab page whose content layout is inflated through data binding; once setContentView(int) has
 * run, getBinding exposes the generated binding.
 */
package alnonor.app.base.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseBindingTabView<T extends ViewDataBinding> extends IBaseTabView {
    private T binding;

    public T getBinding() {
        return binding;
    }

    public BaseBindingTabView(Context c) {
        this(c, null);
    }

    public BaseBindingTabView(Context c, CharSequence txt, ViewGroup viewGroup) {
        super(c, txt, viewGroup);
    }

    public BaseBindingTabView(Context c, ViewGroup viewGroup) {
        this(c, null, viewGroup);
    }

    protected void setContentView(View v) {
        getRootView().addView(v, 0);
    }

    protected void setContentView(int layout) {
        try {
            // An inflation failure is only printed, leaving binding null and v_content unchanged.
            binding = DataBindingUtil.inflate(mInflater, layout, null, false);
            v_content = binding.getRoot();
            // Index 0 places the content ahead of the children the base layout already holds.
            getRootView().addView(v_content, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
