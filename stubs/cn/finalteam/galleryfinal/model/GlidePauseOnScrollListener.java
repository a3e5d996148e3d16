// Stand-in for GalleryFinal's GlidePauseOnScrollListener (pauses image loading while the picker scrolls).
package cn.finalteam.galleryfinal.model;

public class GlidePauseOnScrollListener {
    public GlidePauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling) {
    }
}
