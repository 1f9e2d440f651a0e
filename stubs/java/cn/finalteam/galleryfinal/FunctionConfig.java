// Stand-in for GalleryFinal's FunctionConfig: the options of one pick (edit, crop, preview, how many).
package cn.finalteam.galleryfinal;

public class FunctionConfig {
    private final boolean crop;
    private final int maxSize;

    private FunctionConfig(Builder builder) {
        this.crop = builder.crop;
        this.maxSize = builder.maxSize;
    }

    public boolean isCrop() {
        return crop;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public static class Builder {
        private boolean crop;
        private int maxSize = 1;

        public Builder setEnableEdit(boolean enable) {
            return this;
        }

        public Builder setEnableCrop(boolean enable) {
            crop = enable;
            return this;
        }

        public Builder setEnableRotate(boolean enable) {
            return this;
        }

        public Builder setCropSquare(boolean square) {
            return this;
        }

        public Builder setEnablePreview(boolean enable) {
            return this;
        }

        public Builder setForceCrop(boolean force) {
            return this;
        }

        public Builder setForceCropEdit(boolean force) {
            return this;
        }

        public Builder setMutiSelectMaxSize(int size) {
            maxSize = size;
            return this;
        }

        public FunctionConfig build() {
            return new FunctionConfig(this);
        }
    }
}
