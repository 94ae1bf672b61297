/*
 * Combines Runnable with ICancellable so one object can be run and cancelled.
 */
package ng.jiji.utils.async;

import ng.jiji.utils.interfaces.ICancellable;

public interface IRunnableCancellable extends Runnable, ICancellable {}
