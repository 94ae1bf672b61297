/*
 * Footer row for the notification list, showing a loading spinner and a show-more button. Both
 * constructors look up the spinner, button container and label through bindSubviews. The
 * visibility setters use GONE, so a hidden part takes no space. The click listener is attached to
 * both the container and the label, so tapping either one triggers it.
 */
package ng.jiji.app.pages.user.notifications.jiji_notifications;

import android.content.Context;
import androidx.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import ng.jiji.app.R;
import ng.jiji.app.adapters.cells.extras.StaticViewHolder;

public class NotificationsLoadingCircleFooterHolder extends StaticViewHolder {

	private View loadingCircle;
	private View footerButton;
	private Button footerText;

	public static final int LAYOUT = R.layout.item_notification_footer;

	public NotificationsLoadingCircleFooterHolder(View view) {
		super(view, LAYOUT);
		bindSubviews(view);
	}

	public NotificationsLoadingCircleFooterHolder(Context ctx, ViewGroup parent) {
		// Inflates without attaching to parent, as a recycler row requires.
		super(LayoutInflater.from(ctx).inflate(LAYOUT, parent, false), LAYOUT);
		bindSubviews(itemView);
	}

	private void bindSubviews(View view) {
		loadingCircle = view.findViewById(R.id.loadingProgress);
		footerButton = view.findViewById(R.id.footer_button);
		footerText = (Button) view.findViewById(R.id.footer_text);
	}

	public void setLoading(boolean loading) {
		loadingCircle.setVisibility(loading ? View.VISIBLE : View.GONE);
	}

	public void setShowMore(boolean showMore) {
		footerButton.setVisibility(showMore ? View.VISIBLE : View.GONE);
	}

	public void setShowMoreText(String text) {
		footerText.setText(text);
	}

	public void setShowMoreText(@StringRes int resId) {
		footerText.setText(resId);
	}

	public void setOnShowMoreClickListener(View.OnClickListener listener) {
		if (footerButton != null) footerButton.setOnClickListener(listener);
		if (footerText != null) footerText.setOnClickListener(listener);
	}
}
