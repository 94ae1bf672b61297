/*
 * Binds the item_change_language layout, whose LinearLayout root holds a check icon and two text
 * views, to typed fields. Both inflate methods end in bind, which looks up the three children in a
 * fixed order and throws on the first absent one. The root is exposed twice, as getRoot and as
 * changeLanguageLlBackground, so both refer to the same LinearLayout.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

public final class ItemChangeLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView changeLanguageIvChecked;

  @NonNull
  public final LinearLayout changeLanguageLlBackground;

  @NonNull
  public final TextView changeLanguageTvName;

  @NonNull
  public final TextView changeLanguageTvNameRecommended;

  private ItemChangeLanguageBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView changeLanguageIvChecked,
      @NonNull LinearLayout changeLanguageLlBackground, @NonNull TextView changeLanguageTvName,
      @NonNull TextView changeLanguageTvNameRecommended) {
    this.rootView = rootView;
    this.changeLanguageIvChecked = changeLanguageIvChecked;
    this.changeLanguageLlBackground = changeLanguageLlBackground;
    this.changeLanguageTvName = changeLanguageTvName;
    this.changeLanguageTvNameRecommended = changeLanguageTvNameRecommended;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChangeLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChangeLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns this layout's root, which bind needs.
    // Attaching, when asked for, is done by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_change_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChangeLanguageBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.change_language_iv_checked;
      AppCompatImageView changeLanguageIvChecked = ViewBindings.findChildViewById(rootView, id);
      if (changeLanguageIvChecked == null) {
        break missingId;
      }

      // No lookup is needed here because the root fills this role. id is left unchanged, still
      // holding change_language_iv_checked, but that value is only read after a break.
      LinearLayout changeLanguageLlBackground = (LinearLayout) rootView;

      id = R.id.change_language_tv_name;
      TextView changeLanguageTvName = ViewBindings.findChildViewById(rootView, id);
      if (changeLanguageTvName == null) {
        break missingId;
      }

      id = R.id.change_language_tv_name_recommended;
      // The recommended label is required just like the plain name; a layout without it fails
      // here.
      TextView changeLanguageTvNameRecommended = ViewBindings.findChildViewById(rootView, id);
      if (changeLanguageTvNameRecommended == null) {
        break missingId;
      }

      return new ItemChangeLanguageBinding((LinearLayout) rootView, changeLanguageIvChecked,
          changeLanguageLlBackground, changeLanguageTvName, changeLanguageTvNameRecommended);
    }
    // If change_language_tv_name is missing, id was set to it just before the failed check, so the
    // message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
