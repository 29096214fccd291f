// Stand-in for the GalleryFinal library (cn.finalteam.galleryfinal), written for this project.
package cn.finalteam.galleryfinal;

/** Named picker themes; the system picker ignores them. */
public class ThemeConfig {

    public static final ThemeConfig DARK = new ThemeConfig();
    public static final ThemeConfig TEAL = new ThemeConfig();

    private ThemeConfig() {
    }
}
