// Stand-in for GalleryFinal's GlideImageLoader (cn.finalteam.galleryfinal.loader.GlideImageLoader).
package cn.finalteam.galleryfinal.loader;

import cn.finalteam.galleryfinal.ImageLoader;

public class GlideImageLoader implements ImageLoader {
}
