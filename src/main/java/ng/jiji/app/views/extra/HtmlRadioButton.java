/*
 * Radio button that runs plain String text through TextUtils.html before display and leaves other
 * character sequences as they are.
 */
package ng.jiji.app.views.extra;

import android.content.Context;
import androidx.appcompat.widget.AppCompatRadioButton;
import android.util.AttributeSet;
import android.widget.TextView;

import ng.jiji.utils.texts.TextUtils;

public class HtmlRadioButton extends AppCompatRadioButton {
	
	public HtmlRadioButton(Context context) {
		super(context);
	}
	
    public HtmlRadioButton(Context context, AttributeSet attrs) {
    	super(context, attrs);
    }
    
    public HtmlRadioButton(Context context, AttributeSet attrs, int defStyle) {
    	super(context, attrs, defStyle);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
    	// Only String is converted; Spanned or other CharSequence values pass unchanged, so
    	// already formatted text is not converted a second time.
    	if (text instanceof String) {
    		super.setText(TextUtils.html(text.toString()), type);
    	} else {
    		super.setText(text, type);
    	}
    }

}
