/*
 * Binds the block_confirm_phone layout, whose root is a CardView, to typed references for that
 * root and its confirm_phone TextView. Both inflate overloads end in bind, and bind can also take
 * a root that is already inflated. The private constructor runs only after the child lookup
 * succeeds.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

public final class BlockConfirmPhoneBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView confirmPhone;

  /**
   * bind never searches for this view: it is the root itself, so it is always the same CardView
   * that getRoot returns.
   */
  @NonNull
  public final CardView confirmPhoneBlock;

  private BlockConfirmPhoneBinding(@NonNull CardView rootView, @NonNull TextView confirmPhone,
      @NonNull CardView confirmPhoneBlock) {
    this.rootView = rootView;
    this.confirmPhone = confirmPhone;
    this.confirmPhoneBlock = confirmPhoneBlock;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockConfirmPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockConfirmPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so a non-null parent only supplies layout parameters. When
    // attachToParent is true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.block_confirm_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockConfirmPhoneBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.confirm_phone;
      TextView confirmPhone = ViewBindings.findChildViewById(rootView, id);
      if (confirmPhone == null) {
        break missingId;
      }

      // Both casts throw ClassCastException if the root passed to bind is not a CardView.
      CardView confirmPhoneBlock = (CardView) rootView;

      return new BlockConfirmPhoneBinding((CardView) rootView, confirmPhone, confirmPhoneBlock);
    }
    // getResourceName turns the numeric id into its full resource name, so the exception message
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
