// Stand-in for the GalleryFinal library (cn.finalteam.galleryfinal), written for this project.
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Invisible helper started by GalleryFinal: launches the system picker or camera for the pending
 * request, turns the result into cache files, calls the callback and finishes.
 */
public class PhotoPickActivity extends Activity {

    /** Request code used for the system picker / camera intent. */
    public static final int REQUEST_PICK = 1;

    static final String EXTRA_REQUEST_ID = "cn.finalteam.galleryfinal.REQUEST_ID";

    private int mRequestId;
    private boolean mDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRequestId = getIntent().getIntExtra(EXTRA_REQUEST_ID, -1);
        GalleryFinal.Request request = GalleryFinal.peekPending(mRequestId);
        if (request == null) {
            // Stale or foreign start: nobody is waiting.
            mDone = true;
            finish();
            return;
        }
        if (savedInstanceState != null) {
            // Recreated while the picker is open; its result still comes here.
            return;
        }
        Intent system = buildSystemIntent(request);
        if (system == null) {
            finishWith(null, "nothing to launch");
            return;
        }
        try {
            startActivityForResult(system, REQUEST_PICK);
        } catch (ActivityNotFoundException | SecurityException e) {
            finishWith(null, "no app can handle " + system.getAction());
        }
    }

    private static Intent buildSystemIntent(GalleryFinal.Request request) {
        switch (request.mode) {
            case GalleryFinal.MODE_SINGLE:
            case GalleryFinal.MODE_MUTI: {
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.setType("image/*");
                i.addCategory(Intent.CATEGORY_OPENABLE);
                if (request.mode == GalleryFinal.MODE_MUTI) {
                    i.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                }
                return i;
            }
            case GalleryFinal.MODE_CAMERA:
                // No EXTRA_OUTPUT: the camera returns a thumbnail in the "data" extra.
                return new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            default:
                return null;
        }
    }

    /** Public so tests may call it directly with REQUEST_PICK. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        GalleryFinal.Request request = GalleryFinal.peekPending(mRequestId);
        if (request == null) {
            mDone = true;
            finish();
            return;
        }
        if (resultCode != RESULT_OK) {
            finishWith(null, "cancelled");
            return;
        }
        List<PhotoInfo> photos;
        try {
            photos = request.mode == GalleryFinal.MODE_CAMERA
                    ? fromCamera(data, request.config)
                    : fromGallery(data, request);
        } catch (Exception | OutOfMemoryError e) {
            finishWith(null, "cannot read image: " + e);
            return;
        }
        if (photos.isEmpty()) {
            finishWith(null, "no image picked");
        } else {
            finishWith(photos, null);
        }
    }

    private List<PhotoInfo> fromGallery(Intent data, GalleryFinal.Request request) throws Exception {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data != null ? data.getClipData() : null;
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                Uri uri = clip.getItemAt(i).getUri();
                if (uri != null) {
                    uris.add(uri);
                }
            }
        }
        if (uris.isEmpty() && data != null && data.getData() != null) {
            uris.add(data.getData());
        }
        int max = request.mode == GalleryFinal.MODE_MUTI ? request.config.getMutiSelectMaxSize() : 1;
        if (max > 0 && uris.size() > max) {
            uris = uris.subList(0, max);
        }
        List<PhotoInfo> photos = new ArrayList<>();
        for (Uri uri : uris) {
            photos.addAll(PhotoFiles.asList(copyToCache(uri, request.config)));
        }
        return photos;
    }

    /** The content behind uri as a cache file, cropped when the config forces it. */
    private File copyToCache(Uri uri, FunctionConfig config) throws Exception {
        File copy = PhotoFiles.copyToCache(this, uri);
        if (!config.isForceCrop()) {
            return copy;
        }
        File cropped = PhotoFiles.cropFile(this, copy, config);
        copy.delete();
        return cropped;
    }

    private List<PhotoInfo> fromCamera(Intent data, FunctionConfig config) throws Exception {
        Parcelable extra = data != null ? data.getParcelableExtra("data") : null;
        if (extra instanceof Bitmap) {
            Bitmap bitmap = (Bitmap) extra;
            if (config.isForceCrop()) {
                bitmap = PhotoFiles.cropBitmap(bitmap, config);
            }
            return PhotoFiles.asList(PhotoFiles.saveJpeg(this, bitmap));
        }
        if (data != null && data.getData() != null) {
            // Some cameras return a uri instead.
            return PhotoFiles.asList(copyToCache(data.getData(), config));
        }
        return new ArrayList<>();
    }

    /** Answers the pending request once (success when photos is non-null) and finishes. */
    private void finishWith(List<PhotoInfo> photos, String errorMsg) {
        mDone = true;
        GalleryFinal.Request request = GalleryFinal.takePending(mRequestId);
        if (!isFinishing()) {
            finish();
        }
        if (request != null) {
            request.deliver(photos, errorMsg);
        }
    }

    @Override
    protected void onDestroy() {
        // Closed without a result (e.g. Back before the picker showed): report a cancel.
        if (!mDone && isFinishing()) {
            finishWith(null, "cancelled");
        }
        super.onDestroy();
    }
}
