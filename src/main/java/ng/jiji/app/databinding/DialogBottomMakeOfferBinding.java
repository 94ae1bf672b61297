/*
 * Inflates R.layout.dialog_bottom_make_offer and holds its LinearLayout root with five children
 * found by id: a MaterialButton, an EditText, an AppCompatImageView, a RecyclerView and a
 * TextInputLayout. Creation always runs through bind, which checks every child before calling the
 * private constructor, so callers may use any field without null checks.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import ng.jiji.app.R;

public final class DialogBottomMakeOfferBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton bSend;

  @NonNull
  public final EditText etBid;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final RecyclerView rvSuggestions;

  @NonNull
  public final TextInputLayout tilBid;

  private DialogBottomMakeOfferBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton bSend, @NonNull EditText etBid, @NonNull AppCompatImageView ivClose,
      @NonNull RecyclerView rvSuggestions, @NonNull TextInputLayout tilBid) {
    this.rootView = rootView;
    this.bSend = bSend;
    this.etBid = etBid;
    this.ivClose = ivClose;
    this.rvSuggestions = rvSuggestions;
    this.tilBid = tilBid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Hands back the view bind received; this is the view to attach or show.
    return rootView;
  }

  @NonNull
  public static DialogBottomMakeOfferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomMakeOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root, never parent; attaching is
    // a separate step done only when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_bottom_make_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomMakeOfferBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each check sets id first, so at a break id names the view not found; if tilBid alone were
    // absent, the four earlier lookups would succeed and the error would name tilBid.
    missingId: {
      id = R.id.bSend;
      MaterialButton bSend = ViewBindings.findChildViewById(rootView, id);
      if (bSend == null) {
        break missingId;
      }

      id = R.id.etBid;
      EditText etBid = ViewBindings.findChildViewById(rootView, id);
      if (etBid == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rvSuggestions;
      RecyclerView rvSuggestions = ViewBindings.findChildViewById(rootView, id);
      if (rvSuggestions == null) {
        break missingId;
      }

      id = R.id.tilBid;
      // The assignment casts the found view to TextInputLayout, so a view of another class under
      // this id throws ClassCastException.
      TextInputLayout tilBid = ViewBindings.findChildViewById(rootView, id);
      if (tilBid == null) {
        break missingId;
      }

      return new DialogBottomMakeOfferBinding((LinearLayout) rootView, bSend, etBid, ivClose,
          rvSuggestions, tilBid);
    }
    // Only reached by a break, with id on the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
