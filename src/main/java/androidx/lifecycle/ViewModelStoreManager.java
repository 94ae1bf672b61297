package androidx.lifecycle;

import javax.inject.Inject;

/**
 * Clears view models held by a ViewModelStoreOwner.
 */
public class ViewModelStoreManager {

    /**
     * Placeholder stored in place of a cleared view model.
     */
    static class EmptyViewModel extends ViewModel {

    }

    /**
     * Package-private so the generated members injector in this package can assign it directly.
     */
    @Inject
    ViewModelStoreOwner viewModelStoreOwner;

    @Inject
    ViewModelStoreManager(){
    }

    public ViewModelStoreManager(ViewModelStoreOwner viewModelStoreOwner) {
        this.viewModelStoreOwner = viewModelStoreOwner;
    }

    /**
     * Replaces the view model stored under the given key with an empty one,
     * if a view model is present for that key.
     *
     * @param key the key of the view model to clear
     */
    public void clearViewModel(String key) {
        // An absent key is left absent; only a key already holding a view model gets the
        // placeholder, so this never adds entries.
        if (viewModelStoreOwner.getViewModelStore().get(key) != null) {
            viewModelStoreOwner.getViewModelStore().put(key, new EmptyViewModel());
        }
    }
}
