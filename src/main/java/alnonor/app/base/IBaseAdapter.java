/*
 * Adapter base that holds items in a list created on the first mutating call; the count is zero
 * until then. Mutators do not call notifyDataSetChanged, so callers must after changing items.
 */
package alnonor.app.base;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class IBaseAdapter<T> extends BaseAdapter {
    /**
     * Stays null until a mutator runs, so getInfos can return null.
     */
    private List<T> infos;

    private void initInfos() {
        infos = infos == null ? new ArrayList<T>() : infos;
    }

    public void addInfo(T info) {
        initInfos();
        infos.add(info);
    }

    public void addInfo(int index, T info) {
        initInfos();
        infos.add(index, info);
    }

    public void removeInfo(T info) {
        initInfos();
        infos.remove(info);
    }

    public void removeIndex(int index) {
        initInfos();
        infos.remove(index);
    }


    public void addAll(List<T> infos) {
        initInfos();
        this.infos.addAll(infos);
    }

    public void addAll(int index, List<T> infos) {
        initInfos();
        this.infos.addAll(index, infos);
    }

    public void removeInfos(List<T> infos) {
        initInfos();
        this.infos.removeAll(infos);
    }

    public void clear() {
        initInfos();
        infos.clear();
    }

    public List<T> getInfos() {
        return infos;
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they change when items are inserted or removed.
        return position;
    }

    @Override
    public T getItem(int position) {
        return infos.get(position);
    }

    @Override
    public int getCount() {
        // Returns zero while the list is null, so an empty adapter can be attached before data
        // arrives.
        return infos == null ? 0 : infos.size();
    }

}
