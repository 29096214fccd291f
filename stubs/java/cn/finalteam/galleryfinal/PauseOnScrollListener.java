// Stand-in for the GalleryFinal library (cn.finalteam.galleryfinal), written for this project.
package cn.finalteam.galleryfinal;

/** Handed to CoreConfig, which does not keep it: the stand-in has no scrolling grid to pause. */
public abstract class PauseOnScrollListener {
}
