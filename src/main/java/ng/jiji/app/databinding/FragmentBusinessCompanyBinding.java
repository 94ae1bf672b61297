/*
 * Inflates or wraps the business company form layout: a LinearLayout root holding a
 * MaterialButton, four EditTexts, four TextInputLayouts, and two each of ImageView, LinearLayout
 * and TextView. inflate creates the hierarchy detached, attaches it to the parent only on request,
 * and passes it to bind. bind resolves all fifteen children by id in field order and throws
 * NullPointerException naming the first absent id, so the private constructor is reached only with
 * every view present. All fields are public and final, so the binding never changes after it is
 * built.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import ng.jiji.app.R;

public final class FragmentBusinessCompanyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton bSave;

  @NonNull
  public final EditText etDescription;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etSlug;

  @NonNull
  public final EditText etWebSite;

  @NonNull
  public final ImageView ivSlugLastStatus;

  @NonNull
  public final ImageView ivWebSiteStatus;

  @NonNull
  public final LinearLayout llSlugLastStatus;

  @NonNull
  public final LinearLayout llWebSiteStatus;

  @NonNull
  public final TextInputLayout tilDescription;

  @NonNull
  public final TextInputLayout tilName;

  @NonNull
  public final TextInputLayout tilSlug;

  @NonNull
  public final TextInputLayout tilWebSite;

  @NonNull
  public final TextView tvSlugLastStatus;

  @NonNull
  public final TextView tvWebSiteStatus;

  /**
   * Parameter order must match the argument order in bind's return statement. Several parameters
   * share a type, so a swapped pair would still compile and bind the wrong view.
   */
  private FragmentBusinessCompanyBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton bSave, @NonNull EditText etDescription, @NonNull EditText etName,
      @NonNull EditText etSlug, @NonNull EditText etWebSite, @NonNull ImageView ivSlugLastStatus,
      @NonNull ImageView ivWebSiteStatus, @NonNull LinearLayout llSlugLastStatus,
      @NonNull LinearLayout llWebSiteStatus, @NonNull TextInputLayout tilDescription,
      @NonNull TextInputLayout tilName, @NonNull TextInputLayout tilSlug,
      @NonNull TextInputLayout tilWebSite, @NonNull TextView tvSlugLastStatus,
      @NonNull TextView tvWebSiteStatus) {
    this.rootView = rootView;
    this.bSave = bSave;
    this.etDescription = etDescription;
    this.etName = etName;
    this.etSlug = etSlug;
    this.etWebSite = etWebSite;
    this.ivSlugLastStatus = ivSlugLastStatus;
    this.ivWebSiteStatus = ivWebSiteStatus;
    this.llSlugLastStatus = llSlugLastStatus;
    this.llWebSiteStatus = llWebSiteStatus;
    this.tilDescription = tilDescription;
    this.tilName = tilName;
    this.tilSlug = tilSlug;
    this.tilWebSite = tilWebSite;
    this.tvSlugLastStatus = tvSlugLastStatus;
    this.tvWebSiteStatus = tvWebSiteStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBusinessCompanyBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and attachToParent false, so the
    // root carries no parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBusinessCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root. Passing parent still lets
    // the inflater derive layout parameters from it.
    View root = inflater.inflate(R.layout.fragment_business_company, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBusinessCompanyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id holds the id of the current lookup. A break jumps past the constructor call with id still
    // set to the view that was not found.
    missingId: {
      id = R.id.bSave;
      MaterialButton bSave = ViewBindings.findChildViewById(rootView, id);
      if (bSave == null) {
        break missingId;
      }

      id = R.id.etDescription;
      // Because the lookup is generic, a view under R.id.etDescription that is not an EditText
      // raises ClassCastException here instead of reaching the null check.
      EditText etDescription = ViewBindings.findChildViewById(rootView, id);
      if (etDescription == null) {
        break missingId;
      }

      id = R.id.etName;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.etSlug;
      EditText etSlug = ViewBindings.findChildViewById(rootView, id);
      if (etSlug == null) {
        break missingId;
      }

      id = R.id.etWebSite;
      EditText etWebSite = ViewBindings.findChildViewById(rootView, id);
      if (etWebSite == null) {
        break missingId;
      }

      id = R.id.ivSlugLastStatus;
      ImageView ivSlugLastStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivSlugLastStatus == null) {
        break missingId;
      }

      id = R.id.ivWebSiteStatus;
      ImageView ivWebSiteStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivWebSiteStatus == null) {
        break missingId;
      }

      id = R.id.llSlugLastStatus;
      LinearLayout llSlugLastStatus = ViewBindings.findChildViewById(rootView, id);
      if (llSlugLastStatus == null) {
        break missingId;
      }

      id = R.id.llWebSiteStatus;
      LinearLayout llWebSiteStatus = ViewBindings.findChildViewById(rootView, id);
      if (llWebSiteStatus == null) {
        break missingId;
      }

      // The TextInputLayout lookups are separate from the EditText lookups above. Finding etName
      // does not mean tilName exists, so each view is checked on its own.
      id = R.id.tilDescription;
      TextInputLayout tilDescription = ViewBindings.findChildViewById(rootView, id);
      if (tilDescription == null) {
        break missingId;
      }

      id = R.id.tilName;
      TextInputLayout tilName = ViewBindings.findChildViewById(rootView, id);
      if (tilName == null) {
        break missingId;
      }

      id = R.id.tilSlug;
      TextInputLayout tilSlug = ViewBindings.findChildViewById(rootView, id);
      if (tilSlug == null) {
        break missingId;
      }

      id = R.id.tilWebSite;
      TextInputLayout tilWebSite = ViewBindings.findChildViewById(rootView, id);
      if (tilWebSite == null) {
        break missingId;
      }

      id = R.id.tvSlugLastStatus;
      TextView tvSlugLastStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvSlugLastStatus == null) {
        break missingId;
      }

      id = R.id.tvWebSiteStatus;
      TextView tvWebSiteStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvWebSiteStatus == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeed. For example, if only tvWebSiteStatus were
      // missing, the fourteen earlier views would be found and dropped, and the exception would
      // name tvWebSiteStatus.
      return new FragmentBusinessCompanyBinding((LinearLayout) rootView, bSave, etDescription,
          etName, etSlug, etWebSite, ivSlugLastStatus, ivWebSiteStatus, llSlugLastStatus,
          llWebSiteStatus, tilDescription, tilName, tilSlug, tilWebSite, tvSlugLastStatus,
          tvWebSiteStatus);
    }
    // getResourceName turns the stored int id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
