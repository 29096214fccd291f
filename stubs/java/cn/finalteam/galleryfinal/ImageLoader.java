// Stand-in for the GalleryFinal library (cn.finalteam.galleryfinal), written for this project.
package cn.finalteam.galleryfinal;

/**
 * Marker for the app's image loader. The stand-in uses the system picker, so it never draws
 * thumbnails and needs no methods here.
 */
public interface ImageLoader {
}
