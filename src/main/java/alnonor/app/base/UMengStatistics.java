/*
 * Forwards page and event statistics to the Umeng MobclickAgent through reflection, so there is no
 * compile-time dependency on it. Each method loads the class, looks up a static method and invokes
 * it with a null target. A shared status flag records the outcome, and after any failure every
 * later call is skipped for the rest of the process.
 */
package alnonor.app.base;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import java.lang.reflect.Method;

public class UMengStatistics {
    private static final String UMENG_CLASS_NAME ="com.umeng.analytics.MobclickAgent";
    private static int IS_UM_INIT_SUCCESS = 0; // 动态调用友盟标识位 0:未尝试, 1:成功, 2:失败
    /**
     * Used only by statistics; set it with setContext before recording events.
     */
    private static Context context;

    public static void onPause(Activity activity) {
        if (IS_UM_INIT_SUCCESS != 2) {
            try {
                Class<?> agentClass = Class.forName(UMENG_CLASS_NAME);
                Method method = agentClass.getMethod("onPause", Context.class);
                // The method is static, so the receiver is null.
                method.invoke(null, activity);
                IS_UM_INIT_SUCCESS = 1;
            } catch (Exception e) {
                // Any exception, including a missing class, disables all later calls.
                IS_UM_INIT_SUCCESS = 2;
                System.err.println("友盟统计失败");
            }
        }
    }

    public static void onResume(Activity activity) {
        if (IS_UM_INIT_SUCCESS != 2) {
            try {
                Class<?> agentClass =Class.forName(UMENG_CLASS_NAME);
                Method method = agentClass.getMethod("onResume", Context.class);
                method.invoke(null, activity);
                IS_UM_INIT_SUCCESS = 1;
            } catch (Exception e) {
                IS_UM_INIT_SUCCESS = 2;
                System.err.println("友盟统计失败");
            }
        }
    }

    public static void onResume(Fragment fragment) {
        if (IS_UM_INIT_SUCCESS != 2) {
            try {
                Class<?> agentClass =Class.forName(UMENG_CLASS_NAME);
                Method method = agentClass.getMethod("onPageStart", String.class);
                // The fragment's class name serves as the page name, so onPageStart and onPageEnd
                // pair up by class.
                method.invoke(null, fragment.getClass().getName());
                IS_UM_INIT_SUCCESS = 1;
            } catch (Exception e) {
                IS_UM_INIT_SUCCESS = 2;
                System.err.println("友盟统计失败");
            }
        }
    }

    public static void onPause(Fragment fragment) {
        if (IS_UM_INIT_SUCCESS != 2) {
            try {
                Class<?> agentClass = Class.forName(UMENG_CLASS_NAME);
                Method method = agentClass.getMethod("onPageEnd", String.class);
                method.invoke(null, fragment.getClass().getName());
                IS_UM_INIT_SUCCESS = 1;
            } catch (Exception e) {
                IS_UM_INIT_SUCCESS = 2;
                System.err.println("友盟统计失败");
            }
        }
    }

    public static void setContext(Context context) {
        UMengStatistics.context = context;
    }

    /**
     * A success sets the flag to 1 but does not change which calls run; only a failure does.
     */
    public static void statistics(String name) {
        if (IS_UM_INIT_SUCCESS != 2) {
            try {
                Class<?> agentClass = Class.forName(UMENG_CLASS_NAME);
                // Looks up onEvent(Context, String) and passes the stored context with the event
                // name.
                Method method = agentClass.getMethod("onEvent", Context.class, String.class);
                method.invoke(null, context, name);
                IS_UM_INIT_SUCCESS = 1;
            } catch (Exception e) {
                IS_UM_INIT_SUCCESS = 2;
                System.err.println("友盟统计失败");
            }
        }
    }
}
