/*
 * Binds activity_youtube, exposing a close icon and a YouTubePlayerView. The inflate overloads
 * inflate the layout and delegate to bind. bind looks up both children by id, ivClose first, and
 * returns a holder; any absent child stops binding with a NullPointerException.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import ng.jiji.app.R;

public final class ActivityYoutubeBinding implements ViewBinding {
  /**
   * Typed as a plain View, so bind stores the root without a cast and accepts a layout root of any
   * view class.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final YouTubePlayerView vYoutubePlayer;

  private ActivityYoutubeBinding(@NonNull View rootView, @NonNull AppCompatImageView ivClose,
      @NonNull YouTubePlayerView vYoutubePlayer) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.vYoutubePlayer = vYoutubePlayer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityYoutubeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYoutubeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root rather than the parent, which is the
    // view bind needs.
    View root = inflater.inflate(R.layout.activity_youtube, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityYoutubeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // Reached only once ivClose has been found. If vYoutubePlayer is then missing, the error
      // names R.id.vYoutubePlayer.
      id = R.id.vYoutubePlayer;
      YouTubePlayerView vYoutubePlayer = ViewBindings.findChildViewById(rootView, id);
      if (vYoutubePlayer == null) {
        break missingId;
      }

      return new ActivityYoutubeBinding(rootView, ivClose, vYoutubePlayer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
