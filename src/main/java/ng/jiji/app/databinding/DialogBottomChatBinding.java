/*
 * Binds the dialog_bottom_chat layout, whose root is a FrameLayout, to one object with 38 public
 * typed view fields. inflate creates the tree and passes its root to bind. bind looks up each view
 * by id in a fixed order, stops at the first missing one and throws with that id's resource name.
 * Only when all are found does it call the private constructor, which copies the references into
 * final fields. The instance holds no other state, so callers read and change the views through
 * the fields and reach the root through getRoot.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.card.MaterialCardView;

import ng.jiji.app.R;
import ng.jiji.app.ui.view.AudioChronometerView;
import ng.jiji.app.ui.view.RecordingAnimationView;
import ng.jiji.app.views.StateView;
import ng.jiji.app.views.image.AvatarImageView;
import ng.jiji.app.views.swipe_refresh.SwipeRefreshLayoutBottom;

public final class DialogBottomChatBinding implements ViewBinding {
  /**
   * The layout's root, kept private and exposed through getRoot. bind casts to FrameLayout, so the
   * layout's top element must be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialCardView bScrollBottom;

  @NonNull
  public final EditText etChat;

  /**
   * Group is a ConstraintLayout helper, not a container. It is found by id like any other view and
   * sets the visibility of the views it references all together.
   */
  @NonNull
  public final Group gChat;

  @NonNull
  public final Group gRecording;

  @NonNull
  public final AppCompatImageView ivAttach;

  /**
   * Declared as the app's own AvatarImageView type, so the view at this id must be that class or a
   * subclass, or bind fails with a ClassCastException.
   */
  @NonNull
  public final AvatarImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivDeleteRecording;

  @NonNull
  public final AppCompatImageView ivRecording;

  @NonNull
  public final AppCompatImageView ivSend;

  @NonNull
  public final AppCompatImageView ivSticker;

  @NonNull
  public final AppCompatImageView ivUserOnline;

  @NonNull
  public final RecyclerView rvAttachments;

  @NonNull
  public final RecyclerView rvStickers;

  @NonNull
  public final RecyclerView rvSuggests;

  @NonNull
  public final StateView stateView;

  @NonNull
  public final AppCompatImageView toolbarIvBack;

  /**
   * Typed as AppCompatTextView, unlike the TextView fields below, so the layout must use that
   * class or a subclass at this id.
   */
  @NonNull
  public final AppCompatTextView tvCancelRecording;

  @NonNull
  public final TextView tvDeletedUser;

  @NonNull
  public final TextView tvNewMessagesCount;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvUserStatus;

  /**
   * Typed as a plain View, so any widget class at this id satisfies bind.
   */
  @NonNull
  public final View vBackground;

  @NonNull
  public final LinearLayout vChatBar;

  @NonNull
  public final MaterialCardView vChatBox;

  @NonNull
  public final FrameLayout vChatContainer;

  @NonNull
  public final ConstraintLayout vChatPanel;

  @NonNull
  public final ConstraintLayout vDialogContainer;

  /**
   * Also a plain View; bind only checks that the id exists.
   */
  @NonNull
  public final View vHideKeyboardOnTouch;

  @NonNull
  public final RecyclerView vList;

  @NonNull
  public final MaterialCardView vNewMessagesCount;

  @NonNull
  public final AppCompatImageView vRecord;

  /**
   * Like the other app-specific types here, this field fixes which class the layout must use at
   * its id.
   */
  @NonNull
  public final RecordingAnimationView vRecordAnimation;

  @NonNull
  public final AudioChronometerView vRecordingChronometer;

  @NonNull
  public final FrameLayout vScrollToNewest;

  @NonNull
  public final FrameLayout vStickers;

  @NonNull
  public final SwipeRefreshLayoutBottom vSwipe;

  @NonNull
  public final LinearLayout vUserPanel;

  /**
   * Receives every view that bind has already checked is non-null, in the same order as the
   * fields. A new field must be added here, in bind's lookups and in the final constructor call.
   * An unassigned final field will not compile.
   */
  private DialogBottomChatBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull MaterialCardView bScrollBottom, @NonNull EditText etChat, @NonNull Group gChat,
      @NonNull Group gRecording, @NonNull AppCompatImageView ivAttach,
      @NonNull AvatarImageView ivAvatar, @NonNull AppCompatImageView ivDeleteRecording,
      @NonNull AppCompatImageView ivRecording, @NonNull AppCompatImageView ivSend,
      @NonNull AppCompatImageView ivSticker, @NonNull AppCompatImageView ivUserOnline,
      @NonNull RecyclerView rvAttachments, @NonNull RecyclerView rvStickers,
      @NonNull RecyclerView rvSuggests, @NonNull StateView stateView,
      @NonNull AppCompatImageView toolbarIvBack, @NonNull AppCompatTextView tvCancelRecording,
      @NonNull TextView tvDeletedUser, @NonNull TextView tvNewMessagesCount,
      @NonNull TextView tvUserName, @NonNull TextView tvUserStatus, @NonNull View vBackground,
      @NonNull LinearLayout vChatBar, @NonNull MaterialCardView vChatBox,
      @NonNull FrameLayout vChatContainer, @NonNull ConstraintLayout vChatPanel,
      @NonNull ConstraintLayout vDialogContainer, @NonNull View vHideKeyboardOnTouch,
      @NonNull RecyclerView vList, @NonNull MaterialCardView vNewMessagesCount,
      @NonNull AppCompatImageView vRecord, @NonNull RecordingAnimationView vRecordAnimation,
      @NonNull AudioChronometerView vRecordingChronometer, @NonNull FrameLayout vScrollToNewest,
      @NonNull FrameLayout vStickers, @NonNull SwipeRefreshLayoutBottom vSwipe,
      @NonNull LinearLayout vUserPanel) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.bScrollBottom = bScrollBottom;
    this.etChat = etChat;
    this.gChat = gChat;
    this.gRecording = gRecording;
    this.ivAttach = ivAttach;
    this.ivAvatar = ivAvatar;
    this.ivDeleteRecording = ivDeleteRecording;
    this.ivRecording = ivRecording;
    this.ivSend = ivSend;
    this.ivSticker = ivSticker;
    this.ivUserOnline = ivUserOnline;
    this.rvAttachments = rvAttachments;
    this.rvStickers = rvStickers;
    this.rvSuggests = rvSuggests;
    this.stateView = stateView;
    this.toolbarIvBack = toolbarIvBack;
    this.tvCancelRecording = tvCancelRecording;
    this.tvDeletedUser = tvDeletedUser;
    this.tvNewMessagesCount = tvNewMessagesCount;
    this.tvUserName = tvUserName;
    this.tvUserStatus = tvUserStatus;
    this.vBackground = vBackground;
    this.vChatBar = vChatBar;
    this.vChatBox = vChatBox;
    this.vChatContainer = vChatContainer;
    this.vChatPanel = vChatPanel;
    this.vDialogContainer = vDialogContainer;
    this.vHideKeyboardOnTouch = vHideKeyboardOnTouch;
    this.vList = vList;
    this.vNewMessagesCount = vNewMessagesCount;
    this.vRecord = vRecord;
    this.vRecordAnimation = vRecordAnimation;
    this.vRecordingChronometer = vRecordingChronometer;
    this.vScrollToNewest = vScrollToNewest;
    this.vStickers = vStickers;
    this.vSwipe = vSwipe;
    this.vUserPanel = vUserPanel;
  }

  /**
   * Narrows ViewBinding's View return type to FrameLayout, so callers get the root's real class
   * without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with no parent and no attach. The root is created without
    // parent layout params and is not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With true, LayoutInflater would return the parent instead
    // of the layout root, and bind would then search and cast the wrong view. The parent is still
    // passed so the root gets matching layout params, and the addView below does the attaching.
    View root = inflater.inflate(R.layout.dialog_bottom_chat, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomChatBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. It is read after the block only when a lookup fails.
    int id;
    // Each failed lookup breaks out of this labeled block to the error code after it. Reaching the
    // return inside means all 38 views were found.
    missingId: {
      // Lookups run in the same order as the fields. Only the first missing id in that order is
      // reported, even when several are absent.
      id = R.id.app_bar;
      // The result type comes from the variable, so a view of another class at this id fails here
      // with a ClassCastException instead of returning null.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.bScrollBottom;
      MaterialCardView bScrollBottom = ViewBindings.findChildViewById(rootView, id);
      if (bScrollBottom == null) {
        break missingId;
      }

      id = R.id.etChat;
      EditText etChat = ViewBindings.findChildViewById(rootView, id);
      if (etChat == null) {
        break missingId;
      }

      id = R.id.gChat;
      Group gChat = ViewBindings.findChildViewById(rootView, id);
      if (gChat == null) {
        break missingId;
      }

      id = R.id.gRecording;
      Group gRecording = ViewBindings.findChildViewById(rootView, id);
      if (gRecording == null) {
        break missingId;
      }

      id = R.id.ivAttach;
      AppCompatImageView ivAttach = ViewBindings.findChildViewById(rootView, id);
      if (ivAttach == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      AvatarImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivDeleteRecording;
      AppCompatImageView ivDeleteRecording = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteRecording == null) {
        break missingId;
      }

      id = R.id.ivRecording;
      AppCompatImageView ivRecording = ViewBindings.findChildViewById(rootView, id);
      if (ivRecording == null) {
        break missingId;
      }

      id = R.id.ivSend;
      AppCompatImageView ivSend = ViewBindings.findChildViewById(rootView, id);
      if (ivSend == null) {
        break missingId;
      }

      id = R.id.ivSticker;
      AppCompatImageView ivSticker = ViewBindings.findChildViewById(rootView, id);
      if (ivSticker == null) {
        break missingId;
      }

      id = R.id.ivUserOnline;
      AppCompatImageView ivUserOnline = ViewBindings.findChildViewById(rootView, id);
      if (ivUserOnline == null) {
        break missingId;
      }

      id = R.id.rvAttachments;
      RecyclerView rvAttachments = ViewBindings.findChildViewById(rootView, id);
      if (rvAttachments == null) {
        break missingId;
      }

      id = R.id.rvStickers;
      RecyclerView rvStickers = ViewBindings.findChildViewById(rootView, id);
      if (rvStickers == null) {
        break missingId;
      }

      id = R.id.rvSuggests;
      RecyclerView rvSuggests = ViewBindings.findChildViewById(rootView, id);
      if (rvSuggests == null) {
        break missingId;
      }

      // The id state_view maps to field stateView: snake_case ids become camelCase fields, while
      // camelCase ids such as etChat keep their names.
      id = R.id.state_view;
      StateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.toolbar_iv_back;
      AppCompatImageView toolbarIvBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarIvBack == null) {
        break missingId;
      }

      id = R.id.tvCancelRecording;
      AppCompatTextView tvCancelRecording = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelRecording == null) {
        break missingId;
      }

      id = R.id.tvDeletedUser;
      TextView tvDeletedUser = ViewBindings.findChildViewById(rootView, id);
      if (tvDeletedUser == null) {
        break missingId;
      }

      id = R.id.tvNewMessagesCount;
      TextView tvNewMessagesCount = ViewBindings.findChildViewById(rootView, id);
      if (tvNewMessagesCount == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tvUserStatus;
      TextView tvUserStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvUserStatus == null) {
        break missingId;
      }

      id = R.id.vBackground;
      View vBackground = ViewBindings.findChildViewById(rootView, id);
      if (vBackground == null) {
        break missingId;
      }

      id = R.id.vChatBar;
      LinearLayout vChatBar = ViewBindings.findChildViewById(rootView, id);
      if (vChatBar == null) {
        break missingId;
      }

      id = R.id.vChatBox;
      MaterialCardView vChatBox = ViewBindings.findChildViewById(rootView, id);
      if (vChatBox == null) {
        break missingId;
      }

      id = R.id.vChatContainer;
      FrameLayout vChatContainer = ViewBindings.findChildViewById(rootView, id);
      if (vChatContainer == null) {
        break missingId;
      }

      id = R.id.vChatPanel;
      ConstraintLayout vChatPanel = ViewBindings.findChildViewById(rootView, id);
      if (vChatPanel == null) {
        break missingId;
      }

      id = R.id.vDialogContainer;
      ConstraintLayout vDialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (vDialogContainer == null) {
        break missingId;
      }

      id = R.id.vHideKeyboardOnTouch;
      View vHideKeyboardOnTouch = ViewBindings.findChildViewById(rootView, id);
      if (vHideKeyboardOnTouch == null) {
        break missingId;
      }

      id = R.id.vList;
      RecyclerView vList = ViewBindings.findChildViewById(rootView, id);
      if (vList == null) {
        break missingId;
      }

      id = R.id.vNewMessagesCount;
      MaterialCardView vNewMessagesCount = ViewBindings.findChildViewById(rootView, id);
      if (vNewMessagesCount == null) {
        break missingId;
      }

      id = R.id.vRecord;
      AppCompatImageView vRecord = ViewBindings.findChildViewById(rootView, id);
      if (vRecord == null) {
        break missingId;
      }

      id = R.id.vRecordAnimation;
      RecordingAnimationView vRecordAnimation = ViewBindings.findChildViewById(rootView, id);
      if (vRecordAnimation == null) {
        break missingId;
      }

      id = R.id.vRecordingChronometer;
      AudioChronometerView vRecordingChronometer = ViewBindings.findChildViewById(rootView, id);
      if (vRecordingChronometer == null) {
        break missingId;
      }

      id = R.id.vScrollToNewest;
      FrameLayout vScrollToNewest = ViewBindings.findChildViewById(rootView, id);
      if (vScrollToNewest == null) {
        break missingId;
      }

      id = R.id.vStickers;
      FrameLayout vStickers = ViewBindings.findChildViewById(rootView, id);
      if (vStickers == null) {
        break missingId;
      }

      id = R.id.vSwipe;
      SwipeRefreshLayoutBottom vSwipe = ViewBindings.findChildViewById(rootView, id);
      if (vSwipe == null) {
        break missingId;
      }

      id = R.id.vUserPanel;
      LinearLayout vUserPanel = ViewBindings.findChildViewById(rootView, id);
      if (vUserPanel == null) {
        break missingId;
      }

      // The cast to FrameLayout runs only after all lookups succeed, so a wrong root class shows
      // up here as a ClassCastException, never as a missing id. Arguments must follow the
      // constructor's parameter order. Many share a type, so a swap would still compile yet bind
      // the wrong views.
      return new DialogBottomChatBinding((FrameLayout) rootView, appBar, bScrollBottom, etChat,
          gChat, gRecording, ivAttach, ivAvatar, ivDeleteRecording, ivRecording, ivSend, ivSticker,
          ivUserOnline, rvAttachments, rvStickers, rvSuggests, stateView, toolbarIvBack,
          tvCancelRecording, tvDeletedUser, tvNewMessagesCount, tvUserName, tvUserStatus,
          vBackground, vChatBar, vChatBox, vChatContainer, vChatPanel, vDialogContainer,
          vHideKeyboardOnTouch, vList, vNewMessagesCount, vRecord, vRecordAnimation,
          vRecordingChronometer, vScrollToNewest, vStickers, vSwipe, vUserPanel);
    }
    // getResourceName turns the saved id into its full resource name. For example, with id set to
    // R.id.vSwipe, the message ends with the package, the id type and vSwipe.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so callers need no catch. A missing view fails
    // at bind time instead of at the first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
