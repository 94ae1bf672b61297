/*
 * Wraps the fragment_advert layout as typed references to its CoordinatorLayout root and eight
 * child views. The children are an AppBarLayout, a RecyclerView, a StateView, three image views
 * and two text views. inflate inflates the layout and calls bind, which finds each child by ID in
 * a fixed order. All eight must be present, otherwise bind throws a NullPointerException naming
 * the first missing ID. Several IDs are snake_case while their fields are camelCase, so search the
 * layout by the R.id names bind uses.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ng.jiji.app.R;
import ng.jiji.app.views.StateView;

/**
 * A view binding for the R.layout.fragment_advert layout
 */
public final class FragmentAdvertBinding implements ViewBinding {
    /**
     * The inflated top view, cast to CoordinatorLayout in bind and exposed through getRoot.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Found by R.id.app_bar, not by an ID spelled like the field.
     */
    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final AppCompatImageView ivFavorite;

    @NonNull
    public final AppCompatImageView ivMore;

    @NonNull
    public final RecyclerView rvList;

    /**
     * Found by R.id.state_view and typed as the app's StateView class.
     */
    @NonNull
    public final StateView stateView;

    /**
     * Found by R.id.toolbar_iv_back; the field below uses R.id.toolbar_tv_title.
     */
    @NonNull
    public final AppCompatImageView toolbarIvBack;

    @NonNull
    public final TextView toolbarTvTitle;

    @NonNull
    public final TextView tvFavoriteCount;

    /**
     * Private; bind is the only caller and passes it only non-null views.
     */
    private FragmentAdvertBinding(@NonNull final CoordinatorLayout rootView,
                                  @NonNull final AppBarLayout appBar,
                                  @NonNull final AppCompatImageView ivFavorite,
                                  @NonNull final AppCompatImageView ivMore,
                                  @NonNull final RecyclerView rvList,
                                  @NonNull final StateView stateView,
                                  @NonNull final AppCompatImageView toolbarIvBack,
                                  @NonNull final TextView toolbarTvTitle,
                                  @NonNull final TextView tvFavoriteCount) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.ivFavorite = ivFavorite;
        this.ivMore = ivMore;
        this.rvList = rvList;
        this.stateView = stateView;
        this.toolbarIvBack = toolbarIvBack;
        this.toolbarTvTitle = toolbarTvTitle;
        this.tvFavoriteCount = tvFavoriteCount;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAdvertBinding inflate(@NonNull final LayoutInflater inflater) {
        // Produces a detached root without parent layout params; the caller adds it to a view
        // tree.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAdvertBinding inflate(@NonNull final LayoutInflater inflater,
                                                @Nullable final ViewGroup parent,
                                                final boolean attachToParent) {
        // Inflated unattached so addView can attach it below only when attachToParent is true;
        // that case needs a non-null parent.
        final View root = inflater.inflate(R.layout.fragment_advert, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAdvertBinding bind(@NonNull final View root) {
        int id;
        // Lookups run in the order app_bar, ivFavorite, ivMore, rvList, state_view,
        // toolbar_iv_back, toolbar_tv_title, tvFavoriteCount. The first null breaks out with id
        // set to that ID, so if rvList is the first missing view the error names rvList.
        missingId: {
            id = R.id.app_bar;
            AppBarLayout appBar = ViewBindings.findChildViewById(root, id);
            if (appBar == null) {
                break missingId;
            }
            id = R.id.ivFavorite;
            AppCompatImageView ivFavorite = ViewBindings.findChildViewById(root, id);
            if (ivFavorite == null) {
                break missingId;
            }
            id = R.id.ivMore;
            AppCompatImageView ivMore = ViewBindings.findChildViewById(root, id);
            if (ivMore == null) {
                break missingId;
            }
            id = R.id.rvList;
            RecyclerView rvList = ViewBindings.findChildViewById(root, id);
            if (rvList == null) {
                break missingId;
            }
            id = R.id.state_view;
            StateView stateView = ViewBindings.findChildViewById(root, id);
            if (stateView == null) {
                break missingId;
            }
            id = R.id.toolbar_iv_back;
            AppCompatImageView toolbarIvBack = ViewBindings.findChildViewById(root, id);
            if (toolbarIvBack == null) {
                break missingId;
            }
            id = R.id.toolbar_tv_title;
            TextView toolbarTvTitle = ViewBindings.findChildViewById(root, id);
            if (toolbarTvTitle == null) {
                break missingId;
            }
            id = R.id.tvFavoriteCount;
            TextView tvFavoriteCount = ViewBindings.findChildViewById(root, id);
            if (tvFavoriteCount == null) {
                break missingId;
            }

            // Requires the layout's top view to be a CoordinatorLayout, or ClassCastException is
            // thrown.
            return new FragmentAdvertBinding((CoordinatorLayout) root,
                    appBar,
                    ivFavorite,
                    ivMore,
                    rvList,
                    stateView,
                    toolbarIvBack,
                    toolbarTvTitle,
                    tvFavoriteCount);
        }
        // Reached only through a break, so id is the failed lookup's ID, reported as
        // package:type/entry, for example naming app_bar rather than appBar.
        final String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
