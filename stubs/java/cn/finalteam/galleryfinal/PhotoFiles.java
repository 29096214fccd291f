// Stand-in for the GalleryFinal library (cn.finalteam.galleryfinal), written for this project.
package cn.finalteam.galleryfinal;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/** File helpers: copy picked content into the cache dir, save bitmaps, crop. */
final class PhotoFiles {

    private static final AtomicInteger sCounter = new AtomicInteger();

    private PhotoFiles() {
    }

    static List<PhotoInfo> asList(File... files) {
        List<PhotoInfo> list = new ArrayList<>();
        for (File f : files) {
            PhotoInfo info = new PhotoInfo();
            info.setPhotoPath(f.getAbsolutePath());
            list.add(info);
        }
        return list;
    }

    /** A fresh file under cacheDir/galleryfinal. */
    static File newCacheFile(Context ctx, String ext) throws IOException {
        File dir = new File(ctx.getCacheDir(), "galleryfinal");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        return new File(dir, "IMG_" + System.currentTimeMillis() + "_" + sCounter.incrementAndGet() + "." + ext);
    }

    /** Copies the content behind uri (content: or file:) into a new cache file. */
    static File copyToCache(Context ctx, Uri uri) throws IOException {
        ContentResolver resolver = ctx.getContentResolver();
        InputStream in;
        if ("file".equals(uri.getScheme())) {
            in = new FileInputStream(uri.getPath());
        } else {
            in = resolver.openInputStream(uri);
        }
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        File out = newCacheFile(ctx, extensionOf(resolver, uri));
        try (Source src = Okio.source(in); BufferedSink dst = Okio.buffer(Okio.sink(out))) {
            dst.writeAll(src);
        }
        return out;
    }

    private static String extensionOf(ContentResolver resolver, Uri uri) {
        String ext = null;
        String type = null;
        try {
            type = resolver.getType(uri);
        } catch (RuntimeException ignored) {
            // no provider: fall back to the path
        }
        if (type != null) {
            ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        }
        if (ext == null) {
            String last = uri.getLastPathSegment();
            int dot = last != null ? last.lastIndexOf('.') : -1;
            if (dot >= 0 && dot < last.length() - 1 && last.length() - dot <= 5) {
                ext = last.substring(dot + 1);
            }
        }
        return ext != null ? ext : "jpg";
    }

    /** Writes bitmap as a JPEG into a new cache file. */
    static File saveJpeg(Context ctx, Bitmap bitmap) throws IOException {
        File out = newCacheFile(ctx, "jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os)) {
                throw new IOException("cannot encode JPEG");
            }
        }
        return out;
    }

    /** Decodes src, crops it (see cropBitmap) and writes a JPEG into a new cache file. */
    static File cropFile(Context ctx, File src, FunctionConfig config) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src.getAbsolutePath(), bounds);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        if (bounds.outWidth > 0 && bounds.outHeight > 0) {
            int[] target = targetSize(bounds.outWidth, bounds.outHeight, config);
            // Subsample large images, but never below the target size.
            int sample = 1;
            while (bounds.outWidth / (sample * 2) >= target[0] && bounds.outHeight / (sample * 2) >= target[1]) {
                sample *= 2;
            }
            opts.inSampleSize = sample;
        }
        Bitmap decoded = BitmapFactory.decodeFile(src.getAbsolutePath(), opts);
        if (decoded == null) {
            throw new IOException("cannot decode image " + src);
        }
        return saveJpeg(ctx, cropBitmap(decoded, config));
    }

    /**
     * Centre-crops to the aspect of cropWidth x cropHeight and scales to exactly that size. With
     * no size set, a square crop takes the shorter side and otherwise the image is kept whole.
     */
    static Bitmap cropBitmap(Bitmap src, FunctionConfig config) {
        int w = src.getWidth();
        int h = src.getHeight();
        int[] target = targetSize(w, h, config);
        int tw = target[0];
        int th = target[1];
        int cw;
        int ch;
        if ((long) w * th > (long) h * tw) {
            // Wider than the target: trim left and right.
            ch = h;
            cw = (int) Math.max(1, Math.min(w, Math.round((double) h * tw / th)));
        } else {
            cw = w;
            ch = (int) Math.max(1, Math.min(h, Math.round((double) w * th / tw)));
        }
        Bitmap cropped = Bitmap.createBitmap(src, (w - cw) / 2, (h - ch) / 2, cw, ch);
        if (cw == tw && ch == th) {
            return cropped;
        }
        return Bitmap.createScaledBitmap(cropped, tw, th, true);
    }

    private static int[] targetSize(int w, int h, FunctionConfig config) {
        int tw = config.getCropWidth();
        int th = config.getCropHeight();
        if (tw <= 0 || th <= 0) {
            if (config.isCropSquare()) {
                tw = th = Math.min(w, h);
            } else {
                tw = w;
                th = h;
            }
        } else if (config.isCropSquare()) {
            tw = th = Math.min(tw, th);
        }
        return new int[]{Math.max(1, tw), Math.max(1, th)};
    }
}
