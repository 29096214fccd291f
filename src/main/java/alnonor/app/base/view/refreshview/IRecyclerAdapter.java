package alnonor.app.base.view.refreshview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView twin of IBaseAdapter: holds the items; mutators do not notify, so callers must.
 * Subclasses keep the load-more footer that LoadMoreRecyclerView sets and hides.
 */
public abstract class IRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected OnItemCLickListener onItemCLickListener;
    private ArrayList<T> infos = new ArrayList<>();

    public IRecyclerAdapter(OnItemCLickListener onItemCLickListener) {
        this.onItemCLickListener = onItemCLickListener;
    }

    public int getCount() {
        return infos.size();
    }

    public T getItem(int position) {
        return infos.get(position);
    }

    public void addAll(List<T> infos) {
        this.infos.addAll(infos);
    }

    public void clear() {
        infos.clear();
    }

    /**
     * The live list, an ArrayList.
     */
    public List<T> getInfos() {
        return infos;
    }

    public abstract View getLoadMoreView();

    public abstract void setLoadMoreView(View loadView);

    public abstract void setIsLoadMoreIsShow(boolean isLoadMoreIsShow);
}
