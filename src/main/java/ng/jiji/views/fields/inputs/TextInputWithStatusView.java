/*
 * Text field with an extra status TextView whose colour is picked by matching lowercase keywords
 * in the status text; a null or empty status hides that view.
 */
package ng.jiji.views.fields.inputs;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.TextView;

import ng.jiji.views.R;

public class TextInputWithStatusView extends TextInputView implements IInputStringWithStatusFieldView {

    private TextView statusView;

    public TextInputWithStatusView(Context context) {
        super(context);
    }

    public TextInputWithStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextInputWithStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initSubviews(Context context) {
        super.initSubviews(context);

        // The status view comes from the layout returned by layoutRes and is looked up after the
        // base class has set up the edit text.
        statusView = (TextView)findViewById(R.id.status_text);
    }

    @Override
    protected int layoutRes() {
        return R.layout.view_input_text_with_status;
    }

    @Override
    public void showStatus(CharSequence overlap) {
        if (overlap == null || overlap.length() == 0) {
            statusView.setVisibility(GONE);
        } else {
            String status = overlap.toString();
            // Checks run in order and are case-sensitive; any text containing "moderat" is orange
            // first, so "moderated" and "under moderation" both get orange.
            if (status.contains("moderat")) {
                statusView.setTextColor(ContextCompat.getColor(getContext(), R.color.orange_button));
            } else {
                // These prefixes are tested before the "active" substring, so "inactive" turns red
                // instead of green.
                if (status.startsWith("decline") || status.startsWith("close") || status.startsWith("inactive")
                        || status.startsWith("block") || status.startsWith("duplicate") || status.startsWith("invalid")) {
                    statusView.setTextColor(ContextCompat.getColor(getContext(), R.color.red_button));
                } else if (status.contains("active") || status.equals("ok") || status.startsWith("valid")) {
                    statusView.setTextColor(ContextCompat.getColor(getContext(), R.color.green));
                } else {
                    statusView.setTextColor(ContextCompat.getColor(getContext(), R.color.silver_text));
                }
            }

            // The original CharSequence is shown, so any spans it carries are kept; only the
            // colour is derived from its string form.
            statusView.setText(overlap);
            statusView.setVisibility(VISIBLE);
        }
    }
}
