/*
 * Generic RecyclerView holder that looks up child views by id and caches them in a SparseArray, so
 * each id is searched with findViewById at most once while the result is non-null. The setters
 * share that cache through $/getView/findView and return the holder, so calls can be chained. load
 * shows a URL through Fresco when the target is a SimpleDraweeView and through Picasso for any
 * other ImageView.
 */
package alnonor.app.base.view.refreshview;

import android.net.Uri;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.picasso.Picasso;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * The item view passed to the constructor, searched by $ on a cache miss.
     */
    View rootView;
    /**
     * Cache from view id to the view found under rootView.
     */
    private SparseArray<View> mViews;

    @SuppressWarnings("unchecked")
    public <T extends View> T $(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            // A null result is also stored, but get then returns null again, so a missing id is
            // searched on every call.
            view = rootView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked cast: asking for the wrong view type fails with ClassCastException where the
        // result is assigned, not here.
        return (T) view;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        return $(viewId);
    }

    public <T extends View> T findView(int viewId) {
        return $(viewId);
    }

    public BaseViewHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        mViews = new SparseArray<>();
    }

    public ImageView getImgView(int viewId) {
        return findView(viewId);
    }

    public BaseViewHolder setText(int viewId, String text) {
        TextView tv = getView(viewId);
        // A null string is shown as empty text.
        tv.setText(text == null ? "" : text);
        return this;
    }

    public BaseViewHolder setText(int viewId, int text) {
        TextView tv = getView(viewId);
        // Converted to a String so TextView does not read the number as a string resource id; 42
        // shows as "42".
        tv.setText(text + "");
        return this;
    }

    public BaseViewHolder setText(int viewId, float text) {
        TextView tv = getView(viewId);
        tv.setText(text + "");
        return this;
    }

    public BaseViewHolder setText(int viewId, double text) {
        TextView tv = getView(viewId);
        // Uses Java's default double formatting, so 1.5 shows as "1.5" and 2.0 as "2.0".
        tv.setText(text + "");
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public BaseViewHolder setOnClickListener(View.OnClickListener listener, @IdRes int viewId) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    public BaseViewHolder hide(int viewId) {
        getView(viewId).setVisibility(View.GONE);
        return this;
    }

    //view是占位的，不可见的
    public BaseViewHolder invisible(int viewId) {
        getView(viewId).setVisibility(View.INVISIBLE);
        return this;
    }

    public BaseViewHolder show(int viewId) {
        getView(viewId).setVisibility(View.VISIBLE);
        return this;
    }

    public BaseViewHolder load(int viewId, String url) {
        ImageView imageView = getImgView(viewId);
        // Fresco's view is given the parsed Uri; every other ImageView is loaded with Picasso.
        if (imageView instanceof SimpleDraweeView) {
            ((SimpleDraweeView) imageView).setImageURI(Uri.parse(url));
        } else {
            Picasso.with(imageView.getContext()).load(url).into(imageView);
        }
        return this;
    }
}
