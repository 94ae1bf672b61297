/*
 * Routes each touch gesture either to this list or to a separate interceptor view that sits in a
 * band at the top of the list, which is deciding by where the gesture starts and which way it
 * moves. A DOWN inside the band, while the first row is on screen, is left undecided. A mostly
 * horizontal move past the slop replays a synthetic DOWN and forwards the rest of the gesture to
 * the interceptor, shifted up by minY. A vertical move, or a DOWN outside the band, keeps the
 * gesture with the list until it ends. Routing starts only after setInterceptor; until then the
 * list handles touches as usual.
 */
package ng.jiji.app.views.extra;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import ng.jiji.app.R;

public class ItemScrollableListView extends ListView {
	
	/**
	 * Receives the rerouted events; while it is null, dispatchTouchEvent passes everything
	 * straight to the list.
	 */
	View mInterceptor;
	
	/**
	 * The vertical band, in list pixels, that the interceptor covers when the list is at its top:
	 * minY is topOffset and maxY is the gallery height plus topOffset.
	 */
	float minY, maxY;
	float touchSlop;
	/**
	 * Locks that decide who owns the rest of a gesture; each is cleared by UP or POINTER_UP.
	 */
	boolean passEventsUntilUp = false, interceptAllEventsUntilUp = false;
	/**
	 * Saved at DOWN so a synthetic DOWN can be rebuilt for the interceptor once it takes over
	 * mid-gesture.
	 */
	float startX, startY;
	long startTime;
	int startMeta;
	
	public ItemScrollableListView(Context context) {
		super(context);
		setup();
	}

	public ItemScrollableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setup();
	}

	public ItemScrollableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setup();
	}
	public void setInterceptor(View v, int topOffset){
		mInterceptor = v;
		float density = getResources().getDisplayMetrics().density;
		maxY = getResources().getDimensionPixelSize(R.dimen.gallery_height) + topOffset;
		// 10dp in pixels, so a density of 2 gives a 20px slop.
		touchSlop = 10*density;
		minY = topOffset;
	}
	public void setInterceptor(View v){
		setInterceptor(v, getResources().getDimensionPixelSize(R.dimen.default_menu_height));
	}
	
	public void setup(){
		requestDisallowInterceptTouchEvent(true);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if(mInterceptor == null){
			return super.dispatchTouchEvent(ev);
		}
		else if(passEventsUntilUp){
			// Moves the event into the interceptor's coordinates, which start minY below the
			// list's top; returning false reports the event as not handled by the list.
			ev.setLocation(ev.getX(), ev.getY()-minY);
			mInterceptor.dispatchTouchEvent(ev);
			if(ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_POINTER_UP)
				passEventsUntilUp = false;
			return false;
		}
		else if(interceptAllEventsUntilUp){
			if(ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_POINTER_UP)
				interceptAllEventsUntilUp = false;
			return super.dispatchTouchEvent(ev);
		}
		else {
			float curX = ev.getX();
			float curY = ev.getY();
			switch(ev.getAction()){
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				startY = curY;
				startX = curX;
				startTime = SystemClock.uptimeMillis();
				startMeta = ev.getMetaState();
				if(getFirstVisiblePosition() == 0){
					// The first row's top goes negative as the list scrolls, so this is the
					// scrolled distance. With maxY 300 and a 100px scroll, the edge is 200, and a
					// DOWN at y=250 goes to the list.
					int scrollY = -getChildAt(0).getTop();
					int mInterceptorEdge = (int) maxY - scrollY;
					if(startY < minY || startY > mInterceptorEdge){
						interceptAllEventsUntilUp = true;
						return super.dispatchTouchEvent(ev);
					}
					else {
						// Still undecided; the DOWN also reaches the list through the super call
						// after the switch.
						passEventsUntilUp = false;
						interceptAllEventsUntilUp = false;
					}
				}
				else {
					// With the first row off screen, the band has scrolled away, so the list owns
					// the gesture.
					interceptAllEventsUntilUp = true;
					return super.dispatchTouchEvent(ev);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				final float dy = Math.abs(curY - startY);
				final float dx = Math.abs(curX - startX);
				// Horizontal wins, for example dx 25, dy 5 with slop 20. The interceptor never saw
				// this gesture's DOWN, so a synthetic DOWN at the start point goes first.
				if(dx > touchSlop && dx > dy){
					passEventsUntilUp = true;
					mInterceptor.dispatchTouchEvent(MotionEvent.obtain(startTime, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, startX, startY-minY, startMeta));
					ev.setLocation(ev.getX(), ev.getY()-minY);
					mInterceptor.dispatchTouchEvent(ev);
					return false;
				}
				// Vertical wins, and the list keeps the gesture. MOVEs within the slop still reach
				// the list through the super call below.
				if(dy > touchSlop && dy > dx){
					interceptAllEventsUntilUp = true;
				}
				break;
				
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				// A gesture that ended undecided reaches the interceptor as a DOWN and UP pair at
				// the start and end points, for example a tap.
				mInterceptor.dispatchTouchEvent(MotionEvent.obtain(startTime, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, startX, startY-minY, startMeta));
				ev.setLocation(ev.getX(), ev.getY()-minY);
				mInterceptor.dispatchTouchEvent(ev);
				return false;
			}
			return super.dispatchTouchEvent(ev);
		}
	}

}
