/*
 * Screen setup hooks supplying a layout resource id and view, data and listener initialisation.
 */
package alnonor.app.base;

public interface IBaseModule {
    void initView();

    void initData();

    void initListener();

    public int getContentView();
}
