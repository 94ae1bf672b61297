/*
 * Single-method factory that is handed a PageRequest and gives back the BasePage to display.
 */
package ng.jiji.app.pages;

import ng.jiji.app.api.PageRequest;
import ng.jiji.app.common.page.base.view.BasePage;

/**
 * Makes the page fragment that shows a request.
 */
public interface IPageFactory {

    BasePage createPageForRequest(PageRequest request);
}
