/*
 * Binds the fragment_leave_feedback layout: a ScrollView holding three LinearLayouts, a
 * HorizontalScrollView, an AppCompatImageView, a MaterialButton and a text view. inflate builds
 * the view tree and passes it to bind, which resolves seven ids one by one. bind either returns a
 * fully populated binding or throws, naming the first id it could not find. Fields are final and
 * set once in the private constructor, so the same view objects stay bound for the binding's life.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ng.jiji.app.R;

public final class FragmentLeaveFeedbackBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout attachmentsContainer;

  @NonNull
  public final HorizontalScrollView attachmentsScroll;

  @NonNull
  public final LinearLayout formContainer;

  /**
   * Declared as AppCompatImageView, so the lookup in bind must find that class or a subclass under
   * ivAddImage.
   */
  @NonNull
  public final AppCompatImageView ivAddImage;

  @NonNull
  public final MaterialButton leaveFeedback;

  @NonNull
  public final LinearLayout llAddPhoto;

  @NonNull
  public final TextView tvAddPhoto;

  private FragmentLeaveFeedbackBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout attachmentsContainer, @NonNull HorizontalScrollView attachmentsScroll,
      @NonNull LinearLayout formContainer, @NonNull AppCompatImageView ivAddImage,
      @NonNull MaterialButton leaveFeedback, @NonNull LinearLayout llAddPhoto,
      @NonNull TextView tvAddPhoto) {
    this.rootView = rootView;
    this.attachmentsContainer = attachmentsContainer;
    this.attachmentsScroll = attachmentsScroll;
    this.formContainer = formContainer;
    this.ivAddImage = ivAddImage;
    this.leaveFeedback = leaveFeedback;
    this.llAddPhoto = llAddPhoto;
    this.tvAddPhoto = tvAddPhoto;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLeaveFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLeaveFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent but not attached by the inflater, so the View returned
    // is the ScrollView itself and never the parent.
    View root = inflater.inflate(R.layout.fragment_leave_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLeaveFeedbackBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.attachmentsContainer;
      LinearLayout attachmentsContainer = ViewBindings.findChildViewById(rootView, id);
      if (attachmentsContainer == null) {
        break missingId;
      }

      id = R.id.attachmentsScroll;
      HorizontalScrollView attachmentsScroll = ViewBindings.findChildViewById(rootView, id);
      if (attachmentsScroll == null) {
        break missingId;
      }

      // The ids form_container and leave_feedback map to the camel-case fields formContainer and
      // leaveFeedback; renaming an id in the layout changes the R.id constant used here.
      id = R.id.form_container;
      LinearLayout formContainer = ViewBindings.findChildViewById(rootView, id);
      if (formContainer == null) {
        break missingId;
      }

      id = R.id.ivAddImage;
      AppCompatImageView ivAddImage = ViewBindings.findChildViewById(rootView, id);
      if (ivAddImage == null) {
        break missingId;
      }

      id = R.id.leave_feedback;
      MaterialButton leaveFeedback = ViewBindings.findChildViewById(rootView, id);
      if (leaveFeedback == null) {
        break missingId;
      }

      id = R.id.llAddPhoto;
      LinearLayout llAddPhoto = ViewBindings.findChildViewById(rootView, id);
      if (llAddPhoto == null) {
        break missingId;
      }

      // This is the last lookup; if only this view is missing, the six views already found are
      // discarded and the exception names tvAddPhoto.
      id = R.id.tvAddPhoto;
      TextView tvAddPhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvAddPhoto == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ScrollView.
      return new FragmentLeaveFeedbackBinding((ScrollView) rootView, attachmentsContainer,
          attachmentsScroll, formContainer, ivAddImage, leaveFeedback, llAddPhoto, tvAddPhoto);
    }
    // Example: a layout lacking llAddPhoto breaks out at that check, and the message ends in
    // ":id/llAddPhoto".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
