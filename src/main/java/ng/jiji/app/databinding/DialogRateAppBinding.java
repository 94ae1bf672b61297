/*
 * Binds the dialog_rate_app layout: a rate button, a Material text field held as wrapper and edit
 * text, five star ImageViews, a project StateView and the LinearLayout root. inflate creates the
 * tree and delegates to bind. bind checks nine child IDs in alphabetical order and builds the
 * binding only when every one resolves. A missing view stops the process with a
 * NullPointerException naming the first unresolved ID.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ng.jiji.app.R;
import ng.jiji.app.views.StateView;

public final class DialogRateAppBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton bRateApp;

  @NonNull
  public final TextInputEditText etInput;

  /**
   * Each star is its own field, not part of an array, so code that handles a rating must address
   * ivFirstStar through ivFifthStar individually.
   */
  @NonNull
  public final ImageView ivFifthStar;

  @NonNull
  public final ImageView ivFirstStar;

  @NonNull
  public final ImageView ivFourStar;

  @NonNull
  public final ImageView ivSecondStar;

  @NonNull
  public final ImageView ivThirdStar;

  /**
   * Looked up with R.id.state_view, not an ID spelled like the field name, so renaming either side
   * changes which view is found.
   */
  @NonNull
  public final StateView stateView;

  /**
   * tilInput is the Material wrapper around etInput. It is checked last, so its absence is
   * reported only when all eight other views exist.
   */
  @NonNull
  public final TextInputLayout tilInput;

  private DialogRateAppBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton bRateApp,
      @NonNull TextInputEditText etInput, @NonNull ImageView ivFifthStar,
      @NonNull ImageView ivFirstStar, @NonNull ImageView ivFourStar,
      @NonNull ImageView ivSecondStar, @NonNull ImageView ivThirdStar, @NonNull StateView stateView,
      @NonNull TextInputLayout tilInput) {
    this.rootView = rootView;
    this.bRateApp = bRateApp;
    this.etInput = etInput;
    this.ivFifthStar = ivFifthStar;
    this.ivFirstStar = ivFirstStar;
    this.ivFourStar = ivFourStar;
    this.ivSecondStar = ivSecondStar;
    this.ivThirdStar = ivThirdStar;
    this.stateView = stateView;
    this.tilInput = tilInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRateAppBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attach false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRateAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always returns the layout root here because attach is false, and bind relies on
    // that to cast it to LinearLayout.
    View root = inflater.inflate(R.layout.dialog_rate_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRateAppBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The stars are checked in alphabetical order of field name (Fifth, First, Four, Second,
    // Third), not in star order. So if ivFirstStar and ivFifthStar are both missing, ivFifthStar
    // is the one reported.
    missingId: {
      id = R.id.bRateApp;
      MaterialButton bRateApp = ViewBindings.findChildViewById(rootView, id);
      if (bRateApp == null) {
        break missingId;
      }

      id = R.id.etInput;
      TextInputEditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.ivFifthStar;
      ImageView ivFifthStar = ViewBindings.findChildViewById(rootView, id);
      if (ivFifthStar == null) {
        break missingId;
      }

      id = R.id.ivFirstStar;
      ImageView ivFirstStar = ViewBindings.findChildViewById(rootView, id);
      if (ivFirstStar == null) {
        break missingId;
      }

      id = R.id.ivFourStar;
      ImageView ivFourStar = ViewBindings.findChildViewById(rootView, id);
      if (ivFourStar == null) {
        break missingId;
      }

      id = R.id.ivSecondStar;
      ImageView ivSecondStar = ViewBindings.findChildViewById(rootView, id);
      if (ivSecondStar == null) {
        break missingId;
      }

      id = R.id.ivThirdStar;
      ImageView ivThirdStar = ViewBindings.findChildViewById(rootView, id);
      if (ivThirdStar == null) {
        break missingId;
      }

      // The one lookup whose ID uses snake case. A StateView lookup that finds a view of another
      // class fails with ClassCastException at this assignment.
      id = R.id.state_view;
      StateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.tilInput;
      TextInputLayout tilInput = ViewBindings.findChildViewById(rootView, id);
      if (tilInput == null) {
        break missingId;
      }

      // All nine children plus the cast root are passed in. The constructor stores them unchanged
      // into final fields.
      return new DialogRateAppBinding((LinearLayout) rootView, bRateApp, etInput, ivFifthStar,
          ivFirstStar, ivFourStar, ivSecondStar, ivThirdStar, stateView, tilInput);
    }
    // id still holds the unresolved ID, and getResourceName gives its readable name, for example
    // one ending in id/state_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
