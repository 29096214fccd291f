package alnonor.app.base;

/**
 * Presenter contract: start is the entry point and onDestroy the final call.
 */
public interface BasePresenter {

    void start();

    /**
     * Called when the presenter is no longer used.
     */
    void onDestroy();

}
