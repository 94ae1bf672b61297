/*
 * Text view that sets its line count to the number of whole lines that fit its height whenever its
 * size changes.
 */
package ng.jiji.app.views.extra;

import android.content.Context;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import android.util.AttributeSet;

public class AutoMaxLinesTextView extends AppCompatTextView {

	/**
	 * Read once at construction, from the text settings in place by then.
	 */
	private int lineHeight;

	public AutoMaxLinesTextView(Context context) {
		super(context);
		init(context);
	}

	public AutoMaxLinesTextView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public AutoMaxLinesTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		this.lineHeight = getLineHeight();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		// Example: a height of 100 px with a 24 px line height gives 4 lines. setLines is posted
		// so it runs after the current layout pass rather than inside onSizeChanged, and it is
		// skipped when the max is already that value.
		if (h > 0 && lineHeight > 0) {
			// calculate max lines

			final int lines = h / lineHeight;

			if (getMaxLines() != lines) {
				// set max lines +
				// request layout in the next cycle
				post(() -> setLines(lines));
			}
		}
	}

}
