// Stand-in for the GalleryFinal library (cn.finalteam.galleryfinal), written for this project.
package cn.finalteam.galleryfinal;

/** Named picker themes; the system picker ignores them. */
public class ThemeConfig {

    public static final ThemeConfig DARK = new ThemeConfig("DARK");
    public static final ThemeConfig TEAL = new ThemeConfig("TEAL");

    private final String mName;

    private ThemeConfig(String name) {
        mName = name;
    }

    @Override
    public String toString() {
        return mName;
    }
}
