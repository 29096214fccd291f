/*
 * Callback for a tapped list item, given its position and root view.
 */
package alnonor.app.base.view.refreshview;

import android.view.View;

public interface OnItemCLickListener {

    /**
     * 点击监听器
     *
     * @param position 位置
     */
    void onItemClick(int position, View rootView);
}
