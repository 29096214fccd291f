package alnonor.app.base.view.refreshview;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView twin of IBaseAdapter: holds the items; mutators do not notify, so callers must.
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
}
