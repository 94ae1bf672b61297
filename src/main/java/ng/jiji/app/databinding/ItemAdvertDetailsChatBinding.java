/*
 * Wraps the item_advert_details_chat layout, whose root is a FrameLayout, exposing its start-chat
 * button, the card around it and a suggestions RecyclerView as typed fields. A caller either
 * inflates the layout, optionally adding it to a parent, or binds an already inflated view. Both
 * paths end in bind, which returns a full binding or throws a NullPointerException naming the
 * missing view.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import ng.jiji.app.R;

public final class ItemAdvertDetailsChatBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton bStartChat;

  @NonNull
  public final MaterialCardView cvStartChat;

  @NonNull
  public final RecyclerView rvSuggestions;

  private ItemAdvertDetailsChatBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton bStartChat, @NonNull MaterialCardView cvStartChat,
      @NonNull RecyclerView rvSuggestions) {
    this.rootView = rootView;
    this.bStartChat = bStartChat;
    this.cvStartChat = cvStartChat;
    this.rvSuggestions = rvSuggestions;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdvertDetailsChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdvertDetailsChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to parent by hand, rather than by the inflater, so that bind receives the
    // FrameLayout root and not the parent.
    View root = inflater.inflate(R.layout.item_advert_details_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdvertDetailsChatBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error can name the missing view.
    int id;
    // Children are looked up one at a time; for example, if cvStartChat is absent, rvSuggestions
    // is never searched and the error names cvStartChat.
    missingId: {
      id = R.id.bStartChat;
      MaterialButton bStartChat = ViewBindings.findChildViewById(rootView, id);
      if (bStartChat == null) {
        break missingId;
      }

      id = R.id.cvStartChat;
      MaterialCardView cvStartChat = ViewBindings.findChildViewById(rootView, id);
      if (cvStartChat == null) {
        break missingId;
      }

      id = R.id.rvSuggestions;
      RecyclerView rvSuggestions = ViewBindings.findChildViewById(rootView, id);
      if (rvSuggestions == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails this cast with ClassCastException.
      return new ItemAdvertDetailsChatBinding((FrameLayout) rootView, bStartChat, cvStartChat,
          rvSuggestions);
    }
    // getResourceName turns the numeric id into its resource name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
