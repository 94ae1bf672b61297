/*
 * Provider for LifecycleManager. Because the module method takes no arguments, one stateless
 * factory instance is shared, and each get() returns a new manager through the null-checked proxy.
 */
package ng.jiji.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ng.jiji.utils.lifecycle.LifecycleManager;

public final class EventsModule_ProvideLifecycleManagerFactory implements Factory<LifecycleManager> {
  /**
   * The factory holds no fields, so this single instance can serve every create() call.
   */
  private static final EventsModule_ProvideLifecycleManagerFactory INSTANCE = new EventsModule_ProvideLifecycleManagerFactory();

  @Override
  public LifecycleManager get() {
    return proxyProvideLifecycleManager();
  }

  /**
   * Returns the shared INSTANCE instead of allocating a new factory.
   */
  public static EventsModule_ProvideLifecycleManagerFactory create() {
    return INSTANCE;
  }

  public static LifecycleManager proxyProvideLifecycleManager() {
    return Preconditions.checkNotNull(
        EventsModule.provideLifecycleManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
