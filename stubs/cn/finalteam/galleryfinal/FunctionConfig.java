// Stand-in for GalleryFinal's FunctionConfig (cn.finalteam.galleryfinal.FunctionConfig): the picker's options;
// the stand-in picker uses only the most photos to pick, the other options are taken and ignored.
package cn.finalteam.galleryfinal;

import java.util.Collection;

public class FunctionConfig {

    private int mutiSelectMaxSize = 1;

    public int getMutiSelectMaxSize() {
        return mutiSelectMaxSize;
    }

    public static class Builder {
        private final FunctionConfig config = new FunctionConfig();

        public Builder setEnableCamera(boolean enable) {
            return this;
        }

        public Builder setEnablePreview(boolean enable) {
            return this;
        }

        public Builder setMutiSelectMaxSize(int maxSize) {
            config.mutiSelectMaxSize = maxSize;
            return this;
        }

        public Builder setEnableEdit(boolean enable) {
            return this;
        }

        public Builder setEnableCrop(boolean enable) {
            return this;
        }

        public Builder setCropReplaceSource(boolean replace) {
            return this;
        }

        public Builder setCropSquare(boolean square) {
            return this;
        }

        public Builder setForceCrop(boolean force) {
            return this;
        }

        public Builder setForceCropEdit(boolean force) {
            return this;
        }

        public Builder setEnableRotate(boolean enable) {
            return this;
        }

        public Builder setRotateReplaceSource(boolean replace) {
            return this;
        }

        public Builder setCropWidth(int width) {
            return this;
        }

        public Builder setCropHeight(int height) {
            return this;
        }

        public Builder setSelected(Collection<?> selected) {
            return this;
        }

        public FunctionConfig build() {
            return config;
        }
    }
}
