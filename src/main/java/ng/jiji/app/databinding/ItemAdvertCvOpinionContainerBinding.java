/*
 * Wraps the item_advert_cv_opinion_container layout, whose root is a LinearLayout, in an object
 * that exposes four of its child views as typed fields. The inflate methods build the view tree
 * from the layout and pass its root to bind. Bind looks up each child by id and either returns a
 * complete binding or throws a NullPointerException naming the first id it could not find, so no
 * caller ever receives a partly filled binding.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

public final class ItemAdvertCvOpinionContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final FrameLayout noSentFeedbackLayout;

  @NonNull
  public final LinearLayout opinionTabs;

  @NonNull
  public final TextView showMoreText;

  private ItemAdvertCvOpinionContainerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull FrameLayout noSentFeedbackLayout,
      @NonNull LinearLayout opinionTabs, @NonNull TextView showMoreText) {
    this.rootView = rootView;
    this.container = container;
    this.noSentFeedbackLayout = noSentFeedbackLayout;
    this.opinionTabs = opinionTabs;
    this.showMoreText = showMoreText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdvertCvOpinionContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no parent layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdvertCvOpinionContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the returned view as the layout's own root, which
    // bind needs; a true flag would return the parent instead. When attachToParent is true, parent
    // must not be null, or addView throws.
    View root = inflater.inflate(R.layout.item_advert_cv_opinion_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdvertCvOpinionContainerBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error can name the missing view.
    int id;
    // The lookups run in field order, and the first null breaks out of the labelled block, so
    // later ids are never searched and id still holds the failing one.
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.no_sent_feedback_layout;
      FrameLayout noSentFeedbackLayout = ViewBindings.findChildViewById(rootView, id);
      if (noSentFeedbackLayout == null) {
        break missingId;
      }

      id = R.id.opinion_tabs;
      LinearLayout opinionTabs = ViewBindings.findChildViewById(rootView, id);
      if (opinionTabs == null) {
        break missingId;
      }

      id = R.id.show_more_text;
      TextView showMoreText = ViewBindings.findChildViewById(rootView, id);
      if (showMoreText == null) {
        break missingId;
      }

      // The cast requires the supplied root to be a LinearLayout; any other view type throws
      // ClassCastException here, after all four children were found.
      return new ItemAdvertCvOpinionContainerBinding((LinearLayout) rootView, container,
          noSentFeedbackLayout, opinionTabs, showMoreText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
