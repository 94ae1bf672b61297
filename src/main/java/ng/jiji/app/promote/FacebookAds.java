/*
 * Empty abstract class with no members.
 */
package ng.jiji.app.promote;

public abstract class FacebookAds {
}
