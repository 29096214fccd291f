/*
 * Keeps one process-wide holder of the Application, created lazily by getInstance. initApplication
 * stores it and starts the toast and activity helpers; getContext returns null until that call.
 */
package alnonor.app.base;

import android.app.Application;
import android.content.Context;

import alnonor.app.base.app.ActivityUtils;
import alnonor.app.base.utils.ToastUtils;

public class AppUtils {
    private static AppUtils instance = null;
    private Application mApplication;

    public static AppUtils getInstance() {
        if (instance == null) {
            synchronized (AppUtils.class) {
                if (instance == null) {
                    instance = new AppUtils();
                }
            }
        }
        return instance;
    }

    private AppUtils() {

    }

    /**
     * Call from application startup before any getContext use.
     */
    public void initApplication(Application application) {
        mApplication = application;
        ToastUtils.init(mApplication);
        ActivityUtils.initActivity(mApplication);
    }

    public Context getContext() {
        return mApplication;
    }
}
