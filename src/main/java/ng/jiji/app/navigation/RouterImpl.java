/*
 * Keeps the app's page back stack as a list of PageRequest objects, with the last element on top,
 * and turns navigation calls into edits of that list plus a page shown in the main container view.
 * open, openWithAnim, goHome and tryNavigateBack first change the list, then pass the request to
 * downloadOrOpen. That method either shows the page at once or asks the gateway to preload its
 * data and shows it from a callback. Single removals go through removePageAt, and bulk removals
 * release view models through onPagesRemoved; either way a page's view model is cleared only when
 * no remaining request shares its tag. The referral methods read the stack below the current page
 * to describe where the user came from.
 */
package ng.jiji.app.navigation;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelStoreManager;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Predicate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.PageRequestConverter;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.common.page.base.view.BasePage;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.pages.IPageFactory;
import ng.jiji.app.pages.PageFactory;
import ng.jiji.app.windows.RocketGameActivity;
import ng.jiji.app.windows.main.IMainContainerView;
import ng.jiji.networking.base.OnFinish;
import ng.jiji.utils.collections.Sets;
import ng.jiji.utils.interfaces.Status;

import org.json.JSONObject;

public class RouterImpl implements IRouter {
    
    /**
     * Container that shows pages, progress and messages; the gateway callbacks check it for null
     * and isFinishing before touching it.
     */
    @Inject IMainContainerView view;
    
    @Inject RouterGateway gateway;
    @Inject ViewModelStoreManager viewModelStoreManager;
    
    /**
     * Built with this router so the pages it creates can navigate through it.
     */
    final IPageFactory pageFactory;
    /**
     * Index 0 is the bottom and the last element is the current page; startRequest, currentRequest
     * and backRequest all read from the end.
     */
    final List<PageRequest> navigationHistory;
    
    @Inject RouterImpl() {
        pageFactory = new PageFactory(this);
        navigationHistory = new ArrayList<>();
    }

    @NonNull
    @Override
    public PageRequest startRequest() {
        // An empty history yields a freshly built home request that is not stored; otherwise the
        // top request is returned without removing it.
        return navigationHistory.isEmpty() ? RequestBuilder.makeHome() : navigationHistory.get(navigationHistory.size() - 1);
    }

    @Override
    public void goHome() {
        // Clearing first makes the next startRequest always return a new home request, which
        // becomes the only entry and is shown with POP params.
        clearHistory();
        
        PageRequest request = startRequest();
        navigationHistory.add(request);
        downloadOrOpen(request, NavigationParams.POP());
    }


    @Override
    public void removeRequestsFromHistory(@NonNull Set<Integer> ids, int filDepth) {
        try {
            // Starts filDepth entries below the top, so the top filDepth pages are never checked;
            // e.g. with 5 entries and filDepth 1, indices 3 down to 0 are tested and index 4 is
            // kept. Walking downward means removing at i does not shift the indices still to be
            // visited.
            for (int i = navigationHistory.size()-1 - filDepth; i >= 0; i--) {
                if (ids.contains(navigationHistory.get(i).layout_2)) removePageAt(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clearHistory() {
        // View models are released after the list is emptied. onPagesRemoved checks the live
        // history, so once the list is cleared no tag counts as still in use and every tag gets
        // cleared.
        List<PageRequest> removed = new ArrayList<>(navigationHistory);
        navigationHistory.clear();
        onPagesRemoved(removed);
    }

    @Override
    public void addToStack(PageRequest request) {
        // An empty stack gets a home request underneath first, so a later back step has a page to
        // return to.
        if (navigationHistory.isEmpty()) navigationHistory.add(RequestBuilder.makeHome());
        navigationHistory.add(request);
    }

    @Nullable
    @Override
    public PageRequest backRequest() {
        // Fewer than two entries means there is no page below the current one.
        if (navigationHistory.size() < 2) return null;
        return navigationHistory.get(navigationHistory.size()-2);
    }

    @Override
    public PageRequest findPage(@NonNull Predicate<PageRequest> matcher) {
        // findLast picks the most recently pushed match; null when nothing matches.
        return Stream.of(navigationHistory)
                .filter(matcher)
                .findLast()
                .orElse(null);
    }

    @Nullable
    @Override
    public PageRequest currentRequest() {
        if (navigationHistory.isEmpty()) return null;
        else return navigationHistory.get(navigationHistory.size()-1);
    }

    @Override
    public boolean tryNavigateBack() {
        // Empty stack goes home; a lone home page returns false so the caller handles leaving; a
        // lone other page is replaced by home; otherwise the top is popped and the new top is
        // shown with POP params, which pushes nothing.
        if (navigationHistory.isEmpty()) {
            goHome();
            return true;
        } else if (navigationHistory.size() == 1) {
            if (navigationHistory.get(0).layout_2 == R.layout.fragment_home) {
                return false;
            } else {
                goHome();
                return true;
            }
        } else {
            removePageAt(navigationHistory.size()-1);
            downloadOrOpen(navigationHistory.get(navigationHistory.size()-1), NavigationParams.POP());
            return true;
        }
    }

    @Override
    public void removeSamePagesFromHistory(@NonNull PageRequest request, int fromEnd) {
        removeRequestsFromHistory(Sets.newHashSet(request.layout_2), fromEnd);
    }

    @Override
    public void open(PageRequest request) {
        try {
            // Agents cannot post ads: a message is shown and the agent page is pushed instead. If
            // this check throws, the request is opened as usual.
            if (request.layout_2 == R.layout.fragment_post_ad && ProfileManager.instance.isAgent()) {
                view.showInstantMessage(1000, R.string.agent_cannot_post_ads_err);
                openWithAnim(RequestBuilder.makeAgent(), NavigationParams.PUSH());
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        openWithAnim(request, NavigationParams.PUSH());
    }

    @Override
    public void refreshPage() {
        // SWAP drops the top only when something lies beneath it, then the same request is pushed
        // again, so the current page is rebuilt in place.
        openWithAnim(currentRequest(), NavigationParams.SWAP());
    }


    @Override
    public void clearHistoryAfterLogin() {
        // Depth 0 means the current page is checked too, so sign-in, sign-up, notifications and
        // saved pages are removed anywhere in the stack.
        removeRequestsFromHistory(Sets.newHashSet(R.layout.fragment_signin_new, R.layout.fragment_sign_up,
                        R.layout.fragment_notifications, R.layout.fragment_saved), 0
        );
    }

    @Override
    public void openWithAnim(PageRequest request, NavigationParams params) {
        // The action edits the stack before the request is pushed: REPLACE drops the top,
        // CLEAR_HISTORY empties the stack and seeds it with a home request, and SWAP drops the top
        // unless it is the only entry.
        switch (params.getAction()) {
            case REPLACE:
                if (!navigationHistory.isEmpty()) removePageAt(navigationHistory.size()-1);
                break;
            case CLEAR_HISTORY:
                clearHistory();
                navigationHistory.add(startRequest());
                break;
            case SWAP:
                if (navigationHistory.size() > 1) removePageAt(navigationHistory.size()-1);
                break;
            case ROLLBACK:
                // ROLLBACK finds the request by equals; if present, it and everything above it are
                // removed, it is re-added once and shown, and the early return keeps it from being
                // added a second time below.
                int index = navigationHistory.indexOf(request);
                if (index >= 0) {
                    List<PageRequest> removedPage = new ArrayList<>(navigationHistory.subList(index, navigationHistory.size()));
                    navigationHistory.removeAll(removedPage);
                    navigationHistory.add(request);

                    onPagesRemoved(removedPage);
                    downloadOrOpen(request, params);
                    return;
                }
                break;
            case ROLLBACK_TO_SIMILAR:
                // ROLLBACK_TO_SIMILAR finds the first entry with the same layout_2. E.g. [home,
                // list, ad, list] rolling back to a list layout gives index 1, so list, ad and
                // list are removed and the request is pushed onto [home]. With no match, index
                // equals the size and the sublist is empty.
                index = 0;
                for (PageRequest page: navigationHistory) {
                    if (page.layout_2 == request.layout_2) {
                        break;
                    } else {
                        index++;
                    }
                }
                if (index >= 0) {
                    List<PageRequest> removedPage = new ArrayList<>(navigationHistory.subList(index, navigationHistory.size()));
                    navigationHistory.removeAll(removedPage);
                    onPagesRemoved(removedPage);
                }
                break;
        }
        
        // The game screen is launched as a separate activity in openPage, so it never enters the
        // stack.
        if (request.layout_2 != R.layout.activity_game)
            navigationHistory.add(request);
        
        downloadOrOpen(request, params);
    }





    @Override
    public void goBack() {
        view.onBackPressed();
    }

    @Override
    public String[] extendedReferalInfo() {
        try {
            // When the page just below the current one is an ad list, a four-field answer is
            // built: action, selected index, category slug (when id > 0 and the lookup succeeds)
            // or else userExtra or else an empty string, and the fixed "list". Any other case
            // falls through to referalInfo.
            if (navigationHistory != null && navigationHistory.size() >= 2) {
                PageRequest request = navigationHistory.get(navigationHistory.size()-2);
                if (request.layout_2 == R.layout.fragment_adverts) {
                    String slug = null;
                    try {
                        if (request.getId() > 0)
                            slug = JijiApp.app().getCategoriesProvider().getCategorySlug(request.getId());
                    } catch (Exception e) {
                        // A failed slug lookup is logged as non-fatal and the answer falls back to
                        // userExtra.
                        JijiApp.app().getEventsManager().log(new Event.NonFatal(e));
                    }

                    return new String[] {"adslist",
                            String.valueOf( request.getSelectedItemIndex() ),
                            (slug != null) ? slug : (request.getUserExtra() != null) ? request.getUserExtra() : "",
                            "list"
                    };
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return referalInfo();
    }

    @Override
    public String[] referalInfo() {
        try {
            // Starts one below the current page and walks down; the first page whose layout maps
            // to an action wins and others are skipped. The position is the selected item index if
            // it is 0 or more, else the adapter position if it is 0 or more, else "0". E.g. [home,
            // seller, ad] where the seller has selected index -1 and adapter position 3 gives
            // {"seller", "3"}.
            for (int i = navigationHistory.size() - 2; i >= 0; i--) {
                PageRequest request = navigationHistory.get(i);
                String action;
                if (request.layout_2 == R.layout.fragment_adverts) {
                    action = "adslist";
                } else if (request.layout_2 == R.layout.fragment_advert) {
                    action = "similar";
                } else if (request.layout_2 == R.layout.fragment_home || request.layout_2 == R.layout.fragment_push_recommendations) {
                    action = "trending";
                } else if (request.layout_2 == R.layout.fragment_seller) {
                    action = "seller";
                } else if (request.layout_2 == R.layout.fragment_my_ads || request.layout_2 == R.layout.fragment_post_ad) {
                    action = "myads";
                } else if (request.layout_2 == R.layout.fragment_chat || request.layout_2 == R.layout.fragment_user_chats || request.layout_2 == R.layout.fragment_user_notifications) {
                    action = "chat";
                } else if (request.layout_2 == R.layout.fragment_saved) {
                    action = "fav";
                } else {
                    continue;
                }
                return new String[] { action,
                        (request.getSelectedItemIndex() >= 0) ? String.valueOf(request.getSelectedItemIndex())
                                : (request.getPageAdapterPosition() >= 0) ? String.valueOf(request.getPageAdapterPosition())
                                : "0"
                };
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // No recognised page below the current one gives the default answer.
        return new String[] { "direct", "0" };
    }

    @Override
    public OnFinish getPageRedirectApiCallback(final PageRequest request) {
        // The returned callback always hides progress first. A blocked user stops here when the
        // view reports it handled the error. On S_OK, login-related pages are dropped. With no
        // target, a home page on top is reopened with CLEAR_HISTORY; otherwise a back press is
        // sent, and a null current request throws inside the inner try and also ends in goBack.
        // With a target, it replaces the top. Other statuses do nothing more.
        return (data, status) -> {
            try {
                view.progressHide();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (status == Status.S_USER_BLOCKED && view.handleError(status, data)) return;
            if (status == Status.S_OK) {
                try {
                    clearHistoryAfterLogin();
                    if (request == null) {
                        try {
                            if (currentRequest().layout_2 == R.layout.fragment_home) {
                                openWithAnim(currentRequest(), NavigationParams.CLEAR_HISTORY());
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        goBack();
                    } else {
                        openWithAnim(request, NavigationParams.REPLACE());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }
    
    
    /**
     * A null on either side counts as a duplicate. An advert page compares only ids, so two
     * adverts with id 7 match. Other pages compare layout_2, so two ad lists with different
     * filters still match.
     */
    private boolean isDuplicatePage(PageRequest maybe, PageRequest current) {
        if (maybe != null && current != null) {
            if (maybe.layout_2 == R.layout.fragment_advert) return maybe.getId() == current.getId();
            else return current.layout_2 == maybe.layout_2;
        } else {
            return true;
        }
    }

    private void downloadOrOpen(PageRequest request, NavigationParams params) {
        // With a download needed, progress is shown and the page opens later from a gateway
        // callback; otherwise it opens right away.
        if (request.shouldDownload()) {
            if (view != null && !view.isFinishing()) {
                view.progressShow(R.string.requesting_data);
            }

            gateway.preloadPageData(request, params, new RouterGateway.IRouterGatewayCallback() {
                @Override
                public String[] provideReferalInfo() {
                    // Read when the gateway asks, so it reflects the stack at that moment.
                    return referalInfo();
                }

                @Override
                public void onPageDataLoaded(PageRequest request, NavigationParams params) {
                    if (view != null && !view.isFinishing()) {
                        try {
                            view.progressHide();
                            openPage(request, params);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onError(PageRequest req, NavigationParams par, Status status, JSONObject data) {
                    // A failed request that openWithAnim pushed is popped from the top here. This
                    // assumes nothing else was pushed while the download was running. Going back
                    // pushed nothing, so the page back leads to stays.
                    if (par.getAction() != HistoryAction.POP) removePageAt(navigationHistory.size()-1);
                    if (view != null && !view.isFinishing()) {
                        try {
                            view.progressHide();
                            view.handleError(status, data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onRedirectToAnotherPage(PageRequest request, PageRequest redirectTo, NavigationParams params) {
                    // The original request is swapped for redirectTo at the top of the list, and
                    // its view model is released unless another entry shares the tag.
                    navigationHistory.remove(request);
                    navigationHistory.add(redirectTo);

                    onPageRemoved(request);

                    if (view != null && !view.isFinishing()) {
                        try {
                            view.progressHide();
                            openPage(redirectTo, params);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                
                @Override
                public void onMessage(@NonNull String message) {
                    view.getInstantMessageManager().showInstantMessage(1000, message);
                }
            });
        } else {
            openPage(request, params);
        }
    }
    
    private void openPage(PageRequest request, NavigationParams params) {
        try {
            int historySize = navigationHistory.size();
            // Runs with the request already on top: if the entry just below matches it, that lower
            // entry is removed, so [home, list, list2] becomes [home, list2].
            if (historySize >= 2 && isDuplicatePage(request, navigationHistory.get(historySize - 2))) {
                removePageAt(historySize - 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Premium packages with premium services off are logged as a non-fatal error with the
        // request's JSON, and profile home is shown instead; the stack keeps the original request.
        if (!JijiApp.app().getConfigProvider().getPrefs().isPremiumServicesEnabled()
                && request.layout_2 == R.layout.fragment_premium_packages) {
            JijiApp.app().getEventsManager().log(new Event.NonFatal(new RuntimeException(PageRequestConverter.INSTANCE.asJSON(request).toString())));
            request = RequestBuilder.makeProfileHome();
        }

        // The game runs over a home page: if home is not current, a home fragment is shown with
        // CLEAR_HISTORY params first, then the activity starts without an animation.
        if (request.layout_2 == R.layout.activity_game) {
            if (currentRequest() == null || currentRequest().layout_2 != R.layout.fragment_home) {
                BasePage currentPage = pageFactory.createPageForRequest(RequestBuilder.makeHome());
                view.setCurrentFragment(currentPage, NavigationParams.CLEAR_HISTORY());
            }

            Intent intent = new Intent(view.getActivityContext(), RocketGameActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            view.startActivity(intent);
            return;
        }

        BasePage currentPage = pageFactory.createPageForRequest(request);
        view.setCurrentFragment(currentPage, params);
    }
    
    /**
     * Each single-entry removal in this class goes through here, so view models follow the stack.
     */
    private void removePageAt(int i) {
        PageRequest removed = navigationHistory.remove(i);
        onPageRemoved(removed);
    }
    
    private void onPageRemoved(PageRequest removed) {
        // A tag still used by a remaining entry keeps its view model alive.
        if (!Stream.of(navigationHistory).anyMatch(req -> req.viewModelTag.equals(removed.viewModelTag))) {
            viewModelStoreManager.clearViewModel(removed.viewModelTag);
        }
    }
    
    private void onPagesRemoved(Collection<PageRequest> removed) {
        Set<String> viewModelsToClear = Stream.of(removed).map(r -> r.viewModelTag).collect(Collectors.toSet());
        Set<String> stillUsed = Stream.of(navigationHistory).map(r -> r.viewModelTag).collect(Collectors.toSet());
        // Set difference leaves only tags no longer present anywhere in the history.
        viewModelsToClear.removeAll(stillUsed);
        for (String viewModel: viewModelsToClear) viewModelStoreManager.clearViewModel(viewModel);
    }
}
