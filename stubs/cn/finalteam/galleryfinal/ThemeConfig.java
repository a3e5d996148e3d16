// Stand-in for GalleryFinal's ThemeConfig (cn.finalteam.galleryfinal.ThemeConfig): the picker's colours.
package cn.finalteam.galleryfinal;

public class ThemeConfig {
    public static final ThemeConfig TEAL = new ThemeConfig();
}
