/*
 * Gives typed access to the views of the activity_image_preview layout: a LinearLayout root
 * holding a pager, a thumbs list, a title, three menu views and a nested snackbar container. Both
 * inflate overloads end in bind. bind resolves every child once and stores it in a final field, so
 * callers read views from the returned object instead of searching the tree again.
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
import androidx.viewpager.widget.ViewPager;

import ng.jiji.app.R;

public final class ActivityImagePreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View menuPreviewNext;

  @NonNull
  public final View menuPreviewPrev;

  @NonNull
  public final View menuSave;

  @NonNull
  public final ViewPager pager;

  /**
   * Holds a binding object, not a view. Its root is the view found under R.id.snackbar_container,
   * and that container's own children are reached through it.
   */
  @NonNull
  public final ViewSnackbarContainerBinding snackbarContainer;

  @NonNull
  public final RecyclerView thumbs;

  @NonNull
  public final TextView title;

  private ActivityImagePreviewBinding(@NonNull LinearLayout rootView, @NonNull View menuPreviewNext,
      @NonNull View menuPreviewPrev, @NonNull View menuSave, @NonNull ViewPager pager,
      @NonNull ViewSnackbarContainerBinding snackbarContainer, @NonNull RecyclerView thumbs,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.menuPreviewNext = menuPreviewNext;
    this.menuPreviewPrev = menuPreviewPrev;
    this.menuSave = menuSave;
    this.pager = pager;
    this.snackbarContainer = snackbarContainer;
    this.thumbs = thumbs;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the layout is inflated detached and the caller must add getRoot()
    // to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent so layout parameters can be computed for it, but never attaches
    // there; the addView below does that only when asked. With attachToParent true and parent
    // null, parent.addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImagePreviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Each lookup first stores its ID in id. If a lookup returns null and breaks out of the
      // block, id then names exactly the view that was missing. Lookups run in a fixed order and
      // stop at the first absence.
      id = R.id.menu_preview_next;
      View menuPreviewNext = ViewBindings.findChildViewById(rootView, id);
      if (menuPreviewNext == null) {
        break missingId;
      }

      id = R.id.menu_preview_prev;
      View menuPreviewPrev = ViewBindings.findChildViewById(rootView, id);
      if (menuPreviewPrev == null) {
        break missingId;
      }

      id = R.id.menuSave;
      View menuSave = ViewBindings.findChildViewById(rootView, id);
      if (menuSave == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.snackbar_container;
      View snackbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (snackbarContainer == null) {
        break missingId;
      }
      // The nested container is bound right after its root is found, so its own lookups run before
      // thumbs and title are checked.
      ViewSnackbarContainerBinding binding_snackbarContainer = ViewSnackbarContainerBinding.bind(snackbarContainer);

      id = R.id.thumbs;
      RecyclerView thumbs = ViewBindings.findChildViewById(rootView, id);
      if (thumbs == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root type throws ClassCastException
      // here, even though all children were found.
      return new ActivityImagePreviewBinding((LinearLayout) rootView, menuPreviewNext,
          menuPreviewPrev, menuSave, pager, binding_snackbarContainer, thumbs, title);
    }
    // Reached only through break missingId. getResourceName turns the numeric ID into its resource
    // name for the message; for example, a layout lacking the title view fails with the name of
    // R.id.title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
