package cn.finalteam.galleryfinal.util.loader;

import android.content.Context;

import cn.finalteam.galleryfinal.ImageLoader;

/**
 * The ImageLoader handed to GalleryFinal; the app's pictures go through Fresco.
 */
public class FrescoImageLoader implements ImageLoader {
    public FrescoImageLoader(Context context) {
    }
}
