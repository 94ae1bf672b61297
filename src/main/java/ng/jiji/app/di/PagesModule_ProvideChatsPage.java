/*
 * Registers an injector for ChatsFragment: a child component installing ChatsPageModule is
 * declared, and its builder becomes the map entry keyed by ChatsFragment.class.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.di.module.ChatsPageModule;
import ng.jiji.app.ui.chats.ChatsFragment;

@Module(subcomponents = PagesModule_ProvideChatsPage.ChatsFragmentSubcomponent.class)
public abstract class PagesModule_ProvideChatsPage {
    private PagesModule_ProvideChatsPage() {}

    @Binds
    @IntoMap
    @ClassKey(ChatsFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ChatsFragmentSubcomponent.Builder builder);

    /**
     * ChatsPageModule's bindings are visible only inside this child component, alongside those of
     * the parent component.
     */
    @Subcomponent(modules = {ChatsPageModule.class})
    public interface ChatsFragmentSubcomponent extends AndroidInjector<ChatsFragment> {
        @Subcomponent.Builder
        public abstract class Builder extends AndroidInjector.Builder<ChatsFragment> {}
    }
}
