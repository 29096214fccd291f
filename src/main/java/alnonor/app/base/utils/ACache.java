package alnonor.app.base.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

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
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int count;
            while ((count = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, count);
            }
            return new String(bytes.toByteArray(), UTF8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean remove(String key) {
        return new File(dir, key).delete();
    }
}
