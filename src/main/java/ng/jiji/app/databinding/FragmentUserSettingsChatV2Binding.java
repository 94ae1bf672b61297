/*
 * Binds the fragment_user_settings_chat_v2 layout, a ScrollView root, to two typed children: a
 * TextView and a SwitchCompat. Both inflate overloads end in bind. bind resolves
 * chats_status_description and then receive_messages, throwing NullPointerException with the first
 * missing id's resource name. Only a complete lookup constructs an instance, so both public fields
 * are non-null.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

public final class FragmentUserSettingsChatV2Binding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView chatsStatusDescription;

  @NonNull
  public final SwitchCompat receiveMessages;

  private FragmentUserSettingsChatV2Binding(@NonNull ScrollView rootView,
      @NonNull TextView chatsStatusDescription, @NonNull SwitchCompat receiveMessages) {
    this.rootView = rootView;
    this.chatsStatusDescription = chatsStatusDescription;
    this.receiveMessages = receiveMessages;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserSettingsChatV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserSettingsChatV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return this layout's root. Attaching happens separately,
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_user_settings_chat_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserSettingsChatV2Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    // If chats_status_description is missing, the break happens before receive_messages is tried,
    // so only the first id is reported.
    missingId: {
      id = R.id.chats_status_description;
      TextView chatsStatusDescription = ViewBindings.findChildViewById(rootView, id);
      if (chatsStatusDescription == null) {
        break missingId;
      }

      id = R.id.receive_messages;
      SwitchCompat receiveMessages = ViewBindings.findChildViewById(rootView, id);
      if (receiveMessages == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a ScrollView.
      return new FragmentUserSettingsChatV2Binding((ScrollView) rootView, chatsStatusDescription,
          receiveMessages);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
