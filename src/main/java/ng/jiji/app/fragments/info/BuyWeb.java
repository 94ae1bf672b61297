/*
 * A WebSite page with its own layout, set in the constructor, and its own page name. The title
 * falls back to WebSite's when no service name was passed.
 */
package ng.jiji.app.fragments.info;

import ng.jiji.app.R;

/**
 * Pays for a paid service on the site's purchase page (request.mExtraUrl), in the web view; the
 * title is the service's (request.userExtra).
 */
public class BuyWeb extends WebSite {

    public BuyWeb() {
        layout = R.layout.fragment_user_buy_web;
    }

    @Override
    public String getPageName() {
        return "BuyWeb";
    }

    @Override
    protected String getTitle() {
        return request.userExtra == null ? super.getTitle() : request.userExtra;
    }
}
