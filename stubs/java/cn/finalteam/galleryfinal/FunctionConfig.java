// Stand-in for the GalleryFinal library (cn.finalteam.galleryfinal), written for this project.
package cn.finalteam.galleryfinal;

/** Options for one picker request, as set on the Builder. */
public class FunctionConfig {

    private final boolean mEnableEdit;
    private final boolean mEnableCamera;
    private final int mMutiSelectMaxSize;
    private final boolean mEnableCrop;
    private final boolean mCropSquare;
    private final boolean mForceCrop;
    private final int mCropWidth;
    private final int mCropHeight;

    private FunctionConfig(Builder b) {
        mEnableEdit = b.mEnableEdit;
        mEnableCamera = b.mEnableCamera;
        mMutiSelectMaxSize = b.mMutiSelectMaxSize;
        mEnableCrop = b.mEnableCrop;
        mCropSquare = b.mCropSquare;
        mForceCrop = b.mForceCrop;
        mCropWidth = b.mCropWidth;
        mCropHeight = b.mCropHeight;
    }

    /** Most images a multi pick returns; 0 or less means no limit. */
    public int getMutiSelectMaxSize() {
        return mMutiSelectMaxSize;
    }

    public boolean isCropSquare() {
        return mCropSquare;
    }

    /** When true, every picked image is cropped to cropWidth x cropHeight. */
    public boolean isForceCrop() {
        return mForceCrop;
    }

    public int getCropWidth() {
        return mCropWidth;
    }

    public int getCropHeight() {
        return mCropHeight;
    }

    public static class Builder {
        private boolean mEnableEdit;
        private boolean mEnableCamera;
        private int mMutiSelectMaxSize;
        private boolean mEnableCrop;
        private boolean mCropSquare;
        private boolean mForceCrop;
        private int mCropWidth;
        private int mCropHeight;

        public Builder setEnableEdit(boolean enable) {
            mEnableEdit = enable;
            return this;
        }

        public Builder setEnableCamera(boolean enable) {
            mEnableCamera = enable;
            return this;
        }

        public Builder setMutiSelectMaxSize(int maxSize) {
            mMutiSelectMaxSize = maxSize;
            return this;
        }

        public Builder setEnableCrop(boolean enable) {
            mEnableCrop = enable;
            return this;
        }

        public Builder setCropSquare(boolean square) {
            mCropSquare = square;
            return this;
        }

        public Builder setForceCrop(boolean force) {
            mForceCrop = force;
            return this;
        }

        public Builder setCropWidth(int width) {
            mCropWidth = width;
            return this;
        }

        public Builder setCropHeight(int height) {
            mCropHeight = height;
            return this;
        }

        public FunctionConfig build() {
            return new FunctionConfig(this);
        }
    }
}
