/*
 * Hands this Application to the shared AppUtils instance when the process starts.
 */
package alnonor.app.base.app;

import android.app.Application;

import alnonor.app.base.AppUtils;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppUtils.getInstance().initApplication(this);
    }
}
