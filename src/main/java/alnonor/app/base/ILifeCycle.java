package alnonor.app.base;

/**
 * Lifecycle calls that a tab view receives from its host.
 */
public interface ILifeCycle {
    void onCreate();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
