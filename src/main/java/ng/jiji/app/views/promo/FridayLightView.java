/*
 * Draws an animated promo: a lamp on a dark background casting a triangular light beam that swings
 * back and forth. For the first two seconds after init the beam and lamp flicker as an intro.
 * After that the beam stays lit with a short blink every 4.7 s, a phone picture shakes in bursts,
 * and three lines of text are drawn near the bottom. onDraw keeps the animation going by calling
 * invalidate() from inside itself until stopAnimation sets stopped. Layout values are computed on
 * the first draw that has a non-zero size.
 */
package ng.jiji.app.views.promo;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import ng.jiji.app.R;

public class FridayLightView extends View {

	final long phonePeriodMS = 111;
	// milliseconds per radian of the phone shake period
	final double phoneMsToRadian = 17.66619868320038;
	final float phoneShakeAmplitudeDegrees = 10;
	Paint light;
	Paint dark;
	Paint no;
	Paint bg;
	Paint textPaint;
	Paint textSmallPaint;
	Drawable lamp;
	Drawable phone;
	RectF r;
	RectF oval;
	float lampOffsetX = 0;
	float lampOffsetY = 0;
	float phoneOffsetX = 0;
	float phoneOffsetY = 0;

	float lightSourcePointY;
	long startOffset;
	Path path = new Path();
	final float lightWidthDegrees = 65;
	final float lightShakeAmplitudeDegrees = 20;
	final long lightPeriodMS = 6000;
	// milliseconds per radian of the light shake period
	final double msToRadian = 954.9296585513721;
	/**
	 * Marked volatile so a stopAnimation call from any thread is seen by the next onDraw.
	 */
	volatile boolean  stopped;
	
	
	/**
	 * All four colours share the same RGB value. light is opaque, dark has alpha 0x7F (about
	 * half), and no is fully transparent.
	 */
	final int lightColor = 0xFFFFFF50;
	final int darkColor = 0x7FFFFF50;
	final int noColor = 0x00FFFF50;
	final int bgColor = 0xFF303030;
	
	boolean started = false;
	
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public FridayLightView(Context context, AttributeSet attrs, int defStyleAttr,
                           int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context);
	}

	public FridayLightView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public FridayLightView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public FridayLightView(Context context) {
		super(context);
		init(context);
	}
	
	public void stopAnimation() {
		stopped = true;
	}

	void init(Context context) {
		stopped = false;
		
		float dp = context.getResources().getDisplayMetrics().density;
		// The intro flicker lasts until 2000 ms after init.
		startOffset = System.currentTimeMillis() + 2000;
		
		light = new Paint();
		light.setColor(lightColor);
		light.setStyle(Paint.Style.FILL);
		light.setAntiAlias(true);

		dark = new Paint();
		dark.setColor(darkColor);
		dark.setStyle(Paint.Style.FILL);
		dark.setAntiAlias(true);
		
		no = new Paint();
		no.setColor(noColor);
		no.setStyle(Paint.Style.FILL);
		
		bg = new Paint();
		bg.setColor(bgColor);
		bg.setStyle(Paint.Style.FILL);
		bg.setAntiAlias(true);
		
		lamp = ContextCompat.getDrawable(context, R.drawable.friday_lamp);
		if( lamp != null ) {
			if (lamp.isStateful()) {
                int[] state = getDrawableState();
                lamp.setState(state);
            }
			lamp.setBounds(0, 0, (int)(100 * dp), (int)(57 * dp));
			// Moves the lamp 16 dp above the top edge, so part of it is cut off.
			lampOffsetY = -16 * dp;
		}
		
		phone = ContextCompat.getDrawable(context, R.drawable.friday_phone);
		if( phone != null ) {
			if (phone.isStateful()) {
                int[] state = getDrawableState();
                phone.setState(state);
            }
			phone.setBounds(0, 0, (int)(156 * dp), (int)(213 * dp));
		}
		
		r = null;
		oval = null;
		
		// The beam's apex sits 46 dp above the view's top, behind the lamp.
		lightSourcePointY = dp  * -46;
		
		
		textPaint = new Paint();
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(28 * dp);
		textPaint.setColor(bgColor);
		textPaint.setAntiAlias(true);
		textPaint.setTypeface(Typeface.DEFAULT_BOLD);
		
		textSmallPaint = new Paint();
		textSmallPaint.setTextAlign(Paint.Align.CENTER);
		textSmallPaint.setTextSize(20 * dp);
		textSmallPaint.setColor(bgColor);
		textSmallPaint.setAntiAlias(true);
		textSmallPaint.setTypeface(Typeface.DEFAULT_BOLD);
		
		started = false;
		
		invalidate();
	}

	synchronized protected void onDraw(Canvas canvas) {

		long tm = System.currentTimeMillis();
		
		final int h = canvas.getHeight();
		final int w = canvas.getWidth();

		// Geometry is computed once. If the canvas still has zero size, the view asks for another
		// frame and tries again.
		if (r == null || oval == null) {

			r = new RectF(0, 0, w, h);
			if( r.width() == 0 || r.height() == 0 ) {
				invalidate();
				return;
			}
			
			oval = new RectF(0, 0, w, h);
			
			lampOffsetX = (w - lamp.getBounds().width()) / 2;
			
			phoneOffsetX = (w - phone.getBounds().width()) / 2;
			phoneOffsetY = (h - phone.getBounds().height()) / 2;
		}
		

		
		canvas.drawRect(r, bg);
		
		// The swing angle delta runs between -20 and +20 degrees once every 6 s. For example, at
		// tm % 6000 = 1500 the angle is π/2, so delta = 20.
		float delta = (float) (lightShakeAmplitudeDegrees * Math.sin((tm % lightPeriodMS) / msToRadian));
		path.reset();
		
		// Gives the half-width at the bottom for a half-angle of (65 + delta) / 2 degrees. With
		// delta = 0, tan(32.5°) ≈ 0.637, so h = 1000 gives x ≈ 637. A positive delta widens the
		// left side and narrows the right, which tilts the beam.
		float x = (float)(h * Math.tan(Math.PI * (lightWidthDegrees + delta) / 360));
		path.moveTo(w / 2,  lightSourcePointY);
		path.rLineTo(-x, h - lightSourcePointY);
		float y = (float)(h * Math.tan(Math.PI * (lightWidthDegrees - delta) / 360));
		path.rLineTo(x + y, 0);
		path.close();
		
		if( tm < startOffset ) {
			// init flash
			boolean off = ((tm % 700) > 200) || ((tm % 100) > 30);
			canvas.drawPath(path, off ? no : dark);
			
			// light source
			canvas.save();
			canvas.translate(lampOffsetX, lampOffsetY);
			// The pivot in lamp coordinates is (width / 2, -30 dp), which is the beam apex on the
			// canvas. This keeps the lamp turning around the apex by half the beam's swing.
			canvas.rotate(delta / 2, lamp.getBounds().width() / 2, lightSourcePointY - lampOffsetY);
			lamp.setAlpha(off ? 100 : 255);
			lamp.draw(canvas);
			canvas.restore();
			
			if( !stopped ) invalidate();
		}
		else {
			// Sets full lamp alpha once, because the intro may have left it at 100.
			if( !started ) {
				lamp.setAlpha(255);
				started = true;
			}
			
			// The beam dims to dark only in the first 500 ms of each 4.7 s window while tm % 300 ≤
			// 200. That gives two dim blinks, at 0–200 ms and 300–500 ms.
			boolean up = ((tm % 4700) > 500) || ((tm % 300) > 200);
			
			canvas.drawPath(path, up ? light : dark);
			
			canvas.save();
			canvas.translate(lampOffsetX, lampOffsetY);
			canvas.rotate(delta / 2, lamp.getBounds().width() / 2, lightSourcePointY - lampOffsetY);
			lamp.draw(canvas);
			canvas.restore();
		
			canvas.save();
			canvas.translate(phoneOffsetX, phoneOffsetY);
			// The phone shakes during the first 444 ms of every 2220 ms. That is four 111 ms
			// cycles of ±10 degrees around its centre.
			if( (tm % 2220) < 444 ) { 
				delta = (float) (phoneShakeAmplitudeDegrees * Math.sin((tm % 111) / phoneMsToRadian));
				canvas.rotate(delta, phone.getBounds().width() / 2, phone.getBounds().height() / 2);
			}
			phone.draw(canvas);
			canvas.restore();
			
			// The text is stacked upward from the bottom, with each line placed 1.5 times its own
			// text size above the previous one.
			y = h - 1.5f * textSmallPaint.getTextSize();
			canvas.drawText("or gift", w / 2, y, textSmallPaint);
			y -= 1.5f * textSmallPaint.getTextSize();
			canvas.drawText("and get a discount", w / 2, y, textSmallPaint);
			y -= 1.5f * textPaint.getTextSize();
			canvas.drawText("SHAKE YOUR PHONE", w / 2, y, textPaint);
			
			if( !stopped ) invalidate();
		}
		
	}

}
