/*
 * Binds the views of the item_agent_company_list layout, a FrameLayout root with six required
 * children, to typed fields. inflate builds the tree and passes it to bind. bind looks up adDate,
 * adImage, adPhone, adStatus, adTitle and discount in that order and throws on the first absent
 * one, so a returned binding holds them all. itemCompany is never looked up: it is the root
 * itself, the same object getRoot returns.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;
import ng.jiji.app.views.image.RoundedImageView;

public final class ItemAgentCompanyListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView adDate;

  @NonNull
  public final RoundedImageView adImage;

  @NonNull
  public final TextView adPhone;

  @NonNull
  public final TextView adStatus;

  @NonNull
  public final TextView adTitle;

  @NonNull
  public final TextView discount;

  @NonNull
  public final FrameLayout itemCompany;

  private ItemAgentCompanyListBinding(@NonNull FrameLayout rootView, @NonNull TextView adDate,
      @NonNull RoundedImageView adImage, @NonNull TextView adPhone, @NonNull TextView adStatus,
      @NonNull TextView adTitle, @NonNull TextView discount, @NonNull FrameLayout itemCompany) {
    this.rootView = rootView;
    this.adDate = adDate;
    this.adImage = adImage;
    this.adPhone = adPhone;
    this.adStatus = adStatus;
    this.adTitle = adTitle;
    this.discount = discount;
    this.itemCompany = itemCompany;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAgentCompanyListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the result unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAgentCompanyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the view is added by hand below. Passing attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_agent_company_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAgentCompanyListBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.adDate;
      TextView adDate = ViewBindings.findChildViewById(rootView, id);
      if (adDate == null) {
        break missingId;
      }

      id = R.id.adImage;
      // The lookup's cast enforces the declared RoundedImageView type. A plain ImageView with this
      // id throws ClassCastException instead of producing a missing-view error.
      RoundedImageView adImage = ViewBindings.findChildViewById(rootView, id);
      if (adImage == null) {
        break missingId;
      }

      id = R.id.adPhone;
      TextView adPhone = ViewBindings.findChildViewById(rootView, id);
      if (adPhone == null) {
        break missingId;
      }

      id = R.id.adStatus;
      TextView adStatus = ViewBindings.findChildViewById(rootView, id);
      if (adStatus == null) {
        break missingId;
      }

      id = R.id.adTitle;
      TextView adTitle = ViewBindings.findChildViewById(rootView, id);
      if (adTitle == null) {
        break missingId;
      }

      id = R.id.discount;
      TextView discount = ViewBindings.findChildViewById(rootView, id);
      if (discount == null) {
        break missingId;
      }

      // The root is cast to FrameLayout here and again in the constructor call, so both fields end
      // up pointing to the same view.
      FrameLayout itemCompany = (FrameLayout) rootView;

      return new ItemAgentCompanyListBinding((FrameLayout) rootView, adDate, adImage, adPhone,
          adStatus, adTitle, discount, itemCompany);
    }
    // Only a break reaches this line, so id holds the lookup that failed. If adDate and discount
    // are both absent, the message names adDate, because adDate is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
