/*
 * Inflates R.layout.dialog_bottom_discount_start_date and exposes its LinearLayout root with four
 * children found by id: a TextView, an EditText, an AppCompatImageView and a RecyclerView. Every
 * path to an instance goes through bind, which checks all four before the private constructor
 * runs, so the public fields are never null.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

public final class DialogBottomDiscountStartDateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bSave;

  @NonNull
  public final EditText etStartDate;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final RecyclerView rvSuggestions;

  private DialogBottomDiscountStartDateBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bSave, @NonNull EditText etStartDate, @NonNull AppCompatImageView ivClose,
      @NonNull RecyclerView rvSuggestions) {
    this.rootView = rootView;
    this.bSave = bSave;
    this.etStartDate = etStartDate;
    this.ivClose = ivClose;
    this.rvSuggestions = rvSuggestions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomDiscountStartDateBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form for callers that attach the root themselves; a null parent means no layout params
    // come from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomDiscountStartDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_bottom_discount_start_date, parent, false);
    // Attaching after inflation, rather than through the inflater, keeps the returned root the
    // LinearLayout that bind expects.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomDiscountStartDateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups go bSave, etStartDate, ivClose, rvSuggestions; the first one returning null breaks
    // out with id still set to it, so only that view is reported even if later ones are absent
    // too.
    missingId: {
      id = R.id.bSave;
      TextView bSave = ViewBindings.findChildViewById(rootView, id);
      if (bSave == null) {
        break missingId;
      }

      id = R.id.etStartDate;
      EditText etStartDate = ViewBindings.findChildViewById(rootView, id);
      if (etStartDate == null) {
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

      // Runs only when all four lookups returned views.
      return new DialogBottomDiscountStartDateBinding((LinearLayout) rootView, bSave, etStartDate,
          ivClose, rvSuggestions);
    }
    // Reached solely through a break; the thrown NullPointerException names the view id the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
