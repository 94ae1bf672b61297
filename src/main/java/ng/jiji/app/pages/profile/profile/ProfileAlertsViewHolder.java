/*
 * Shows a list of profile alerts under a header with a show/hide toggle. bind() rebuilds one row
 * per alert in the container, each with a coloured dot drawn by the small circle drawable. Each
 * row and its close button share the outer click listener and carry the alert id as their tag.
 * setCollapsed() hides or shows the rows and rewrites the toggle label from the count saved by the
 * last bind(), so the label reflects the most recent bind.
 */
package ng.jiji.app.pages.profile.profile;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.List;

import ng.jiji.app.R;
import ng.jiji.app.api.model.response.ProfileAlertsResponse;
import ng.jiji.app.adapters.cells.extras.StaticViewHolder;
import ng.jiji.utils.texts.Strings;
import ng.jiji.utils.texts.TextUtils;

class ProfileAlertsViewHolder extends StaticViewHolder {

    static final int LAYOUT = R.layout.block_profile_alerts_v2;

    private final LinearLayout alertsLayout;
    private final View alertsHeader;
    private final TextView alertsTitle;
    private final TextView alertsToggle;

    private final View.OnClickListener listener;

    /**
     * Toggle state flipped from the header toggle; it starts expanded.
     */
    private boolean isCollapsed = false;
    private String showHide;

    /**
     * Number of alerts from the last bind(); setCollapsed() uses it to pick singular or counted
     * labels.
     */
    private int count = 0;

    ProfileAlertsViewHolder(View itemView, View.OnClickListener clickListener) {
        super(itemView, LAYOUT);

        listener = clickListener;

        alertsLayout = itemView.findViewById(R.id.alerts_container);
        alertsHeader = itemView.findViewById(R.id.llAlertsHeader);
        alertsTitle = alertsHeader.findViewById(R.id.alerts_title);
        alertsToggle = alertsHeader.findViewById(R.id.alerts_toggle);
        // Each tap inverts the current state through setCollapsed(), which also updates the label.
        alertsToggle.setOnClickListener(v -> setCollapsed(!isCollapsed));
    }

    void bind(List<ProfileAlertsResponse.Alert> alerts, String title) {
        // Old rows are removed first, so rebinding replaces the list rather than appending to it.
        alertsLayout.removeAllViews();
        // alerts must not be null. An empty list hides both the rows and the header and resets
        // count to 0.
        if (alerts.isEmpty()) {
            alertsLayout.setVisibility(View.GONE);
            alertsHeader.setVisibility(View.GONE);
            count = 0;
        } else {
            // title must not be null. An empty title keeps whatever text the title view already
            // shows.
            if (!title.isEmpty()) {
                alertsTitle.setText(title);
            }
            count = alerts.size();
            alertsLayout.setVisibility(View.VISIBLE);
            alertsHeader.setVisibility(View.VISIBLE);

            LayoutInflater inflater = LayoutInflater.from(alertsLayout.getContext());

            // Each row is inflated with attachToRoot false, bound, and only then added to the
            // container.
            for (ProfileAlertsResponse.Alert alert : alerts) {
                AlertViewHolder alertHolder = new AlertViewHolder(
                        inflater.inflate(AlertViewHolder.LAYOUT, alertsLayout, false),
                        listener);
                alertHolder.bind(alert);
                alertsLayout.addView(alertHolder.itemView);
            }
        }
    }

    /**
     * The label depends on count. One alert gets the plain show or hide text; more use the counted
     * templates. For example, 3 alerts collapsed gives the show template with 3, and expanded
     * gives the hide-all template with "3" passed as a string.
     */
    void setCollapsed(boolean value) {
        if (value) {
            if (count == 1) {
                showHide = alertsToggle.getResources().getString(R.string.show);
            } else {
                showHide = alertsToggle.getResources().getString(R.string.show_count_tmpl, count);
            }
            alertsToggle.setText(showHide);
            alertsLayout.setVisibility(View.GONE);
        } else {
            if (count == 1) {
                showHide = alertsToggle.getResources().getString(R.string.hide);
            } else {
                showHide = alertsToggle.getResources().getString(R.string.hide_all, String.valueOf(count));
            }
            alertsLayout.setVisibility(View.VISIBLE);
            alertsToggle.setText(showHide);
        }
        isCollapsed = value;
    }

    /**
     * Holds a single alert row; a new one is created for each alert on every bind().
     */
    private static class AlertViewHolder {

        private static final int LAYOUT = R.layout.item_profile_alert;

        private final View itemView;
        private final View dotView;
        private final View closeView;

        private final TextView titleView;
        private final TextView contentView;

        private AlertViewHolder(View itemView, View.OnClickListener clickListener) {
            this.itemView = itemView;
            // The row and the close view report to the same listener, and bind() tags both with
            // the alert id. A handler can therefore identify the alert from whichever view was
            // clicked.
            itemView.setOnClickListener(clickListener);

            dotView = itemView.findViewById(R.id.alert_dot);

            closeView = itemView.findViewById(R.id.alert_close);
            closeView.setOnClickListener(clickListener);

            titleView = itemView.findViewById(R.id.alert_title);
            contentView = itemView.findViewById(R.id.alert_content);
        }

        void bind(ProfileAlertsResponse.Alert alert) {
            itemView.setTag(alert.getId());

            // The close view is shown only for alerts that allow closing.
            closeView.setVisibility(alert.getCanClose() ? View.VISIBLE : View.GONE);
            closeView.setTag(alert.getId());

            // The colour is resolved once and used for both the dot and the title.
            int color = getColor(closeView.getContext(), alert.getType());

            dotView.setBackground(new DotDrawable(color));

            if (!Strings.isNullOrEmpty(alert.getTitle())) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(TextUtils.html(alert.getTitle()));
                titleView.setTextColor(color);
            } else {
                titleView.setVisibility(View.GONE);
            }

            if (!Strings.isNullOrEmpty(alert.getContent())) {
                contentView.setText(TextUtils.html(alert.getContent()));
                contentView.setVisibility(View.VISIBLE);
            } else {
                contentView.setVisibility(View.GONE);
            }
        }

        /**
         * Matches the same slugs as ProfileAlertType but takes its colours from resources rather
         * than fixed ARGB values. A null or unknown type gets the neutral colour, since equals is
         * called on the literal.
         */
        private int getColor(Context context, String type) {
            if ("success".equals(type)) {
                return ContextCompat.getColor(context, R.color.primary50);
            } else if ("warning".equals(type)) {
                return ContextCompat.getColor(context, R.color.secondary50);
            } else if ("danger".equals(type)) {
                return ContextCompat.getColor(context, R.color.error50);
            } else {
                return ContextCompat.getColor(context, R.color.neutral50);
            }
        }
    }

    /**
     * Paints one solid circle centred in its bounds. setAlpha and setColorFilter have no effect.
     */
    private static class DotDrawable extends Drawable {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        DotDrawable(int color) {
            paint.setColor(color);
        }

        @Override
        public void draw(Canvas canvas) {
            // The radius is half the width, so in non-square bounds the circle fits the width, not
            // the height.
            canvas.drawCircle(
                    getBounds().exactCenterX(),
                    getBounds().exactCenterY(),
                    getBounds().width() / 2f,
                    paint
            );
        }

        @Override
        public void setAlpha(int alpha) {}

        @Override
        public void setColorFilter(ColorFilter colorFilter) {}

        @Override
        public int getOpacity() {
            return PixelFormat.OPAQUE;
        }
    }
}
