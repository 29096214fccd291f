/*
 * Tracks live activities in one static list. initActivity registers lifecycle callbacks on the
 * application: each activity is appended when created and removed when destroyed, so the list
 * holds created, not yet destroyed activities in creation order. It must run before the first
 * activity is created, or earlier ones are never listed. Calling it twice registers two callbacks,
 * so each activity is added twice.
 */
package alnonor.app.base.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the stack of created activities, newest last.
 */
public class ActivityUtils {
    private static final List<Activity> activities = new ArrayList<>();

    public static void initActivity(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // List.remove matches by equals and drops only the first matching entry.
                activities.remove(activity);
            }
        });
    }
}
