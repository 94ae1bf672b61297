/*
 * Everything except the page name comes from UserChart, so chart changes belong there.
 */
package ng.jiji.app.fragments.user;

/**
 * The user's cabinet: the views of the user's ads and phone views over time (the statistics that
 * RequestManager downloads for it), drawn as UserChart draws them.
 */
public class UserCabinet extends UserChart {

    @Override
    public String getPageName() {
        return "Cabinet";
    }
}
