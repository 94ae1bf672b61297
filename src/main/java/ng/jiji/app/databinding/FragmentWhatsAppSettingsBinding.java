/*
 * Binds the fragment_whats_app_settings layout: an enable switch, a phone field inside its input
 * layout, save and request-call buttons, an edit card and two linear containers. inflate creates
 * the view tree and passes its root to bind, which looks the eight views up in order. The first
 * one missing ends the lookups with an exception naming its id, so an instance always has all
 * fields set.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;

import ng.jiji.app.R;

public final class FragmentWhatsAppSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton bRequestCall;

  @NonNull
  public final MaterialButton bSaveNumber;

  @NonNull
  public final MaterialCardView cvEdit;

  /**
   * Looked up by its own id rather than through tilPhone, so both fields refer to separate views
   * found under the same root.
   */
  @NonNull
  public final EditText etPhone;

  /**
   * Same type as the root, but this is a child found by id; getRoot returns the outer container,
   * not this one.
   */
  @NonNull
  public final LinearLayout llPhoneNumber;

  @NonNull
  public final LinearLayout llRequestCall;

  @NonNull
  public final SwitchCompat sEnable;

  @NonNull
  public final TextInputLayout tilPhone;

  /**
   * Private; bind creates the instance only after all eight lookups succeed.
   */
  private FragmentWhatsAppSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton bRequestCall, @NonNull MaterialButton bSaveNumber,
      @NonNull MaterialCardView cvEdit, @NonNull EditText etPhone,
      @NonNull LinearLayout llPhoneNumber, @NonNull LinearLayout llRequestCall,
      @NonNull SwitchCompat sEnable, @NonNull TextInputLayout tilPhone) {
    this.rootView = rootView;
    this.bRequestCall = bRequestCall;
    this.bSaveNumber = bSaveNumber;
    this.cvEdit = cvEdit;
    this.etPhone = etPhone;
    this.llPhoneNumber = llPhoneNumber;
    this.llRequestCall = llRequestCall;
    this.sEnable = sEnable;
    this.tilPhone = tilPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWhatsAppSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWhatsAppSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent's layout params but no attach; the addView below does the
    // attaching, and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_whats_app_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWhatsAppSettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each id is recorded before its search, so breaking out leaves id set to the first absent
    // view. Order is bRequestCall, bSaveNumber, cvEdit, etPhone, llPhoneNumber, llRequestCall,
    // sEnable, tilPhone; if etPhone and sEnable are both absent, only etPhone is reported.
    missingId: {
      id = R.id.bRequestCall;
      MaterialButton bRequestCall = ViewBindings.findChildViewById(rootView, id);
      if (bRequestCall == null) {
        break missingId;
      }

      id = R.id.bSaveNumber;
      MaterialButton bSaveNumber = ViewBindings.findChildViewById(rootView, id);
      if (bSaveNumber == null) {
        break missingId;
      }

      id = R.id.cvEdit;
      MaterialCardView cvEdit = ViewBindings.findChildViewById(rootView, id);
      if (cvEdit == null) {
        break missingId;
      }

      id = R.id.etPhone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.llPhoneNumber;
      LinearLayout llPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (llPhoneNumber == null) {
        break missingId;
      }

      id = R.id.llRequestCall;
      LinearLayout llRequestCall = ViewBindings.findChildViewById(rootView, id);
      if (llRequestCall == null) {
        break missingId;
      }

      id = R.id.sEnable;
      SwitchCompat sEnable = ViewBindings.findChildViewById(rootView, id);
      if (sEnable == null) {
        break missingId;
      }

      id = R.id.tilPhone;
      TextInputLayout tilPhone = ViewBindings.findChildViewById(rootView, id);
      if (tilPhone == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, which throws ClassCastException for any other root type.
      return new FragmentWhatsAppSettingsBinding((LinearLayout) rootView, bRequestCall, bSaveNumber,
          cvEdit, etPhone, llPhoneNumber, llRequestCall, sEnable, tilPhone);
    }
    // Converts the stored id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
