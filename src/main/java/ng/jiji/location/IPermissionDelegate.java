/*
 * Empty interface with no methods in the location package.
 */
package ng.jiji.location;

public interface IPermissionDelegate {
}
