// Stand-in for the GalleryFinal library (cn.finalteam.galleryfinal), written for this project.
package cn.finalteam.galleryfinal;

/** Kept in CoreConfig only; the stand-in has no scrolling grid to pause. */
public abstract class PauseOnScrollListener {
}
