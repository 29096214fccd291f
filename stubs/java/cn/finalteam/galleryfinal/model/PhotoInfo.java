// Stand-in for the GalleryFinal library (cn.finalteam.galleryfinal), written for this project.
package cn.finalteam.galleryfinal.model;

/** One picked photo: the path of its copy in the app's cache dir. */
public class PhotoInfo {

    private String mPhotoPath;

    public PhotoInfo() {
    }

    public String getPhotoPath() {
        return mPhotoPath;
    }

    public void setPhotoPath(String photoPath) {
        mPhotoPath = photoPath;
    }
}
