/*
 * Lets code drive a Lifecycle by hand and forwards each resulting event to an ILifeCycle. The
 * state methods move a LifecycleRegistry, which emits every event between the old and new state to
 * the inner observer registered in the constructor. That observer calls the matching ILifeCycle
 * method and logs it.
 */
package alnonor.app.base;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;
import android.arch.lifecycle.OnLifecycleEvent;

public class TabLifecycleOwner implements LifecycleOwner {
    private LifecycleRegistry lifecycleRegistry;
    private TabLifecycleObserver tabLifecycleObserver;
    private final ILifeCycle iLifeCycle;

    public TabLifecycleOwner(ILifeCycle iLifeCycle) {
        lifecycleRegistry = new LifecycleRegistry(this);
        tabLifecycleObserver = new TabLifecycleObserver();
        this.iLifeCycle = iLifeCycle;
        // Added before any state change, so the first create delivers ON_CREATE.
        getLifecycle().addObserver(tabLifecycleObserver);
    }


    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    public void create() {
        lifecycleRegistry.markState(Lifecycle.State.CREATED);
    }

    public void start() {
        lifecycleRegistry.markState(Lifecycle.State.STARTED);
    }

    /**
     * From CREATED this fires ON_START then ON_RESUME.
     */
    public void resume() {
        lifecycleRegistry.markState(Lifecycle.State.RESUMED);
    }


    public void pause() {
        // Only steps down from RESUMED, so calling pause when not resumed sends nothing.
        if (lifecycleRegistry.getCurrentState() == Lifecycle.State.RESUMED) {
            lifecycleRegistry.markState(Lifecycle.State.STARTED);
        }
    }

    public void stop() {
        // From RESUMED this fires ON_PAUSE then ON_STOP; from CREATED or earlier it does nothing.
        if (lifecycleRegistry.getCurrentState() == Lifecycle.State.RESUMED ||
                lifecycleRegistry.getCurrentState() == Lifecycle.State.STARTED) {
            lifecycleRegistry.markState(Lifecycle.State.CREATED);
        }
    }

    public void destroyed() {
        // Steps down through the intermediate events first, so a resumed owner reports pause, stop
        // and destroy in that order.
        lifecycleRegistry.markState(Lifecycle.State.DESTROYED);
    }

    public class TabLifecycleObserver implements LifecycleObserver {

        @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
        public void create() {
            iLifeCycle.onCreate();
            System.out.println("刷新了" + iLifeCycle.getClass().getName() + "_CREATE");
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        public void start() {
            iLifeCycle.onStart();
            System.out.println("刷新了" + iLifeCycle.getClass().getName() + "_START");
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        public void resume() {
            iLifeCycle.onResume();
            System.out.println("刷新了" + iLifeCycle.getClass().getName() + "_RESUME");
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        public void pause() {
            iLifeCycle.onPause();
            System.out.println("刷新了" + iLifeCycle.getClass().getName() + "_PAUSE");
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void destroy() {
            iLifeCycle.onDestroy();
            System.out.println("刷新了" + iLifeCycle.getClass().getName() + "_DESTROY");
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        public void stop() {
            iLifeCycle.onStop();
            System.out.println("刷新了" + iLifeCycle.getClass().getName() + "_STOP");
        }
    }
}
