/*
 * List adapter base that recycles row views and hands each row's holder to bindData. A new row is
 * inflated from getLayout and tagged with a BaseViewHolder, and recycled rows reuse that tag. The
 * holder caches view lookups by id and offers chainable setters for text, images, visibility and
 * clicks.
 */
package alnonor.app.base;

import android.net.Uri;
import android.support.annotation.IdRes;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.picasso.Picasso;

public abstract class FastListAdapter<T> extends IBaseAdapter<T> {
    LayoutInflater inflater;

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Created once from the first parent's context and reused.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        if (convertView == null) {
            // Only new rows are inflated, so getLayout is consulted only when no recycled view is
            // passed.
            convertView = inflater.inflate(getLayout(position), parent, false);
            // The holder travels with the row view, so its cached lookups survive recycling.
            convertView.setTag(new BaseViewHolder(convertView));
        }
        BaseViewHolder holder = (BaseViewHolder) convertView.getTag();
        bindData(holder, position);
        return convertView;
    }

    protected abstract void bindData(BaseViewHolder holder, int position);

    protected abstract int getLayout(int position);


    public class BaseViewHolder {
        View rootView;
        private SparseArray<View> mViews;

        /**
         * Looks up an id once via findViewById and caches the result. The cast is unchecked, so
         * asking for the wrong type fails where the result is assigned.
         */
        public <T extends View> T $(int id) {
            View view = mViews.get(id);
            if (view == null) {
                view = rootView.findViewById(id);
                mViews.put(id, view);
            }
            return (T) view;
        }

        public <T extends View> T getView(int viewId) {
            return $(viewId);
        }

        public <T extends View> T findView(int viewId) {
            return $(viewId);
        }

        public BaseViewHolder(View rootView) {
            this.rootView = rootView;
            this.mViews = new SparseArray<View>();
        }

        public ImageView getImgView(int id) {
            return findView(id);
        }

        /**
         * 设置TextView的值
         */
        public BaseViewHolder setText(int viewId, String text) {
            TextView tv = getView(viewId);
            // A null text clears the view to an empty string.
            tv.setText(text == null ? "" : text);
            return this;
        }

        /**
         * Shows the number as text, so 5 displays "5" instead of being taken as a string resource
         * id.
         */
        public BaseViewHolder setText(int viewId, int text) {
            TextView tv = getView(viewId);
            tv.setText(text + "");
            return this;
        }

        /**
         * Uses Java's float-to-string form, so 2.5f shows "2.5" and 3f shows "3.0".
         */
        public BaseViewHolder setText(int viewId, float text) {
            TextView tv = getView(viewId);
            tv.setText(text + "");
            return this;
        }

        public BaseViewHolder setText(int viewId, double text) {
            TextView tv = getView(viewId);
            tv.setText(text + "");
            return this;
        }

        /**
         * 设置ImageView的资源
         */
        public BaseViewHolder setImageResource(int viewId, int resId) {
            ImageView view = getView(viewId);
            view.setImageResource(resId);
            return this;
        }

        /**
         * 添加点击事件
         */
        public BaseViewHolder setOnClickListener(View.OnClickListener listener, @IdRes int viewId) {
            // The listener comes first, then the view id.
            View view = getView(viewId);
            view.setOnClickListener(listener);
            return this;
        }

        /**
         * 让view隐藏不占用布局
         */
        public BaseViewHolder hide(int viewId) {
            View view = getView(viewId);
            view.setVisibility(View.GONE);
            return this;
        }


        /**
         * 让view隐藏而且占用布局
         */
        public BaseViewHolder invisible(int viewId) {
            View view = getView(viewId);
            view.setVisibility(View.INVISIBLE);
            return this;
        }

        /**
         * 显示view
         */
        public BaseViewHolder show(int viewId) {
            View view = getView(viewId);
            view.setVisibility(View.VISIBLE);
            return this;
        }

        /**
         * Fresco views get the parsed URI; other ImageViews load the URL through Picasso.
         */
        public BaseViewHolder load(int viewId, String url) {
            ImageView imageView = getImgView(viewId);
            if (imageView instanceof SimpleDraweeView) {
                ((SimpleDraweeView) imageView).setImageURI(Uri.parse(url));
            } else {
                Picasso.with(imageView.getContext()).load(url).into(imageView);
            }
            return this;
        }
    }
}
