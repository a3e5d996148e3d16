// Stand-in for GalleryFinal's ImageLoader (cn.finalteam.galleryfinal.ImageLoader): the picker's image loader.
package cn.finalteam.galleryfinal;

public interface ImageLoader {
}
