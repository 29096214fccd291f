/*
 * Switches fragments in one container from the checked button of a RadioGroup. The i-th
 * RadioButton, found depth first, maps to the i-th fragment. The constructor first swaps in any
 * fragments the FragmentManager already restored under the same class-name tag. It then checks the
 * start button, installs the listener and shows the start fragment. change shows or adds the
 * chosen fragment, hides the rest and reports the index to an optional listener.
 */
package alnonor.app.base;

import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.List;

public class BaseFragmentAdapter {
    private List<RadioButton> rbs;
    private RadioGroup radioGroup;
    private int buttonCount;
    private List<BaseFragment> fragments;
    private int flId;
    private BaseActivity activity;
    /**
     * Index last shown by change; -1 before the constructor's first change.
     */
    private int oldIndex = -1;

    public int getOldIndex() {
        return oldIndex;
    }

    private OnFragmentChangeListener onFragmentChangeListener;

    public void setOnFragmentChangeListener(OnFragmentChangeListener onFragmentChangeListener) {
        this.onFragmentChangeListener = onFragmentChangeListener;
    }

    public interface OnFragmentChangeListener {
        void onChange(int index);
    }


    public BaseFragmentAdapter(BaseActivity activity, List<BaseFragment> fragments, RadioGroup rg, int flId) {
        this(activity, fragments, rg, flId, 0);
    }

    public BaseFragmentAdapter(BaseActivity activity, List<BaseFragment> baseFragments, RadioGroup rg, int flId, int checkIndex) {
        this.activity = activity;
        radioGroup = rg;
        this.flId = flId;
        this.fragments = baseFragments;
        for (int i = 0; i < fragments.size(); i++) {
            getFragment(i);
        }
        rbs = new ArrayList<RadioButton>();
        // Collects buttons at any nesting depth, in child order.
        findRadioButton(radioGroup);
        buttonCount = rbs.size();
        // Checked before the listener is set, so this does not call change; the explicit call
        // below does. checkIndex must be below the button count.
        rbs.get(checkIndex).setChecked(true);
        initListener();
        change(checkIndex);
    }

    private void findRadioButton(ViewGroup vg) {
        int chidCount = vg.getChildCount();
        for (int i = 0; i < chidCount; i++) {
            View v = vg.getChildAt(i);
            if (v instanceof RadioButton) {
                rbs.add((RadioButton) v);
            } else if (v instanceof ViewGroup) {
                findRadioButton((ViewGroup) v);
            }
        }
    }


    private void initListener() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < buttonCount; i++) {
                    if (rbs.get(i).getId() == checkedId) {
                        change(i);
                    }
                }
            }
        });
    }

    private FragmentTransaction getFt() {
        return activity.getSupportFragmentManager().beginTransaction();
    }

    public void changeRb(int index) {
        if (rbs != null) {
            // Indexes past the last button are ignored. Checking a button runs change through the
            // listener.
            if (rbs.size() - 1 >= index) {
                rbs.get(index).setChecked(true);
            }
        }
    }

    public void change(int index) {
        BaseFragment frg = fragments.get(index);
        // Skipped only when reselecting oldIndex whose fragment is neither added, resumed nor
        // hidden.
        if (index != oldIndex || frg.isAdded() || frg.isResumed() || frg.isHidden()) {
            if (frg.isAdded()) {
                getFt().show(frg).commitAllowingStateLoss();
            } else {
                // The class name doubles as the tag getFragment uses to find the fragment after
                // recreation, so two fragments of one class would share a tag.
                getFt().add(flId, frg, frg.getClass().getName()).commitAllowingStateLoss();
            }
            // For three fragments and index 1, fragments 0 and 2 are paused and stopped if
            // resumed, and hidden if visible.
            for (int i = 0; i < fragments.size(); i++) {
                if (index != i) {
                    BaseFragment oldFragment = fragments.get(i);
                    if (oldFragment.isAdded()) {
                        // Called directly so a hidden tab's lifecycle owner drops to created;
                        // hiding alone does not pause a fragment.
                        if (oldFragment.isResumed()) {
                            oldFragment.onPause();
                            oldFragment.onStop();
                        }
                        if (!oldFragment.isHidden()) {
                            getFt().hide(oldFragment).commitAllowingStateLoss();
                        }
                    }
                }
            }
            oldIndex = index;
            if (onFragmentChangeListener != null) {
                onFragmentChangeListener.onChange(index);
            }
        }

    }


    private BaseFragment getFragment(int index) {
        // Looks up a fragment restored by the manager, using the class-name tag given in change.
        BaseFragment oldFragment = (BaseFragment) activity.getSupportFragmentManager().findFragmentByTag(fragments.get(index).getClass().getName());
        BaseFragment fragment = fragments.get(index);
        if (oldFragment != null) {
            if (fragment == oldFragment) {
                oldFragment = fragment;
            } else {
                // Reuse the fragment the manager restored under the same tag
                fragments.remove(index);
                fragments.add(index, oldFragment);
            }
        } else {
            oldFragment = fragments.get(index);
        }
        // A restored fragment may still be showing, so it is hidden until change picks it.
        if (oldFragment.isAdded()) {
            if (!oldFragment.isHidden()) {
                getFt().hide(oldFragment).commitAllowingStateLoss();

            }
        }
        return oldFragment;
    }

}
