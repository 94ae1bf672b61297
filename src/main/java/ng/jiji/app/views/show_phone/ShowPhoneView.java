/*
 * A click-to-reveal text view: it inflates a layout with one TextView, stores a hidden and a shown
 * string, and changeState swaps which one is displayed while remembering the choice for isShown.
 * Every setContent call resets it to the hidden string.
 */
package ng.jiji.app.views.show_phone;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import ng.jiji.app.R;

public class ShowPhoneView extends FrameLayout {

	public ShowPhoneView(Context context) {
		super(context);
		init(context);
	}
	
	public ShowPhoneView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public ShowPhoneView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

    private String textHidden;
    private String textShown;

    private TextView textView;

	private void init(Context context) {
		inflate(context, R.layout.view_show_phone, this);
        textView = (TextView) findViewById(R.id.phone_number);
        // Clicks on the inner text are forwarded to this container, so a click listener set on
        // ShowPhoneView also fires for them.
        textView.setOnClickListener(v -> performClick());
	}

	public void setContent(
            String phone
    ) {
        // The localized call label becomes the hidden text, and the phone number appears only
        // after changeState(true).
        setContent(
                getResources().getString(R.string.call),
                phone
        );
	}

    public void setContent(
            String textHidden,
            String textShown
    ) {
        this.textHidden = textHidden;
        this.textShown = textShown;
        changeState(false);
    }

    private boolean state;

    public void changeState(boolean shownPhone) {
        textView.setText(shownPhone ? textShown : textHidden);
        this.state = shownPhone;
    }

    /**
     * Reports the last value passed to changeState, not whether the view is visible on screen.
     */
    @Override
    public boolean isShown() {
        return state;
    }

    public String getPhone() {
        return textShown;
    }
}
