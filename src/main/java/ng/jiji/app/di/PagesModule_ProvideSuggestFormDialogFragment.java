/*
 * Registers the Dagger-Android injector factory for ChatSuggestFieldsBottomDialogFragment. Its
 * subcomponent builder goes into the injector-factory map under the dialog's class, so a
 * dispatching injector can find it when that dialog is injected.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.chat.ChatSuggestFieldsBottomDialogFragment;

/**
 * This Module also can provide the dependencies for Dialog Fragments, like in this example.
 */
@dagger.Module(subcomponents = PagesModule_ProvideSuggestFormDialogFragment.ChatSuggestFieldsBottomDialogFragmentSubcomponent.class)
public abstract class PagesModule_ProvideSuggestFormDialogFragment {

    /**
     * Private constructor: Dagger reads the module and never instantiates it.
     */
    private PagesModule_ProvideSuggestFormDialogFragment() {
    }

    // @IntoMap is used to make multi dependency injection.
    @Binds
    @IntoMap
    @ClassKey(ChatSuggestFieldsBottomDialogFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            ChatSuggestFieldsBottomDialogFragmentSubcomponent.Builder builder);

    /**
     * The annotation lists no modules, so the dialog receives only bindings from the parent
     * component.
     */
    @Subcomponent()
    public interface ChatSuggestFieldsBottomDialogFragmentSubcomponent
            extends AndroidInjector<ChatSuggestFieldsBottomDialogFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ChatSuggestFieldsBottomDialogFragment> {
        }
    }
}
