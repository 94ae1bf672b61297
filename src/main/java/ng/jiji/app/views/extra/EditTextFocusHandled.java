/*
 * Edit text that tells a FocusHandler about focus: touch-down reports true; editor action 6 and a
 * back-key press seen before the input method report false; platform focus changes report their
 * own state. The hint color comes from a color selector resource.
 */
package ng.jiji.app.views.extra;

import android.content.Context;
import androidx.appcompat.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import ng.jiji.app.R;
import ng.jiji.views.edittext.FocusHandler;
import ng.jiji.views.edittext.FocusableEdit;

public class EditTextFocusHandled extends AppCompatEditText implements FocusableEdit {

	FocusHandler mListener;

    public EditTextFocusHandled(Context context) {
    	super(context);
    	setup();
    }

    public EditTextFocusHandled(Context context, AttributeSet attrs) {
    	super(context, attrs);
    	setup();
    }

    public EditTextFocusHandled(Context context, AttributeSet attrs, int defStyle) {
    	super(context, attrs, defStyle);
    	setup();
    }
    
    void setup() {
    	setHintTextColor(getResources().getColorStateList(R.color.hint_color_sel));
    }
    
	@Override
	public void setFocusListener(FocusHandler listener) {
		this.mListener = listener;
		// The lambda reads mListener at each focus change, so it uses whichever handler was stored
		// last.
		setOnFocusChangeListener((v, hasFocus) -> mListener.focusChanged(hasFocus));
	}

	@Override
	public void onEditorAction(int actionCode) {
		super.onEditorAction(actionCode);
		// Only action code 6 reports loss of focus, and the default handling runs first for every
		// code.
		if (actionCode == 6) {
			if (mListener != null) {
				mListener.focusChanged(false);
			}
		}
	}

	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		// This hook sees the back key before the input method handles it, so the handler hears of
		// focus loss at that point.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (mListener != null) {
            	mListener.focusChanged(false);
            }
	    }
		// The event is then passed on through dispatchKeyEvent, and its result is returned.
		return super.dispatchKeyEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Gain is reported on touch-down, before the default handling runs.
		if (event.getAction() == MotionEvent.ACTION_DOWN && mListener != null) {
			mListener.focusChanged(true);
        }
		return super.onTouchEvent(event);
	}

}
