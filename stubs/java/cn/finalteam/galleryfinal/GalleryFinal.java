// Stand-in for the GalleryFinal library (cn.finalteam.galleryfinal), written for this project.
package cn.finalteam.galleryfinal;

import android.content.Context;
import android.content.Intent;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Entry point. Gallery and camera requests start PhotoPickActivity (from the CoreConfig context,
 * as a new task), which runs the system picker or camera and reports back through the callback.
 * Crop and edit work on an existing file and report back before returning.
 */
public class GalleryFinal {

    static final int MODE_SINGLE = 1;
    static final int MODE_MUTI = 2;
    static final int MODE_CAMERA = 3;

    private static CoreConfig sCoreConfig;
    // The one request waiting for PhotoPickActivity; a newer request replaces it.
    private static Request sPending;
    private static int sLastRequestId;

    public interface OnHanlderResultCallback {
        void onHandlerSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHandlerFailure(int requestCode, String errorMsg);
    }

    public static void init(CoreConfig coreConfig) {
        sCoreConfig = coreConfig;
    }

    /** System picker for one image. */
    public static void openGallerySingle(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        startPick(MODE_SINGLE, requestCode, config, callback);
    }

    /** System picker allowing several images, at most config.getMutiSelectMaxSize(). */
    public static void openGalleryMuti(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        startPick(MODE_MUTI, requestCode, config, callback);
    }

    /** System camera; its thumbnail bitmap is saved as a JPEG. */
    public static void openCamera(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        startPick(MODE_CAMERA, requestCode, config, callback);
    }

    /** Crops the image at path to the configured size into a new cache file. */
    public static void openCrop(int requestCode, FunctionConfig config, String path, OnHanlderResultCallback callback) {
        Request r = new Request(0, 0, requestCode, resolveConfig(config), callback);
        Context ctx = sCoreConfig != null ? sCoreConfig.getContext() : null;
        if (ctx == null) {
            r.deliver(null, "GalleryFinal.init was not called");
            return;
        }
        if (path == null || !new File(path).isFile()) {
            r.deliver(null, "image not found: " + path);
            return;
        }
        File out;
        try {
            out = PhotoFiles.cropFile(ctx, new File(path), r.config);
        } catch (Exception | OutOfMemoryError e) {
            r.deliver(null, "crop failed: " + e);
            return;
        }
        r.deliver(PhotoFiles.asList(out), null);
    }

    /** No editor in the stand-in: the file is handed back unchanged. */
    public static void openEdit(int requestCode, FunctionConfig config, String path, OnHanlderResultCallback callback) {
        Request r = new Request(0, 0, requestCode, resolveConfig(config), callback);
        if (path == null || !new File(path).isFile()) {
            r.deliver(null, "image not found: " + path);
            return;
        }
        r.deliver(PhotoFiles.asList(new File(path)), null);
    }

    private static void startPick(int mode, int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        Context ctx = sCoreConfig != null ? sCoreConfig.getContext() : null;
        Request r;
        synchronized (GalleryFinal.class) {
            r = new Request(++sLastRequestId, mode, requestCode, resolveConfig(config), callback);
        }
        if (ctx == null) {
            r.deliver(null, "GalleryFinal.init was not called");
            return;
        }
        synchronized (GalleryFinal.class) {
            sPending = r;
        }
        Intent intent = new Intent(ctx, PhotoPickActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(PhotoPickActivity.EXTRA_REQUEST_ID, r.id);
        try {
            ctx.startActivity(intent);
        } catch (RuntimeException e) {
            // E.g. the activity is missing from the manifest.
            Request taken = takePending(r.id);
            if (taken != null) {
                taken.deliver(null, "cannot open picker: " + e);
            }
        }
    }

    private static FunctionConfig resolveConfig(FunctionConfig config) {
        if (config != null) {
            return config;
        }
        if (sCoreConfig != null && sCoreConfig.getFunctionConfig() != null) {
            return sCoreConfig.getFunctionConfig();
        }
        return new FunctionConfig.Builder().build();
    }

    /** The pending request with this id, left in place. */
    static synchronized Request peekPending(int id) {
        return sPending != null && sPending.id == id ? sPending : null;
    }

    /** The pending request with this id, removed so it is answered only once. */
    static synchronized Request takePending(int id) {
        Request r = peekPending(id);
        if (r != null) {
            sPending = null;
        }
        return r;
    }

    /** One request: what to do and whom to tell. */
    static final class Request {
        final int id;
        final int mode;
        final int requestCode;
        final FunctionConfig config;
        final OnHanlderResultCallback callback;

        Request(int id, int mode, int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
            this.id = id;
            this.mode = mode;
            this.requestCode = requestCode;
            this.config = config;
            this.callback = callback;
        }

        /** Success when photos is non-null, failure with errorMsg otherwise. */
        void deliver(List<PhotoInfo> photos, String errorMsg) {
            if (callback == null) {
                return;
            }
            if (photos != null) {
                callback.onHandlerSuccess(requestCode, new ArrayList<>(photos));
            } else {
                callback.onHandlerFailure(requestCode, errorMsg);
            }
        }
    }
}
