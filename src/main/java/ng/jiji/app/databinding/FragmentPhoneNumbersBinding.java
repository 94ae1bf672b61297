/*
 * Holds typed references to the fragment_phone_numbers layout: a RecyclerView list plus a card, a
 * LinearLayout and a description TextView. inflate() creates the tree and passes it to bind().
 * bind() requires all four children and a LinearLayout root before returning an instance, and
 * getRoot() then gives the caller the view to display.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;

import ng.jiji.app.R;

public final class FragmentPhoneNumbersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cvBuy;

  @NonNull
  public final LinearLayout llBuyPremium;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvBuyPremiumDescription;

  private FragmentPhoneNumbersBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView cvBuy, @NonNull LinearLayout llBuyPremium,
      @NonNull RecyclerView rvList, @NonNull TextView tvBuyPremiumDescription) {
    this.rootView = rootView;
    this.cvBuy = cvBuy;
    this.llBuyPremium = llBuyPremium;
    this.rvList = rvList;
    this.tvBuyPremiumDescription = tvBuyPremiumDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhoneNumbersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhoneNumbersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root pick up layout params suited to that container. The false flag
    // keeps inflate from returning the parent instead of the root.
    View root = inflater.inflate(R.layout.fragment_phone_numbers, parent, false);
    // A true flag with a null parent fails on addView, so callers passing true must give a
    // container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhoneNumbersBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run cvBuy, llBuyPremium, rvList, tvBuyPremiumDescription in that order. id always
    // holds the one being searched, and the code after this block reports it if it is missing.
    missingId: {
      id = R.id.cvBuy;
      MaterialCardView cvBuy = ViewBindings.findChildViewById(rootView, id);
      if (cvBuy == null) {
        break missingId;
      }

      id = R.id.llBuyPremium;
      LinearLayout llBuyPremium = ViewBindings.findChildViewById(rootView, id);
      if (llBuyPremium == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tvBuyPremiumDescription;
      TextView tvBuyPremiumDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyPremiumDescription == null) {
        break missingId;
      }

      return new FragmentPhoneNumbersBinding((LinearLayout) rootView, cvBuy, llBuyPremium, rvList,
          tvBuyPremiumDescription);
    }
    // Example: a tree with cvBuy and llBuyPremium but no rvList breaks at the third check. The
    // message names rvList, and tvBuyPremiumDescription is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
