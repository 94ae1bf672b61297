/*
 * Decodes each message on the main looper and calls the receiver once with the items, query and
 * status. A null receiver makes every message a no-op.
 */
package ng.jiji.autocomplete;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import java.util.List;

import ng.jiji.utils.interfaces.Status;

/**
 * Brings the results of the suggestion tasks to the main thread. A task posts a message with the
 * status ordinal in arg1, the item list in obj and its query under "query" in the data.
 */
public class SuggestionsResultHandler extends Handler {

    private final OnSuggestionsResult onResult;

    public SuggestionsResultHandler(OnSuggestionsResult onResult) {
        // Bound to the main looper whatever thread builds it, so handleMessage always runs there.
        super(Looper.getMainLooper());
        this.onResult = onResult;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(@NonNull Message msg) {
        if (onResult == null) {
            return;
        }
        Status[] statuses = Status.values();
        // An ordinal out of range, such as -1, reads as S_ERROR instead of throwing.
        Status status = msg.arg1 >= 0 && msg.arg1 < statuses.length ? statuses[msg.arg1] : Status.S_ERROR;
        // Anything other than a List becomes null, which the adapter drops. The cast does not
        // check element types.
        List<AutocompleteItem> items = msg.obj instanceof List ? (List<AutocompleteItem>) msg.obj : null;
        // A message without a query gives null, which the adapter reads as the empty query.
        onResult.onSuggestionsResult(items, msg.getData().getString("query"), status);
    }
}
