// Stand-in for GalleryFinal's CoreConfig (cn.finalteam.galleryfinal.CoreConfig): the picker's settings.
package cn.finalteam.galleryfinal;

import android.content.Context;

import cn.finalteam.galleryfinal.model.GlidePauseOnScrollListener;

public class CoreConfig {

    /**
     * This stub drops every argument; GalleryFinal's builder stores them in its CoreConfig.
     */
    public static class Builder {
        public Builder(Context context, ImageLoader imageLoader, ThemeConfig themeConfig) {
        }

        public Builder setFunctionConfig(FunctionConfig functionConfig) {
            return this;
        }

        public Builder setPauseOnScrollListener(GlidePauseOnScrollListener listener) {
            return this;
        }

        public Builder setNoAnimcation(boolean noAnimcation) {
            return this;
        }

        public CoreConfig build() {
            return new CoreConfig();
        }
    }
}
