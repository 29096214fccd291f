/*
 * Exposes a LifecycleRegistry that callers move by hand through the set methods, and registers one
 * inner LoggingObserver that prints a line for each lifecycle event it receives. markState walks
 * the registry through every state in between and dispatches each event in order. For example,
 * setResumed from INITIALIZED dispatches ON_CREATE, ON_START and ON_RESUME; a later setDestroyed
 * dispatches ON_PAUSE, ON_STOP and ON_DESTROY. Observers only hear events after the state moves,
 * so the set methods drive all output.
 */
package alnonor.app.base;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;
import android.arch.lifecycle.OnLifecycleEvent;

/**
 * 实现LifecycleOwner接口,通过LifecycleRegistry手动标记生命周期状态
 */

public class YLifecycleOwner implements LifecycleOwner {

    LifecycleRegistry    lifecycleRegistry = new LifecycleRegistry(this);
    int                  i                 = 1;
    public YLifecycleOwner() {
        // The registry starts INITIALIZED, so LoggingObserver receives no events until one of the
        // set methods moves the state.
        getLifecycle().addObserver(new LoggingObserver());
    }

    /**
     * The return type is narrowed to LifecycleRegistry, so callers get the registry type rather
     * than a plain Lifecycle.
     */
    @Override
    public LifecycleRegistry getLifecycle() {
        return lifecycleRegistry;
    }

    public void setCreate() {
        //最新状态便是Lifecycle.State.CREATED
        lifecycleRegistry.markState(Lifecycle.State.CREATED);
    }

    public void setStart() {
        //最新状态便是Lifecycle.State.STARTED
        lifecycleRegistry.markState(Lifecycle.State.STARTED);
    }

    public void setResumed() {
        lifecycleRegistry.markState(Lifecycle.State.RESUMED);
    }

    public void setDestroyed() {
        lifecycleRegistry.markState(Lifecycle.State.DESTROYED);
    }

    /**
     * Which method runs is chosen by its OnLifecycleEvent annotation, not its name or its position
     * in the class.
     */
    class LoggingObserver implements LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
        public void create() {
            System.out.println("刷新了TestON_CREATE");
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        public void start() {
            System.out.println("刷新了TestON_START");
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        public void resume() {
            System.out.println("刷新了TestON_RESUME");
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        public void pause() {
            System.out.println("刷新了TestON_PAUSE");
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void destroy() {
            System.out.println("刷新了TestON_DESTROY");
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        public void stop() {
            System.out.println("刷新了TestON_STOP");
        }
    }
}
