/*
 * Registers an injector for ChatFragment through a child component with no modules of its own,
 * whose builder is bound into the class-keyed factory map.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.chat.ChatFragment;

@Module(subcomponents = PagesModule_ProvideChatFragment.ChatFragmentSubcomponent.class)
public abstract class PagesModule_ProvideChatFragment {
  /**
   * The constructor is private because the module is abstract, holds only binding declarations and
   * is never instantiated.
   */
  private PagesModule_ProvideChatFragment() {}

  @Binds
  @IntoMap
  @ClassKey(ChatFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ChatFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface ChatFragmentSubcomponent extends AndroidInjector<ChatFragment> {
    @Subcomponent.Builder
    public abstract class Builder extends AndroidInjector.Builder<ChatFragment> {}
  }
}
