/*
 * Two package kinds, TOP and BOOST, with no extra data.
 */
package ng.jiji.app.pages.premium.services.model;

public enum PackageType {
	TOP, BOOST
}
