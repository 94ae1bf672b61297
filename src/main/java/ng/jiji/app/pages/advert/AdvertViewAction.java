/*
 * Two string constants naming advert-view actions.
 */
package ng.jiji.app.pages.advert;

public class AdvertViewAction {

    public static final String AFTER_POST_AD = "after_post_ad";
    public static final String APPLY = "apply";
}
