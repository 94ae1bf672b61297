/*
 * Text view drawn with a line through its text.
 */
package ng.jiji.app.views.extra;

import android.content.Context;
import android.graphics.Paint;
import androidx.appcompat.widget.AppCompatTextView;
import android.util.AttributeSet;

public class LineThroughTextView extends AppCompatTextView {

	public LineThroughTextView(Context context) {
		super(context);
		init(context);
	}

	public LineThroughTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public LineThroughTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		// ORs the strike-through flag into the current paint flags, so flags already set are kept.
		setPaintFlags(getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
	}

}
