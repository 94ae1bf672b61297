/*
 * Registers an injector for ChatDialogFragment through a child component with no modules of its
 * own, whose builder is bound into the class-keyed factory map.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.chat.ChatDialogFragment;

@Module(subcomponents = PagesModule_ProvideChatDialogFragment.ChatDialogFragmentSubcomponent.class)
public abstract class PagesModule_ProvideChatDialogFragment {
  private PagesModule_ProvideChatDialogFragment() {}

  /**
   * ClassKey ties this factory to ChatDialogFragment only, and a second module using the same key
   * in one map would fail the build.
   */
  @Binds
  @IntoMap
  @ClassKey(ChatDialogFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ChatDialogFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface ChatDialogFragmentSubcomponent extends AndroidInjector<ChatDialogFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ChatDialogFragment> {}
  }
}
