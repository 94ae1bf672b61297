/*
 * A stateless factory: create always returns the one shared factory, while each get() builds a new
 * TimeProvider.
 */
package ng.jiji.app.net.time;

import dagger.internal.Factory;

public final class TimeProvider_Factory implements Factory<TimeProvider> {
  private static final TimeProvider_Factory INSTANCE = new TimeProvider_Factory();

  @Override
  public TimeProvider get() {
    return newTimeProvider();
  }

  public static TimeProvider_Factory create() {
    return INSTANCE;
  }

  public static TimeProvider newTimeProvider() {
    return new TimeProvider();
  }
}
