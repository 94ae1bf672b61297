/*
 * Abstract holder that hands out the host's shake listener.
 */
package ng.jiji.app.interfaces;

import ng.jiji.app.receivers.AccelerometerListener.ShakeListener;

public abstract class Presenters {
    public abstract ShakeListener shakeManager();
}
