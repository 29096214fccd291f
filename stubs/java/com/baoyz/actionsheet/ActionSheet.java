// Stand-in for the ActionSheet library (com.baoyz.actionsheet), written for this project.
package com.baoyz.actionsheet;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * A sheet of buttons at the bottom of the screen: one per "other" title, then the cancel button.
 * It is a support Fragment without a container; its views are laid over the activity's content
 * (android.R.id.content) and it sits on the back stack, so Back cancels it.
 */
public class ActionSheet extends Fragment implements View.OnClickListener {

    private static final String ARG_CANCEL_TITLE = "cancel_title";
    private static final String ARG_OTHER_TITLES = "other_titles";
    private static final String ARG_CANCELABLE_OUTSIDE = "cancelable_outside";
    private static final String ARG_BACK_STACK_NAME = "back_stack_name";

    private static int sNextId;

    private ActionSheetListener mListener;
    private View mOverlay;
    private boolean mDismissed;

    public interface ActionSheetListener {
        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }

    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(context, fragmentManager);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Activity activity = getActivity();
        if (activity == null) {
            return null;
        }
        // Views appear and go without any animation in this stub, unlike the library, whose button
        // panel slides in from the bottom while the dim backdrop fades in.
        mOverlay = buildViews(activity);
        // This stub lays the sheet over the activity's content view and falls back to the decor
        // view only when there is none, whereas the library adds it straight to the window's decor
        // view.
        ViewGroup parent = activity.findViewById(android.R.id.content);
        if (parent == null) {
            parent = (ViewGroup) activity.getWindow().getDecorView();
        }
        parent.addView(mOverlay, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return mOverlay;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        removeOverlay();
        Activity activity = getActivity();
        if (activity != null && activity.isChangingConfigurations()) {
            // The sheet comes back with the new activity; not a dismissal.
            return;
        }
        // Popped from the back stack (Back key) or torn down with the activity.
        if (!mDismissed) {
            mDismissed = true;
            notifyDismiss(true);
        }
    }

    @Override
    public void onClick(View v) {
        if (mDismissed) {
            return;
        }
        Object tag = v.getTag();
        if (tag instanceof Integer) {
            // An "other" button: report the click, then close without cancelling.
            if (mListener != null) {
                mListener.onOtherButtonClick(this, (Integer) tag);
            }
            dismiss(false);
        } else {
            dismiss(true);
        }
    }

    private void dismiss(boolean isCancel) {
        if (mDismissed) {
            return;
        }
        mDismissed = true;
        removeOverlay();
        FragmentManager fm = getFragmentManager();
        if (fm != null) {
            String name = getArguments() != null ? getArguments().getString(ARG_BACK_STACK_NAME) : null;
            try {
                fm.popBackStack(name, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            } catch (IllegalStateException e) {
                // State already saved: drop the fragment without the back stack.
                fm.beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
        notifyDismiss(isCancel);
    }

    private void notifyDismiss(boolean isCancel) {
        if (mListener != null) {
            mListener.onDismiss(this, isCancel);
        }
    }

    private void removeOverlay() {
        if (mOverlay != null && mOverlay.getParent() instanceof ViewGroup) {
            ((ViewGroup) mOverlay.getParent()).removeView(mOverlay);
        }
    }

    // Dim backdrop with the button panel at the bottom, all built in code.
    private View buildViews(Context ctx) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        final boolean cancelableOutside = args.getBoolean(ARG_CANCELABLE_OUTSIDE, true);

        FrameLayout overlay = new FrameLayout(ctx);
        overlay.setBackgroundColor(0x88000000);
        overlay.setClickable(true);
        ViewCompat.setElevation(overlay, dp(ctx, 100));
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelableOutside) {
                    dismiss(true);
                }
            }
        });

        LinearLayout panel = new LinearLayout(ctx);
        panel.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(ctx, 10);
        panel.setPadding(pad, pad, pad, pad);
        // Swallow taps between the buttons so they don't count as outside.
        panel.setClickable(true);
        FrameLayout.LayoutParams panelLp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        overlay.addView(panel, panelLp);

        String[] others = args.getStringArray(ARG_OTHER_TITLES);
        if (others != null) {
            for (int i = 0; i < others.length; i++) {
                Button b = makeButton(ctx, others[i], false);
                b.setTag(i);
                LinearLayout.LayoutParams lp = buttonParams(ctx);
                lp.topMargin = i == 0 ? 0 : dp(ctx, 1);
                panel.addView(b, lp);
            }
        }
        String cancelTitle = args.getString(ARG_CANCEL_TITLE);
        if (cancelTitle != null) {
            Button cancel = makeButton(ctx, cancelTitle, true);
            LinearLayout.LayoutParams lp = buttonParams(ctx);
            lp.topMargin = others != null && others.length > 0 ? pad : 0;
            panel.addView(cancel, lp);
        }
        return overlay;
    }

    private Button makeButton(Context ctx, String title, boolean isCancel) {
        Button b = new Button(ctx);
        b.setText(title);
        b.setAllCaps(false);
        b.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Colours, bold cancel text, corner radius and sizes are fixed in code here, unlike the
        // library, which takes the sheet's look from its theme styles.
        b.setTextColor(isCancel ? Color.rgb(0xFF, 0x3B, 0x30) : Color.rgb(0x00, 0x7A, 0xFF));
        if (isCancel) {
            b.setTypeface(Typeface.DEFAULT_BOLD);
        }
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(ctx, 8));
        b.setBackground(bg);
        b.setOnClickListener(this);
        return b;
    }

    private static LinearLayout.LayoutParams buttonParams(Context ctx) {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(ctx, 48));
    }

    private static int dp(Context ctx, int value) {
        return Math.round(value * ctx.getResources().getDisplayMetrics().density);
    }

    public static class Builder {
        private final FragmentManager mFragmentManager;
        private String mCancelTitle;
        private String[] mOtherTitles;
        private boolean mCancelableOutside = true;
        private ActionSheetListener mListener;

        public Builder(Context context, FragmentManager fragmentManager) {
            mFragmentManager = fragmentManager;
        }

        public Builder setCancelButtonTitle(String title) {
            mCancelTitle = title;
            return this;
        }

        public Builder setOtherButtonTitles(String... titles) {
            mOtherTitles = titles;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            mCancelableOutside = cancelable;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            mListener = listener;
            return this;
        }

        /** Adds the sheet at once (pending transactions are run) and returns it. */
        public ActionSheet show() {
            String name = "actionSheet" + (++sNextId);
            Bundle args = new Bundle();
            args.putString(ARG_CANCEL_TITLE, mCancelTitle);
            args.putStringArray(ARG_OTHER_TITLES, mOtherTitles);
            args.putBoolean(ARG_CANCELABLE_OUTSIDE, mCancelableOutside);
            args.putString(ARG_BACK_STACK_NAME, name);
            ActionSheet sheet = new ActionSheet();
            sheet.setArguments(args);
            sheet.mListener = mListener;
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            ft.add(sheet, name);
            ft.addToBackStack(name);
            ft.commitAllowingStateLoss();
            try {
                mFragmentManager.executePendingTransactions();
            } catch (IllegalStateException e) {
                // Called during another transaction: it will run shortly.
            }
            return sheet;
        }
    }
}
