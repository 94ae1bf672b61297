/*
 * Two callbacks a view makes as it becomes active and inactive.
 */
package ng.jiji.app.common.page.presenters;

public interface IBasePresenter<ViewT> {

    void onViewActive(ViewT view);
    void onViewInactive();

}
