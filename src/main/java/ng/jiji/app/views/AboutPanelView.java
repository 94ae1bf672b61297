/*
 * Draws a panel of two stacked shapes: a darker header strip with rounded top corners over a body
 * with rounded bottom corners, plus two centered text lines. activeFactor, from 0 to 1, blends
 * both fills from grey toward the active palette and slides the header up by its own height.
 * buttonAppearance, which also sets activeFactor, grows a circle on the header's lower edge and
 * then strokes a check mark inside it. animateAppearence drives buttonAppearance through an
 * ObjectAnimator, and onDraw recomputes colors and geometry from these fields on every frame.
 */
package ng.jiji.app.views;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

public class AboutPanelView extends View {
	String[] lines;
	
	float headerHeight;
	Paint bgPaint;
	Paint darkBgPaint;
	Paint darkerBgPaint;
	Paint[] textPaint;
	Paint linePaint;
	
	
	Animator anim;
	
	float dp;
	
	float activeFactor;
	/**
	 * Components are in ARGB order; the color methods read only indices 1 to 3 and force full
	 * alpha.
	 */
	final int[] panelBGColor = {0xff, 0xbb, 0xbb, 0xbb};
	int[] activeBGColor = {0xff, 0xef, 0xa5, 0x3f};
	int[] activeDarkBGColor = {0xff, 0xe0, 0x86, 0x28};

	int activeDarkerBGColor = 0xffce7217;
	
	float buttonAppearance = 0;
	
	/**
	 * Replaces the active palette; the two blended fills pick it up on the next onDraw, while the
	 * fixed circle fill has to be updated here.
	 */
	public void makeItGreen() {
		activeBGColor = new int[] {0xff, 0x47, 0xcf, 0x74};
		activeDarkBGColor = new int[] {0xff, 0x3b, 0xb0, 0x60};
		activeDarkerBGColor = 0xff0c9877;
		
		darkerBgPaint.setColor(activeDarkerBGColor);
	}
	int bgColor() {
		// Blends each RGB channel linearly; with activeFactor 0.5 the red channel is 0xbb +
		// (int)((0xef - 0xbb) * 0.5) = 187 + 26 = 213.
		return
			0xff000000 | 
			(panelBGColor[1]+(int)((activeBGColor[1]-panelBGColor[1])*activeFactor)) << 16 | 
			(panelBGColor[2]+(int)((activeBGColor[2]-panelBGColor[2])*activeFactor)) << 8 | 
			(panelBGColor[3]+(int)((activeBGColor[3]-panelBGColor[3])*activeFactor));

	}
	int darkBgColor() {
		return
			0xff000000 | 
			(panelBGColor[1]+(int)((activeDarkBGColor[1]-panelBGColor[1])*activeFactor)) << 16 | 
			(panelBGColor[2]+(int)((activeDarkBGColor[2]-panelBGColor[2])*activeFactor)) << 8 | 
			(panelBGColor[3]+(int)((activeDarkBGColor[3]-panelBGColor[3])*activeFactor));
	}
	
	public AboutPanelView(Context context) {
		super(context);
		setup(context);
	}

	public AboutPanelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setup(context);
	}
	
	public AboutPanelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setup(context);
	}

	private void setup(Context context) {
		dp = context.getResources().getDisplayMetrics().density;
		activeFactor = 0;
		
		headerHeight = 20*dp;
		
		bgPaint = new Paint();
		bgPaint.setColor(bgColor());
		bgPaint.setAntiAlias(true);
		
		darkerBgPaint = new Paint();
		darkerBgPaint.setColor(activeDarkerBGColor);
		darkerBgPaint.setAntiAlias(true);
		
		darkBgPaint = new Paint();
		darkBgPaint.setColor(darkBgColor());
		darkBgPaint.setAntiAlias(true);
		
		textPaint = new Paint[2];
		textPaint[0] = new Paint();
		textPaint[0].setColor(Color.WHITE);
		textPaint[0].setAntiAlias(true);
		textPaint[0].setTextSize(12*dp);
		textPaint[0].setTextAlign(Paint.Align.CENTER);
		textPaint[1] = new Paint();
		textPaint[1].setColor(Color.WHITE);
		textPaint[1].setTextSize(14*dp);
		textPaint[1].setAntiAlias(true);
		textPaint[1].setTextAlign(Paint.Align.CENTER);
		
		linePaint = new Paint();
		linePaint.setColor(Color.WHITE);
		linePaint.setStrokeWidth(2*dp);
		linePaint.setAntiAlias(true);
		linePaint.setStyle(Paint.Style.STROKE);
	}
	
	
	public void setText(String[] text) {
		lines = text;
	}
	
	public void setActiveFactor(float activeFactor) {
		this.activeFactor = activeFactor;
		invalidate();
	}

	/**
	 * An ObjectAnimator targeting the "buttonAppearance" property calls this each frame, which
	 * ties the color blend to the button animation.
	 */
	public void setButtonAppearance(float appear) {
		this.buttonAppearance = appear;
		activeFactor = appear;
		invalidate();
	}
	
	boolean destAppear;
	
	public void animateAppearence(boolean appear) {
		if(destAppear == appear) return;
		destAppear = appear;
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB) {
			ObjectAnimator anim1;
			if(anim != null) {
				anim.cancel();
				// Reuses the single animator, cancelled first so its running values do not fight
				// the new ones.
				anim1 = (ObjectAnimator) anim;
			} else {
				anim1 = new ObjectAnimator();
				anim1.setPropertyName("buttonAppearance");
				anim1.setTarget(this);
				anim = anim1;
			}
			
			anim1.setFloatValues(new float[] {buttonAppearance, appear?1:0});
			// Duration scales with the remaining distance: going from 0.3 to 1 takes (int)(500 *
			// 0.7) = 350 ms.
			anim1.setDuration((int)(500*Math.abs(buttonAppearance - (appear?1:0))));
			anim1.start();
		} else {
			// Without animators the value jumps directly; this branch neither touches activeFactor
			// nor calls invalidate.
			buttonAppearance = appear?1:0;
		}
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		int width = getWidth();
		int height = getHeight();
		
		float cx = width/2f;
		
		// The header top moves from y = headerHeight at factor 0 to y = 0 at factor 1, and the
		// body always starts at the header's bottom edge.
		float mTop = (1-activeFactor)*headerHeight, mBottom = mTop + headerHeight;
		
		bgPaint.setColor(bgColor());
		darkBgPaint.setColor(darkBgColor());
		
		Path t = RoundedTopRect(0, mTop, width, mBottom, 10*dp);
		canvas.drawPath(t, darkBgPaint);
		t = RoundedBottomRect(0, mBottom, width, height, 10*dp);
		canvas.drawPath(t, bgPaint);
		
		// Needs at least two entries; the first is drawn above and the second below the middle of
		// the area under the header top.
		if(lines!=null) {
			float y0 = mTop + (height-mTop)/2;
			canvas.drawText(lines[0], cx, y0 - 10*dp, textPaint[0]);
			canvas.drawText(lines[1], cx, y0 + 10*dp, textPaint[1]);
		}
		if(buttonAppearance > 0) {
			// Below 0.5 the circle radius grows linearly toward 10 dp; from 0.5 on it stays full
			// size and okSign draws the check.
			if(buttonAppearance < 0.5f) {
				canvas.drawCircle(cx, mBottom, 10*dp*buttonAppearance, darkerBgPaint);
			} else {
				canvas.drawCircle(cx, mBottom, 10*dp, darkerBgPaint);
				canvas.drawPath(okSign(cx-6f*dp, mBottom, buttonAppearance, dp), linePaint);
			}
		}
	}
	
	public static Path okSign(float x, float y, float progress, float scale) {
		Path p = new Path();
		p.moveTo(x, y);
		// The first stroke grows from 0 to 4 units as progress runs from 0.5 to 0.7 (20 * 0.2 =
		// 4); after 0.7 it stays full and the rising stroke grows to (1 - 0.7) * 80 / 3 = 8 units
		// at progress 1.
		if(progress > 0.7f)  {
			p.rLineTo(4*scale, 4*scale);
			float dy = (progress - 0.7f)*80f/3f;
			p.rLineTo(dy*scale, -dy*scale);
		} else {
			float dy = 20*(progress-0.5f);
			p.rLineTo(dy*scale, dy*scale);
		}
		
		return p;
	}

	public static Path RoundedTopRect(float x1, float y1, float x2, float y2, float radius) {
		float width = x2-x1;
		// The path starts below the top-right corner and uses relative moves, so height leaves out
		// the radius already covered by the corner curves.
		float height = y2-y1 - (radius);
		
		Path path = new Path();
		path.moveTo(x2, y1+radius);
		path.rQuadTo(0, -radius, -radius, -radius);
		path.rLineTo(-(width-2*radius), 0);
		path.rQuadTo(-radius, 0, -radius, radius);
		path.rLineTo(0, height);
		path.rLineTo(width, 0);
		path.rLineTo(0, -height);
		
		path.close();
		
		return path;
	}
	
	public static Path RoundedBottomRect(float x1, float y1, float x2, float y2, float radius) {
		float width = x2-x1;
		float height = y2-y1 - (radius);
		
		Path path = new Path();
		path.moveTo(0, y2-radius);
		path.rQuadTo(0, radius, radius, radius);
		path.rLineTo((width-2*radius), 0);
		path.rQuadTo(radius, 0, radius, -radius);
		path.rLineTo(0, -height);
		path.rLineTo(-width, 0);
		path.rLineTo(0, +height);
		
		path.close();
		
		return path;
	}

	public static Path RoundedRect(float x1, float y1, float x2, float y2, float radius) {
		Path path = new Path();
		// Clamps the radius to between 0 and half of the smaller side so the corner curves never
		// overlap.
		if (radius < 0) radius = 0;
		float width = x2 - x1;
		float height = y2 - y1;
		if (radius > width / 2) radius = width / 2;
		if (radius > height / 2) radius = height / 2;

		float width1 = width - (radius * 2);
		float height1 = height - (radius * 2);
		path.moveTo(x2, y1 + radius);
		path.rQuadTo(0, -radius, -radius, -radius);
		path.rLineTo(-width1, 0);
		path.rQuadTo(-radius, 0, -radius, radius);
		path.rLineTo(0, height1);
		path.rQuadTo(0, radius, radius, radius);
		path.rLineTo(width1, 0);
		path.rQuadTo(radius, 0, radius, -radius);
		path.rLineTo(0, -height1);

		path.close();

		return path;
	}
}
