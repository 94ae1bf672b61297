/*
 * Fills a circle centered in the layout, with a diameter equal to the height, using a diagonal
 * linear gradient between two colors from XML, then draws the layout itself on top. The gradient
 * is rebuilt in onSizeChanged because its end points depend on the size.
 */
package ng.jiji.app.views.bg;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import ng.jiji.app.R;

public class CircleBGLayout extends FrameLayout {

	private int startColor = 0;
	private int endColor = 0;

	private Paint paint;


	public CircleBGLayout(Context context) {
		super(context);
		init(context, null);
	}

	public CircleBGLayout(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public CircleBGLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}


	private void init(Context context, AttributeSet attrs) {
		this.paint = new Paint();
		this.paint.setAntiAlias(true);

		if(attrs != null) {
			TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.CircleBGLayout);
			this.startColor = arr.getColor(R.styleable.CircleBGLayout_start_color, 0);
			this.endColor = arr.getColor(R.styleable.CircleBGLayout_end_color, 0);
			arr.recycle();
		}

		// If both colors are zero, whether from missing attributes or from the constructor without
		// XML, the built-in pair is used.
		if(startColor == 0 && endColor == 0) {
			startColor = 0xFF72B747;
			endColor = 0xFF378705;
		}

		// Lets the framework call draw for this ViewGroup; otherwise it may skip straight to
		// drawing the children.
		this.setWillNotDraw(false);
	}

	@Override
	public void draw(Canvas canvas) {
		// The circle is drawn before super.draw, so the background and children land on top of it.
		canvas.drawCircle( this.getWidth()/2, this.getHeight()/2, this.getHeight()/2, this.paint );
		super.draw(canvas);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Integer division places the gradient from one third to two thirds of the width; for
		// example, w = 300 gives x running from 100 to 200 as y runs from 0 to h.
		Shader sh = new LinearGradient(1*w/3, 0, 2*w/3, h,
				new int[] { startColor, endColor},
				new float[] { 0, 1},
				Shader.TileMode.MIRROR);
		this.paint.setShader(sh);
	}
}
