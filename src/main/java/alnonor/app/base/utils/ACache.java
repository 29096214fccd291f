package alnonor.app.base.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

import okio.BufferedSource;
import okio.Okio;

/**
 * A string cache per name: one file per key in the app's files folder, so values survive a
 * restart.
 */
public class ACache {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    public static ACache get(Context context, String cacheName) {
        return new ACache(new File(context.getFilesDir(), cacheName));
    }

    public void put(String key, String value) {
        try (OutputStream out = new FileOutputStream(new File(dir, key))) {
            out.write(value.getBytes(UTF8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Null when nothing is stored under the key.
     */
    public String getAsString(String key) {
        File file = new File(dir, key);
        if (!file.exists()) {
            return null;
        }
        try (BufferedSource source = Okio.buffer(Okio.source(file))) {
            return source.readUtf8();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean remove(String key) {
        return new File(dir, key).delete();
    }
}
