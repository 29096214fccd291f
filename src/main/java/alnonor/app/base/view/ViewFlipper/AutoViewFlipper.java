/*
 * Rotates a list of items through a ViewFlipper that reuses just two inflated children, switching
 * every 3000 ms and sliding up via the push_up animations. update stores the list, adds the two
 * children on its first call, and binds the shown child; each later showNext, whether automatic or
 * called directly, advances the index with wrap-around, flips to the other child and binds it.
 * currentIndex and infos are the shared state that both paths read and write.
 */
package alnonor.app.base.view.ViewFlipper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ViewFlipper;

import alnonor.app.base.R;

import java.util.List;

/**
 * =========================
 * 自动轮播
 * =========================
 */
public abstract class AutoViewFlipper<T> extends ViewFlipper {

    /**
     * Inflates the two children, using the context passed to the constructor.
     */
    private LayoutInflater factory;
    private View itemView1;
    private View itemView2;
    /**
     * Index into infos of the item on the shown child; -1 means update has not yet added the two
     * children.
     */
    private int currentIndex = -1;
    private List<T> infos;
    private int layout;

    public AutoViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        factory = LayoutInflater.from(context);
        setFlipInterval(3000 /*自动切换*/);
        setAutoStart(true/*自动开始*/);
        setInAnimation(getContext(), R.anim.push_up_in);
        setOutAnimation(getContext(), R.anim.push_up_out);
        // Runs during ViewFlipper construction, before any subclass field initialisers, so
        // getItemView must return the layout id without reading subclass instance fields.
        layout = getItemView();
    }

    /**
     * 更新数据，首次调用时创建两个轮播子View
     *
     * @param infos
     */
    public void update(List<T> infos) {
        // A null or empty list is ignored and the previous list and views are kept.
        if (infos == null || infos.size() == 0) {
            return;
        }
        this.infos = infos;
        if (currentIndex == -1) {
            itemView1 = factory.inflate(layout, this, false);
            itemView2 = factory.inflate(layout, this, false);
            currentIndex = 0;
            addView(itemView1);
            addView(itemView2);
        }
        // Clamps an index left over from a longer list, e.g. index 4 after update with 3 items
        // becomes 0.
        currentIndex = getCurrentIndex();
        setData(getCurrentView(), currentIndex, infos.get(currentIndex));
    }

    @Override
    public void showNext() {
        // Stops the auto-start timer's flips from binding anything before update has supplied
        // data.
        if (infos == null || infos.size() == 0) {
            return;
        }
        // The index is advanced before super.showNext switches children, so the child that becomes
        // current is bound with the next item.
        currentIndex = getNextViewInfoIndex();
        super.showNext();
        currentIndex = getCurrentIndex();
        setData(getCurrentView(), currentIndex, infos.get(currentIndex));
    }

    /**
     * 获取下一个View
     *
     * @return
     */
    public View getNextView() {
        return getCurrentView() == itemView1 ? itemView2 : itemView1;
    }

    /**
     * 获取当前显示模型索引
     *
     * @return
     */
    public int getCurrentIndex() {
        // Needs infos to be set by update first; an index past the end wraps to 0.
        if (currentIndex > infos.size() - 1) {
            currentIndex = 0;
        }
        return currentIndex;
    }

    /**
     * 获取下一个model的索引
     */
    public int getNextViewInfoIndex() {
        // Wraps to the first item: with 3 items, index 2 gives 0 and index 0 gives 1.
        return currentIndex + 1 > infos.size() - 1 ? 0 : currentIndex + 1;
    }


    public abstract int getItemView();

    public abstract void setData(View view, int currentIndex, T model);
}
