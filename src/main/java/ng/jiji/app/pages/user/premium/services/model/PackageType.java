/*
 * Names the two package groups; their ordinals, TOP as 0 and BOOST as 1, are what saved state
 * stores.
 */
package ng.jiji.app.pages.user.premium.services.model;

public enum PackageType { TOP, BOOST }
