// Stand-in for the GalleryFinal library (cn.finalteam.galleryfinal), written for this project.
package cn.finalteam.galleryfinal.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Runtime permission helper. The receiver is a support Fragment or an Activity.
 */
public class EasyPermissions {

    public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    /** True when every permission is granted. */
    public static boolean hasPermissions(Context context, String... perms) {
        if (context == null) {
            return false;
        }
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks the system for perms. The rationale is shown as a toast when the system says one
     * should be shown.
     */
    public static void requestPermissions(Object receiver, String rationale, int requestCode, String... perms) {
        Activity activity = activityOf(receiver);
        // The rationale appears as a long toast and the system request follows at once in this
        // stub, unlike the library, which shows the rationale in a dialog and asks the system only
        // after the user confirms it.
        if (activity != null && !TextUtils.isEmpty(rationale) && shouldShowRationale(receiver, perms)) {
            Toast.makeText(activity, rationale, Toast.LENGTH_LONG).show();
        }
        if (receiver instanceof Fragment) {
            ((Fragment) receiver).requestPermissions(perms, requestCode);
        } else if (receiver instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) receiver, perms, requestCode);
        } else {
            throw new IllegalArgumentException("receiver must be a support Fragment or an Activity");
        }
    }

    /**
     * Sorts the result into granted/denied, tells the receiver's PermissionCallbacks, and when
     * all are granted runs its @AfterPermissionGranted(requestCode) methods.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Object receiver) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            boolean ok = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            (ok ? granted : denied).add(permissions[i]);
        }
        if (receiver instanceof PermissionCallbacks) {
            PermissionCallbacks callbacks = (PermissionCallbacks) receiver;
            if (!granted.isEmpty()) {
                callbacks.onPermissionsGranted(requestCode, granted);
            }
            if (!denied.isEmpty()) {
                callbacks.onPermissionsDenied(requestCode, denied);
            }
        }
        if (!granted.isEmpty() && denied.isEmpty()) {
            runAnnotatedMethods(receiver, requestCode);
        }
    }

    /**
     * When a denied permission can no longer be asked for, shows a dialog leading to the app's
     * settings page and returns true; otherwise returns false.
     */
    public static boolean checkDeniedPermissionsNeverAskAgain(Object receiver, String rationale,
                                                              int positiveButtonResId, int negativeButtonResId,
                                                              DialogInterface.OnClickListener negativeListener,
                                                              List<String> deniedPerms) {
        final Activity activity = activityOf(receiver);
        if (activity == null || deniedPerms == null) {
            return false;
        }
        boolean neverAskAgain = false;
        for (String perm : deniedPerms) {
            if (!shouldShowRationale(receiver, perm)) {
                neverAskAgain = true;
                break;
            }
        }
        if (!neverAskAgain) {
            return false;
        }
        new AlertDialog.Builder(activity)
                .setMessage(rationale)
                .setPositiveButton(positiveButtonResId, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        try {
                            activity.startActivity(intent);
                        } catch (ActivityNotFoundException ignored) {
                            // no settings app
                        }
                    }
                })
                // A null listener just closes the dialog.
                .setNegativeButton(negativeButtonResId, negativeListener)
                .create()
                .show();
        return true;
    }

    private static Activity activityOf(Object receiver) {
        if (receiver instanceof Activity) {
            return (Activity) receiver;
        }
        if (receiver instanceof Fragment) {
            return ((Fragment) receiver).getActivity();
        }
        return null;
    }

    private static boolean shouldShowRationale(Object receiver, String... perms) {
        for (String perm : perms) {
            boolean show;
            if (receiver instanceof Fragment) {
                show = ((Fragment) receiver).shouldShowRequestPermissionRationale(perm);
            } else if (receiver instanceof Activity) {
                show = ActivityCompat.shouldShowRequestPermissionRationale((Activity) receiver, perm);
            } else {
                show = false;
            }
            if (show) {
                return true;
            }
        }
        return false;
    }

    // Runs no-arg methods annotated with this code, private ones included, up the class chain.
    private static void runAnnotatedMethods(Object receiver, int requestCode) {
        if (receiver == null) {
            return;
        }
        Set<String> seen = new HashSet<>();
        for (Class<?> c = receiver.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                AfterPermissionGranted ann = m.getAnnotation(AfterPermissionGranted.class);
                if (ann == null || ann.value() != requestCode || m.getParameterTypes().length != 0) {
                    continue;
                }
                // An overridden method is run once, through the subclass.
                if (!Modifier.isPrivate(m.getModifiers()) && !seen.add(m.getName())) {
                    continue;
                }
                try {
                    m.setAccessible(true);
                    m.invoke(receiver);
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException) {
                        throw (RuntimeException) cause;
                    }
                    if (cause instanceof Error) {
                        throw (Error) cause;
                    }
                    throw new RuntimeException(cause);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
