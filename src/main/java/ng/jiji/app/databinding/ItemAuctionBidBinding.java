/*
 * Binds the bid row layout, a ConstraintLayout holding six text views and one plain view, to typed
 * fields. The inflate methods build the view tree and pass it to bind, which can also be called on
 * a tree inflated elsewhere. bind resolves each id below the root in a fixed order. It returns an
 * instance only when all seven views exist; otherwise it throws, naming the first id it could not
 * find.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

public final class ItemAuctionBidBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvBidAmount;

    @NonNull
    public final TextView tvBidAmountLabel;

    @NonNull
    public final TextView tvBidTime;

    @NonNull
    public final TextView tvBidTimeLabel;

    @NonNull
    public final TextView tvBidTitle;

    @NonNull
    public final TextView tvBidder;

    /**
     * Typed only as View, so bind accepts any view class for this id and callers get no
     * widget-specific methods on it.
     */
    @NonNull
    public final View vSplitter;

    /**
     * Private; bind calls it only after all seven lookups have returned non-null views.
     */
    private ItemAuctionBidBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvBidAmount,
            @NonNull TextView tvBidAmountLabel, @NonNull TextView tvBidTime,
            @NonNull TextView tvBidTimeLabel, @NonNull TextView tvBidTitle,
            @NonNull TextView tvBidder, @NonNull View vSplitter) {
        this.rootView = rootView;
        this.tvBidAmount = tvBidAmount;
        this.tvBidAmountLabel = tvBidAmountLabel;
        this.tvBidTime = tvBidTime;
        this.tvBidTimeLabel = tvBidTimeLabel;
        this.tvBidTitle = tvBidTitle;
        this.tvBidder = tvBidder;
        this.vSplitter = vSplitter;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAuctionBidBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAuctionBidBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so inflate returns the row's own root; the parent only shapes its
        // layout params, and attaching happens below only if requested.
        View root = inflater.inflate(R.layout.item_auction_bid, parent, false);
        // A true attachToParent needs a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAuctionBidBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before searching. For example, if tvBidAmount and tvBidAmountLabel are
        // present but tvBidTime is absent, the break leaves id at R.id.tvBidTime, and the
        // exception names that view.
        missingId: {
            id = R.id.tvBidAmount;
            TextView tvBidAmount = ViewBindings.findChildViewById(rootView, id);
            if (tvBidAmount == null) {
                break missingId;
            }

            id = R.id.tvBidAmountLabel;
            TextView tvBidAmountLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvBidAmountLabel == null) {
                break missingId;
            }

            id = R.id.tvBidTime;
            TextView tvBidTime = ViewBindings.findChildViewById(rootView, id);
            if (tvBidTime == null) {
                break missingId;
            }

            id = R.id.tvBidTimeLabel;
            TextView tvBidTimeLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvBidTimeLabel == null) {
                break missingId;
            }

            id = R.id.tvBidTitle;
            TextView tvBidTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvBidTitle == null) {
                break missingId;
            }

            id = R.id.tvBidder;
            TextView tvBidder = ViewBindings.findChildViewById(rootView, id);
            if (tvBidder == null) {
                break missingId;
            }

            id = R.id.vSplitter;
            View vSplitter = ViewBindings.findChildViewById(rootView, id);
            if (vSplitter == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded; the cast requires the inflated root to be
            // a ConstraintLayout.
            return new ItemAuctionBidBinding((ConstraintLayout) rootView, tvBidAmount,
                    tvBidAmountLabel, tvBidTime, tvBidTimeLabel, tvBidTitle, tvBidder, vSplitter);
        }
        // Turns the int id into its package:type/entry resource name, so the error names the view
        // rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
