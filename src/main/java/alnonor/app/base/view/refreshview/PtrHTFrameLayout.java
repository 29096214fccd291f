/*
 * Adds no behaviour to PtrFrameLayout. Its three constructors pass straight to the matching super
 * constructors, so it can be created in code or inflated from XML, with or without a default
 * style.
 */
package alnonor.app.base.view.refreshview;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * The pull-to-refresh frame that RefreshListView and PtrHeaderFrameLayout build on.
 */
public class PtrHTFrameLayout extends PtrFrameLayout {

    public PtrHTFrameLayout(Context context) {
        super(context);
    }

    public PtrHTFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PtrHTFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
