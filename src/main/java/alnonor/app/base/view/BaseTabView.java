/*
 * Tab page that inflates its content layout with the plain LayoutInflater and appends it after the
 * base layout's existing children.
 */
package alnonor.app.base.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseTabView extends IBaseTabView {

    public BaseTabView(Context c) {
        this(c, null);
    }

    public BaseTabView(Context c, CharSequence txt, ViewGroup viewGroup) {
        super(c, txt, viewGroup);
    }

    public BaseTabView(Context c, ViewGroup viewGroup) {
        this(c, null, viewGroup);
    }

    /**
     * This overload does not set v_content, so loding() and hide() do not toggle the view added
     * here.
     */
    protected void setContentView(View view) {
        try {
            getRootView().addView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void setContentView(int layout) {
        try {
            v_content = mInflater.inflate(layout, null, false);
            getRootView().addView(v_content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
