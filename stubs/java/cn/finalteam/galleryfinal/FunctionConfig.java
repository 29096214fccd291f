// Stand-in for the GalleryFinal library (cn.finalteam.galleryfinal), written for this project.
package cn.finalteam.galleryfinal;

/** Options for one picker request, as set on the Builder. */
public class FunctionConfig {

    private final int mMutiSelectMaxSize;
    private final boolean mCropSquare;
    private final boolean mForceCrop;
    private final int mCropWidth;
    private final int mCropHeight;

    private FunctionConfig(Builder b) {
        mMutiSelectMaxSize = b.mMutiSelectMaxSize;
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
        private int mMutiSelectMaxSize;
        private boolean mCropSquare;
        private boolean mForceCrop;
        private int mCropWidth;
        private int mCropHeight;

        /** Not kept: openEdit hands the file back unchanged. */
        public Builder setEnableEdit(boolean enable) {
            return this;
        }

        /** Not kept: openCamera opens the camera whatever is set. */
        public Builder setEnableCamera(boolean enable) {
            return this;
        }

        public Builder setMutiSelectMaxSize(int maxSize) {
            mMutiSelectMaxSize = maxSize;
            return this;
        }

        /** Not kept: openCrop crops whatever is set. */
        public Builder setEnableCrop(boolean enable) {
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
