/*
 * Binds the dialog_bottom_change_language layout. inflate builds the view tree and passes its root
 * to bind. bind finds the languages RecyclerView and the title text by id and keeps them, with the
 * LinearLayout root, in final fields. Each lookup runs once, in bind, so later access is a plain
 * field read.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

public final class DialogBottomChangeLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView changeLanguageRvLanguages;

  @NonNull
  public final TextView changeLanguageTvTitle;

  private DialogBottomChangeLanguageBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView changeLanguageRvLanguages,
      @NonNull TextView changeLanguageTvTitle) {
    this.rootView = rootView;
    this.changeLanguageRvLanguages = changeLanguageRvLanguages;
    this.changeLanguageTvTitle = changeLanguageTvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomChangeLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params and stays detached until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomChangeLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_bottom_change_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomChangeLanguageBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error code below it. id is set
    // before each lookup, so it names the view that was missing. Lookups run in field order, so
    // the first absent view is the one reported.
    missingId: {
      id = R.id.change_language_rv_languages;
      RecyclerView changeLanguageRvLanguages = ViewBindings.findChildViewById(rootView, id);
      if (changeLanguageRvLanguages == null) {
        break missingId;
      }

      id = R.id.change_language_tv_title;
      TextView changeLanguageTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (changeLanguageTvTitle == null) {
        break missingId;
      }

      return new DialogBottomChangeLanguageBinding((LinearLayout) rootView,
          changeLanguageRvLanguages, changeLanguageTvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
