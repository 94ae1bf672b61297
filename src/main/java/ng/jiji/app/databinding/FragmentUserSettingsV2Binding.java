/*
 * Binds the user settings layout to typed references for thirty views. These include the name,
 * birthday and sex fields, the region selector, the profile photo, the loading indicator and three
 * social sign-in rows, each made of a cell, an icon, a label and a switch. The inflate overloads
 * create the tree and hand it to bind. bind resolves every id in declaration order and passes the
 * results to the private constructor. A binding is returned only when every view was found, so
 * callers may use any field without null checks.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;
import ng.jiji.views.edittext.MaterialEditTextFocusHandled;
import ng.jiji.app.views.form.FieldCachedSelectAttr;
import ng.jiji.app.views.image.AvatarImageView;
import ng.jiji.app.views.layouts.StatelessFrameLayout;
import ng.jiji.app.views.RoundProgressBar;

public final class FragmentUserSettingsV2Binding implements ViewBinding {
  /**
   * Typed as StatelessFrameLayout, so bind requires the layout's root to be exactly that class or
   * a subclass of it.
   */
  @NonNull
  private final StatelessFrameLayout rootView;

  @NonNull
  public final AppCompatImageView anchor;

  @NonNull
  public final MaterialEditTextFocusHandled birthday;

  /**
   * Declared as plain View, so any widget class in the layout satisfies the lookup, but callers
   * get only the View API.
   */
  @NonNull
  public final View editBg;

  /**
   * facebookCell, googleCell and truecallerCell each pair with an ic, a text and a switch field of
   * the same suffix. All twelve are looked up individually, so a row missing any one part fails
   * the whole binding.
   */
  @NonNull
  public final ConstraintLayout facebookCell;

  /**
   * firstName and lastName each have an error TextView, while birthday and sex are edit fields
   * with no error label in this binding.
   */
  @NonNull
  public final MaterialEditTextFocusHandled firstName;

  @NonNull
  public final TextView firstNameError;

  @NonNull
  public final ConstraintLayout googleCell;

  /**
   * The three icons have three different declared types: AppCompatImageView, ImageView and
   * AvatarImageView. Each must match the class used in the layout, or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final AppCompatImageView icFacebook;

  @NonNull
  public final ImageView icGoogle;

  @NonNull
  public final ImageView icSocialNetworkHint;

  @NonNull
  public final AvatarImageView icTruecaller;

  @NonNull
  public final MaterialEditTextFocusHandled lastName;

  @NonNull
  public final TextView lastNameError;

  @NonNull
  public final RoundProgressBar loadingProgress;

  @NonNull
  public final AvatarImageView profilePhoto;

  @NonNull
  public final FieldCachedSelectAttr region;

  @NonNull
  public final Button save;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final MaterialEditTextFocusHandled sex;

  @NonNull
  public final TextView socialNetworksHint;

  @NonNull
  public final SwipeRefreshLayout swipe;

  @NonNull
  public final SwitchCompat switchFacebook;

  @NonNull
  public final SwitchCompat switchGoogle;

  @NonNull
  public final SwitchCompat switchTruecaller;

  @NonNull
  public final TextView textFacebook;

  @NonNull
  public final TextView textGoogle;

  @NonNull
  public final TextView textState;

  @NonNull
  public final TextView textTruecaller;

  @NonNull
  public final ConstraintLayout truecallerCell;

  @NonNull
  public final View vSplitter;

  /**
   * Takes the root plus thirty views in declaration order. Seven parameters share the type
   * TextView and several others repeat types too, so swapping two arguments in bind would still
   * compile and silently point fields at the wrong views.
   */
  private FragmentUserSettingsV2Binding(@NonNull StatelessFrameLayout rootView,
      @NonNull AppCompatImageView anchor, @NonNull MaterialEditTextFocusHandled birthday,
      @NonNull View editBg, @NonNull ConstraintLayout facebookCell,
      @NonNull MaterialEditTextFocusHandled firstName, @NonNull TextView firstNameError,
      @NonNull ConstraintLayout googleCell, @NonNull AppCompatImageView icFacebook,
      @NonNull ImageView icGoogle, @NonNull ImageView icSocialNetworkHint,
      @NonNull AvatarImageView icTruecaller, @NonNull MaterialEditTextFocusHandled lastName,
      @NonNull TextView lastNameError, @NonNull RoundProgressBar loadingProgress,
      @NonNull AvatarImageView profilePhoto, @NonNull FieldCachedSelectAttr region,
      @NonNull Button save, @NonNull ScrollView scrollView,
      @NonNull MaterialEditTextFocusHandled sex, @NonNull TextView socialNetworksHint,
      @NonNull SwipeRefreshLayout swipe, @NonNull SwitchCompat switchFacebook,
      @NonNull SwitchCompat switchGoogle, @NonNull SwitchCompat switchTruecaller,
      @NonNull TextView textFacebook, @NonNull TextView textGoogle, @NonNull TextView textState,
      @NonNull TextView textTruecaller, @NonNull ConstraintLayout truecallerCell,
      @NonNull View vSplitter) {
    this.rootView = rootView;
    this.anchor = anchor;
    this.birthday = birthday;
    this.editBg = editBg;
    this.facebookCell = facebookCell;
    this.firstName = firstName;
    this.firstNameError = firstNameError;
    this.googleCell = googleCell;
    this.icFacebook = icFacebook;
    this.icGoogle = icGoogle;
    this.icSocialNetworkHint = icSocialNetworkHint;
    this.icTruecaller = icTruecaller;
    this.lastName = lastName;
    this.lastNameError = lastNameError;
    this.loadingProgress = loadingProgress;
    this.profilePhoto = profilePhoto;
    this.region = region;
    this.save = save;
    this.scrollView = scrollView;
    this.sex = sex;
    this.socialNetworksHint = socialNetworksHint;
    this.swipe = swipe;
    this.switchFacebook = switchFacebook;
    this.switchGoogle = switchGoogle;
    this.switchTruecaller = switchTruecaller;
    this.textFacebook = textFacebook;
    this.textGoogle = textGoogle;
    this.textState = textState;
    this.textTruecaller = textTruecaller;
    this.truecallerCell = truecallerCell;
    this.vSplitter = vSplitter;
  }

  /**
   * Returns the narrower root type, so callers can use StatelessFrameLayout members without a
   * cast.
   */
  @Override
  @NonNull
  public StatelessFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserSettingsV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes have no container to apply to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserSettingsV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater only uses parent for layout parameters. Attaching is done
    // below, and it requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_user_settings_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths converge here, so id checking happens in one place.
    return bind(root);
  }

  @NonNull
  public static FragmentUserSettingsV2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The shared id variable always holds the id being checked, so breaking out of the labelled
    // block carries the first missing id to the error path below.
    missingId: {
      id = R.id.anchor;
      // The generic lookup infers its return type from this declaration. A layout view of another
      // class fails with ClassCastException at this line, not with the missing-view exception.
      AppCompatImageView anchor = ViewBindings.findChildViewById(rootView, id);
      if (anchor == null) {
        break missingId;
      }

      id = R.id.birthday;
      MaterialEditTextFocusHandled birthday = ViewBindings.findChildViewById(rootView, id);
      if (birthday == null) {
        break missingId;
      }

      id = R.id.edit_bg;
      // With a View target, only absence can fail this step, never the type.
      View editBg = ViewBindings.findChildViewById(rootView, id);
      if (editBg == null) {
        break missingId;
      }

      id = R.id.facebook_cell;
      ConstraintLayout facebookCell = ViewBindings.findChildViewById(rootView, id);
      if (facebookCell == null) {
        break missingId;
      }

      id = R.id.first_name;
      MaterialEditTextFocusHandled firstName = ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.first_name_error;
      TextView firstNameError = ViewBindings.findChildViewById(rootView, id);
      if (firstNameError == null) {
        break missingId;
      }

      id = R.id.google_cell;
      ConstraintLayout googleCell = ViewBindings.findChildViewById(rootView, id);
      if (googleCell == null) {
        break missingId;
      }

      id = R.id.ic_facebook;
      AppCompatImageView icFacebook = ViewBindings.findChildViewById(rootView, id);
      if (icFacebook == null) {
        break missingId;
      }

      id = R.id.ic_google;
      ImageView icGoogle = ViewBindings.findChildViewById(rootView, id);
      if (icGoogle == null) {
        break missingId;
      }

      id = R.id.ic_social_network_hint;
      ImageView icSocialNetworkHint = ViewBindings.findChildViewById(rootView, id);
      if (icSocialNetworkHint == null) {
        break missingId;
      }

      id = R.id.ic_truecaller;
      AvatarImageView icTruecaller = ViewBindings.findChildViewById(rootView, id);
      if (icTruecaller == null) {
        break missingId;
      }

      id = R.id.last_name;
      MaterialEditTextFocusHandled lastName = ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
        break missingId;
      }

      id = R.id.last_name_error;
      TextView lastNameError = ViewBindings.findChildViewById(rootView, id);
      if (lastNameError == null) {
        break missingId;
      }

      // The R.id constants are referenced by name, mixing snake_case and camelCase ids. Renaming
      // an id in the layout removes its constant and this line stops compiling until it is
      // updated.
      id = R.id.loadingProgress;
      RoundProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      // profilePhoto shares the AvatarImageView type with icTruecaller. Both must be that class in
      // the layout.
      id = R.id.profile_photo;
      AvatarImageView profilePhoto = ViewBindings.findChildViewById(rootView, id);
      if (profilePhoto == null) {
        break missingId;
      }

      id = R.id.region;
      // This is the only view of type FieldCachedSelectAttr, so the layout must declare that exact
      // class or a subclass at this id.
      FieldCachedSelectAttr region = ViewBindings.findChildViewById(rootView, id);
      if (region == null) {
        break missingId;
      }

      id = R.id.save;
      Button save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.sex;
      MaterialEditTextFocusHandled sex = ViewBindings.findChildViewById(rootView, id);
      if (sex == null) {
        break missingId;
      }

      id = R.id.social_networks_hint;
      TextView socialNetworksHint = ViewBindings.findChildViewById(rootView, id);
      if (socialNetworksHint == null) {
        break missingId;
      }

      id = R.id.swipe;
      SwipeRefreshLayout swipe = ViewBindings.findChildViewById(rootView, id);
      if (swipe == null) {
        break missingId;
      }

      // The three switches are looked up consecutively. If several are missing, the reported name
      // is switch_facebook, because it comes first.
      id = R.id.switch_facebook;
      SwitchCompat switchFacebook = ViewBindings.findChildViewById(rootView, id);
      if (switchFacebook == null) {
        break missingId;
      }

      id = R.id.switch_google;
      SwitchCompat switchGoogle = ViewBindings.findChildViewById(rootView, id);
      if (switchGoogle == null) {
        break missingId;
      }

      id = R.id.switch_truecaller;
      SwitchCompat switchTruecaller = ViewBindings.findChildViewById(rootView, id);
      if (switchTruecaller == null) {
        break missingId;
      }

      id = R.id.text_facebook;
      TextView textFacebook = ViewBindings.findChildViewById(rootView, id);
      if (textFacebook == null) {
        break missingId;
      }

      id = R.id.text_google;
      TextView textGoogle = ViewBindings.findChildViewById(rootView, id);
      if (textGoogle == null) {
        break missingId;
      }

      id = R.id.textState;
      TextView textState = ViewBindings.findChildViewById(rootView, id);
      if (textState == null) {
        break missingId;
      }

      id = R.id.text_truecaller;
      TextView textTruecaller = ViewBindings.findChildViewById(rootView, id);
      if (textTruecaller == null) {
        break missingId;
      }

      id = R.id.truecaller_cell;
      ConstraintLayout truecallerCell = ViewBindings.findChildViewById(rootView, id);
      if (truecallerCell == null) {
        break missingId;
      }

      // This is the last of the thirty checks. Passing it means every field given to the
      // constructor below is non-null.
      id = R.id.vSplitter;
      View vSplitter = ViewBindings.findChildViewById(rootView, id);
      if (vSplitter == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order exactly. The root cast requires a
      // StatelessFrameLayout, or ClassCastException is thrown.
      return new FragmentUserSettingsV2Binding((StatelessFrameLayout) rootView, anchor, birthday,
          editBg, facebookCell, firstName, firstNameError, googleCell, icFacebook, icGoogle,
          icSocialNetworkHint, icTruecaller, lastName, lastNameError, loadingProgress, profilePhoto,
          region, save, scrollView, sex, socialNetworksHint, swipe, switchFacebook, switchGoogle,
          switchTruecaller, textFacebook, textGoogle, textState, textTruecaller, truecallerCell,
          vSplitter);
    }
    // Converts the numeric id to its package:id/entry name, for example package:id/switch_google,
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
