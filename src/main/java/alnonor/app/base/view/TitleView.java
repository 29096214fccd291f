/*
 * Both text views are built in code, and the two texts are read only once, in the constructor.
 * Later changes go through setTitle and setRightClick.
 */
package alnonor.app.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import alnonor.app.base.R;
import alnonor.app.base.utils.DimensionUtils;

/**
 * Title bar: a centred title and an optional control on the right. Both texts come from the
 * layout's app:titleText and app:rightText; the right control shows only when it has a text.
 */
public class TitleView extends RelativeLayout {
    private TextView tvTitle;
    private TextView tvRight;

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TitleView);
        String title = array.getString(R.styleable.TitleView_titleText);
        String right = array.getString(R.styleable.TitleView_rightText);
        // Both strings are read before the TypedArray is recycled; it must not be read after
        // recycle.
        array.recycle();
        // A 48 dp minimum height, converted to pixels by DimensionUtils.getDip.
        setMinimumHeight(DimensionUtils.getDip(48));

        tvTitle = new TextView(context);
        tvTitle.setTextSize(18);
        tvTitle.setText(title);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // CENTER_IN_PARENT centres the title across the whole bar, whatever the width of the right
        // control.
        titleParams.addRule(CENTER_IN_PARENT);
        addView(tvTitle, titleParams);

        // 12 dp of padding on every side enlarges the tap area of the right control.
        int padding = DimensionUtils.getDip(12);
        tvRight = new TextView(context);
        tvRight.setText(right);
        tvRight.setPadding(padding, padding, padding, padding);
        // Visibility is decided once, here. setRightClick does not show a hidden control, so a bar
        // declared without rightText keeps it GONE.
        tvRight.setVisibility(right == null ? GONE : VISIBLE);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The control is pinned to the right edge and centred vertically.
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        addView(tvRight, rightParams);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setRightClick(OnClickListener listener) {
        tvRight.setOnClickListener(listener);
    }
}
