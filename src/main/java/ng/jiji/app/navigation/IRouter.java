/*
 * Navigation contract. open and openWithAnim add pages to a history of PageRequests as
 * NavigationParams direct, goBack and tryNavigateBack walk that history back, and the remove and
 * clear methods prune it. Since it extends IPageFactoryDelegate, pages can also ask where they
 * were opened from.
 */
package ng.jiji.app.navigation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.annimon.stream.function.Predicate;

import java.util.Set;

import ng.jiji.app.api.PageRequest;
import ng.jiji.networking.base.OnFinish;

/**
 * Opens pages and keeps their history; the last request of the history is the page on screen.
 */
public interface IRouter extends IPageFactoryDelegate {

    /** the page to show first: the top of the history, or home */
    @NonNull
    PageRequest startRequest();

    void goHome();

    /** drops the requests of the given layouts, leaving the newest depth entries alone */
    void removeRequestsFromHistory(@NonNull Set<Integer> layouts, int depth);

    void removeSamePagesFromHistory(@NonNull PageRequest request, int fromEnd);

    void clearHistory();

    /** removes the sign-in pages (and the pages that asked for it) once the user signed in */
    void clearHistoryAfterLogin();

    /** puts a request on the history without opening it (a page restored by the activity) */
    void addToStack(PageRequest request);

    @Nullable
    PageRequest backRequest();

    @Nullable
    PageRequest currentRequest();

    @Nullable
    PageRequest findPage(@NonNull Predicate<PageRequest> matcher);

    void open(PageRequest request);

    /**
     * params.getAction decides how the history changes (see HistoryAction); the animation ids in
     * params decide how the page fragments move.
     */
    void openWithAnim(PageRequest request, NavigationParams params);

    void refreshPage();

    /** the host's back press */
    void goBack();

    /** @return false when there is nothing to go back to */
    boolean tryNavigateBack();

    String[] extendedReferalInfo();

    /**
     * A callback for a sign-in request that opens the given page (or goes back) once it
     * succeeded.
     */
    OnFinish getPageRedirectApiCallback(PageRequest request);
}
