// Stand-in for the GalleryFinal library (cn.finalteam.galleryfinal), written for this project.
package cn.finalteam.galleryfinal;

import android.content.Context;

/** Global GalleryFinal settings; the context is what the picker activity is started from. */
public class CoreConfig {

    private final Context mContext;
    private final FunctionConfig mFunctionConfig;

    private CoreConfig(Builder b) {
        mContext = b.mContext;
        mFunctionConfig = b.mFunctionConfig;
    }

    public Context getContext() {
        return mContext;
    }

    public FunctionConfig getFunctionConfig() {
        return mFunctionConfig;
    }

    public static class Builder {
        private final Context mContext;
        private FunctionConfig mFunctionConfig;

        /** The system picker draws its own thumbnails in its own theme: loader and theme are not kept. */
        public Builder(Context context, ImageLoader imageLoader, ThemeConfig themeConfig) {
            mContext = context;
        }

        public Builder setFunctionConfig(FunctionConfig functionConfig) {
            mFunctionConfig = functionConfig;
            return this;
        }

        /** Not kept: the stand-in has no scrolling grid to pause. */
        public Builder setPauseOnScrollListener(PauseOnScrollListener listener) {
            return this;
        }

        /** Not kept: the system picker has its own animations. */
        public Builder setNoAnimcation(boolean noAnimcation) {
            return this;
        }

        public CoreConfig build() {
            return new CoreConfig(this);
        }
    }
}
