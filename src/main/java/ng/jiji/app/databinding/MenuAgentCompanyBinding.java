/*
 * Binds the menu_agent_company layout to public final fields: a LinearLayout root with two
 * AppCompatImageViews, a TextView and an ImageButton. Each inflate overload inflates the layout
 * and ends in bind. bind finds the four children by id and builds the instance, or throws naming
 * the first missing id.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

public final class MenuAgentCompanyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final AppCompatImageView more;

  @NonNull
  public final TextView title;

  /**
   * Bound from the id toggle_page. It is the only field whose name is spelled differently from its
   * id.
   */
  @NonNull
  public final ImageButton togglePage;

  private MenuAgentCompanyBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView back, @NonNull AppCompatImageView more,
      @NonNull TextView title, @NonNull ImageButton togglePage) {
    this.rootView = rootView;
    this.back = back;
    this.more = more;
    this.title = title;
    this.togglePage = togglePage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuAgentCompanyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuAgentCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters. addView below attaches the view, so
    // bind gets the new root instead of the parent.
    View root = inflater.inflate(R.layout.menu_agent_company, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuAgentCompanyBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run back, more, title, then toggle_page. A missing view breaks out with id set to
    // it, so with both more and title absent, the message names more.
    missingId: {
      id = R.id.back;
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.more;
      AppCompatImageView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toggle_page;
      ImageButton togglePage = ViewBindings.findChildViewById(rootView, id);
      if (togglePage == null) {
        break missingId;
      }

      // Only reached when all four lookups returned a view; the root is cast to LinearLayout here.
      return new MenuAgentCompanyBinding((LinearLayout) rootView, back, more, title, togglePage);
    }
    // The message names the first missing id by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
