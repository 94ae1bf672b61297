/*
 * Registers a result listener on the fragment's child manager, tied to the fragment's lifecycle,
 * so results arrive only while it is started and stop after it is destroyed.
 */
package ng.jiji.app.ui.chat

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Listens for the results that this fragment's child dialogs set under [requestKey], for as long as
 * the fragment lives: the child-manager counterpart of androidx's setFragmentResultListener.
 */
fun Fragment.setChildFragmentResultListener(
    requestKey: String,
    listener: (requestKey: String, bundle: Bundle) -> Unit
) {
    childFragmentManager.setFragmentResultListener(requestKey, this) { key, bundle -> listener(key, bundle) }
}
