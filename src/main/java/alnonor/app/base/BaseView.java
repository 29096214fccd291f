/*
 * Contract for views that show a message and report network errors.
 */
package alnonor.app.base;

public interface  BaseView<T> {

    void showToast(String error);

    void networkError();
}
