// Stand-in for the GalleryFinal library (cn.finalteam.galleryfinal), written for this project.
package cn.finalteam.galleryfinal;

import android.content.Context;

/** Global GalleryFinal settings; the context is what the picker activity is started from. */
public class CoreConfig {

    private final Context mContext;
    private final ImageLoader mImageLoader;
    private final ThemeConfig mThemeConfig;
    private final FunctionConfig mFunctionConfig;
    private final PauseOnScrollListener mPauseOnScrollListener;
    private final boolean mNoAnimcation;

    private CoreConfig(Builder b) {
        mContext = b.mContext;
        mImageLoader = b.mImageLoader;
        mThemeConfig = b.mThemeConfig;
        mFunctionConfig = b.mFunctionConfig;
        mPauseOnScrollListener = b.mPauseOnScrollListener;
        mNoAnimcation = b.mNoAnimcation;
    }

    public Context getContext() {
        return mContext;
    }

    public FunctionConfig getFunctionConfig() {
        return mFunctionConfig;
    }

    public static class Builder {
        private final Context mContext;
        private final ImageLoader mImageLoader;
        private final ThemeConfig mThemeConfig;
        private FunctionConfig mFunctionConfig;
        private PauseOnScrollListener mPauseOnScrollListener;
        private boolean mNoAnimcation;

        public Builder(Context context, ImageLoader imageLoader, ThemeConfig themeConfig) {
            mContext = context;
            mImageLoader = imageLoader;
            mThemeConfig = themeConfig;
        }

        public Builder setFunctionConfig(FunctionConfig functionConfig) {
            mFunctionConfig = functionConfig;
            return this;
        }

        public Builder setPauseOnScrollListener(PauseOnScrollListener listener) {
            mPauseOnScrollListener = listener;
            return this;
        }

        public Builder setNoAnimcation(boolean noAnimcation) {
            mNoAnimcation = noAnimcation;
            return this;
        }

        public CoreConfig build() {
            return new CoreConfig(this);
        }
    }
}
