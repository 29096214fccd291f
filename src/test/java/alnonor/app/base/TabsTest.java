/*
 * Robolectric tests for the tab bases. TabActivity wires three BaseFragment subclasses to a
 * three-button RadioGroup; the test checks that exactly the selected fragment is shown, after
 * clicks and after the adapter's changeRb. Page is a BaseTabView that logs its init calls and
 * resumes. This lets the test check when its content is built relative to resume and pause, and
 * that the page's Lifecycle follows the owner.
 */
package alnonor.app.base;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.branevo.kdrg.AppTestCase;
import com.branevo.kdrg.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import alnonor.app.base.view.BaseTabView;
import alnonor.app.base.view.IBaseTabView;
import alnonor.app.base.view.TabAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * L1 tabbed activity and L2 tab views in a pager, as a caller extends them.
 */
public class TabsTest extends AppTestCase {

    /**
     * Every tab shares one layout and does nothing in init, so only visibility is under test.
     */
    public static class Tab extends BaseFragment {
        public int getContentView() {
            return R.layout.item_search_history;
        }

        public void initView() {
        }

        public void initData() {
        }

        public void initListener() {
        }
    }

    /**
     * Separate subclasses make the three tabs distinct classes, not only distinct instances.
     */
    public static class Tab2 extends Tab {
    }

    public static class Tab3 extends Tab {
    }

    public static class TabActivity extends BaseTabMainActivity {
        RadioGroup group;
        /**
         * Field initializers run when the activity object is built, so the fragments exist before
         * any call to getFragment.
         */
        List<BaseFragment> tabs = new ArrayList<>(Arrays.asList(new Tab(), new Tab2(), new Tab3()));

        public int getContentView() {
            return R.layout.activity_content_list;
        }

        protected RadioGroup getRadioGroupView() {
            // The group is built in code and kept in a field so the test can click its buttons.
            group = new RadioGroup(this);
            for (int i = 0; i < 3; i++) {
                group.addView(new RadioButton(this));
            }
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. addContentView adds the group beside
            // the activity's layout instead of replacing it.
            addContentView(group, new RadioGroup.LayoutParams(-1, -2));
            return group;
        }

        /**
         * The container id the test later checks as the parent of the shown fragment's view.
         */
        protected int getContentViewId() {
            return R.id.flContent;
        }

        protected List<BaseFragment> getFragment() {
            return tabs;
        }
    }

    private static void assertShown(List<BaseFragment> tabs, int index) {
        for (int i = 0; i < tabs.size(); i++) {
            BaseFragment tab = tabs.get(i);
            // A tab counts as shown only when added, not hidden, and with its view VISIBLE.
            // isAdded is checked first, so getView is not reached for a tab never added. The loop
            // requires this of the indexed tab and its absence for every other.
            boolean shown = tab.isAdded() && !tab.isHidden() && tab.getView().getVisibility() == View.VISIBLE;
            assertEquals("tab " + i, i == index, shown);
        }
    }

    @Test
    public void checkedRadioButtonShowsItsFragmentOnly() throws Exception {
        // Right after start, the first tab is shown.
        TabActivity activity = start(TabActivity.class);
        idle();
        assertShown(activity.tabs, 0);

        // Clicking the third button shows the third fragment, placed inside flContent.
        activity.group.getChildAt(2).performClick();
        idle();
        assertShown(activity.tabs, 2);
        assertEquals(R.id.flContent, ((View) activity.tabs.get(2).getView().getParent()).getId());

        // BaseTabMainActivity keeps its adapter private.
        Field field = BaseTabMainActivity.class.getDeclaredField("adapter");
        // The name must match the field in BaseTabMainActivity, or getDeclaredField throws
        // NoSuchFieldException.
        field.setAccessible(true);
        BaseFragmentAdapter adapter = (BaseFragmentAdapter) field.get(activity);
        adapter.changeRb(1);
        idle();
        assertShown(activity.tabs, 1);
        // Index 3 is past the three tabs. The later assert requires that it neither throws nor
        // stops changeRb(0) from showing the first tab.
        adapter.changeRb(3);
        adapter.changeRb(0);
        idle();
        assertShown(activity.tabs, 0);
    }

    /** Records its resumes and content-building calls. */
    static class Page extends BaseTabView {
        /**
         * Call order, read by the assertions.
         */
        final List<String> log = new ArrayList<>();

        Page(Activity a, String title) {
            super(a, title, null);
        }

        protected int getContentView() {
            return R.layout.item_search_history;
        }

        protected void initView() {
            log.add("initView");
        }

        protected void initListener() {
            log.add("initListener");
        }

        protected void initData() {
            log.add("initData");
        }

        public void onResume() {
            log.add("resume");
            // Logged before super.onResume, so "resume" comes before anything super triggers.
            super.onResume();
        }
    }

    private static void idleFor(long ms) {
        // Advances the main looper's clock by ms and runs the tasks that fall due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void tabViewsInAPagerFollowTheirLifecycleAndBuildContentOnFirstResume() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Page first = new Page(activity, "first");
        // A null title: the pager reports "tab" for this page.
        Page second = new Page(activity, null);
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(new TabAdapter(Arrays.<IBaseTabView>asList(first, second)));
        activity.setContentView(pager);
        idle();
        assertEquals("first", pager.getAdapter().getPageTitle(0));
        assertEquals("tab", pager.getAdapter().getPageTitle(1));
        // The first page's root view is the pager's first child.
        assertEquals(first.getRootView(), pager.getChildAt(0));

        TabLifecycleOwner owner = new TabLifecycleOwner(first);
        owner.create();
        owner.start();
        assertEquals(Lifecycle.State.STARTED, first.getLifecycle().getCurrentState());
        owner.resume();
        // Resuming alone logs only "resume"; the content is not built yet.
        assertEquals(Arrays.asList("resume"), first.log);
        View progress = first.getRootView().findViewById(R.id.fl_progressbar);
        first.loding();
        // At 450 ms nothing has been added to the log.
        idleFor(450);
        assertEquals(1, first.log.size());
        // By 550 ms the page has run initView, initListener and initData and resumed once more. So
        // the build lands between 450 and 550 ms after loding.
        idleFor(100);
        assertEquals(Arrays.asList("resume", "initView", "initListener", "initData", "resume"), first.log.subList(0, 5));
        // Once the content is built, the progress overlay is GONE and the row's text shows.
        assertEquals(View.GONE, progress.getVisibility());
        assertTrue(first.getRootView().findViewById(R.id.tvName).isShown());
        int calls = first.log.size();
        // A further second adds no entries, so the second resume does not trigger another build.
        idleFor(1000);
        assertEquals("no resume loop", calls, first.log.size());
        owner.pause();
        // Standard Lifecycle steps: pause returns to STARTED, stop to CREATED, destroy to
        // DESTROYED.
        assertEquals(Lifecycle.State.STARTED, first.getLifecycle().getCurrentState());
        owner.stop();
        assertEquals(Lifecycle.State.CREATED, first.getLifecycle().getCurrentState());
        owner.destroyed();
        assertEquals(Lifecycle.State.DESTROYED, first.getLifecycle().getCurrentState());

        // Paused within the 500 ms: nothing is built until the next resume.
        TabLifecycleOwner owner2 = new TabLifecycleOwner(second);
        // The second page was never created or started, yet resume and pause still run through the
        // owner.
        owner2.resume();
        owner2.pause();
        idleFor(600);
        assertFalse(second.log.contains("initView"));
        owner2.resume();
        idleFor(500);
        // After the next resume, 500 ms is enough for the build.
        assertTrue(second.log.contains("initData"));
    }
}
