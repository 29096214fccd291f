/*
 * Tab main screen base that builds a BaseFragmentAdapter from the subclass's fragment list,
 * RadioGroup and container id during view setup. Its data and listener hooks stay empty.
 */
package alnonor.app.base;

import android.widget.RadioGroup;

import java.util.List;

public abstract class BaseTabMainActivity extends BaseActivity {
    private BaseFragmentAdapter adapter;
    private List<BaseFragment> baseFragments;

    @Override
    public void initView() {
        baseFragments = getFragment();
        adapter = new BaseFragmentAdapter(this, baseFragments, getRadioGroupView(), getContentViewId());
        adapter.setOnFragmentChangeListener(new BaseFragmentAdapter.OnFragmentChangeListener() {
            @Override
            public void onChange(int index) {
            }
        });
    }

    protected abstract RadioGroup getRadioGroupView();

    /**
     * Id of the container the fragments are added to.
     */
    protected abstract int getContentViewId();

    protected abstract List<BaseFragment> getFragment();

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }
}
