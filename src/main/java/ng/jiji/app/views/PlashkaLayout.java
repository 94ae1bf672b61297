/*
 * Stacks Plashka panels in a RelativeLayout and turns vertical touches into panel drags.
 * dispatchTouchEvent treats a gesture as CLICK until the finger moves past touchSlop, then as
 * DRAG, feeding the active panel drag and drop calls. A tap instead hit-tests the panel headers
 * and animates to the tapped panel. Each unconsumed event goes to the active panel, and the layout
 * always reports the event as handled.
 */
package ng.jiji.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.R;

public class PlashkaLayout extends RelativeLayout implements Plashka.OnNewActivePanelListener {

    /**
     * Holds NONE, DRAG or CLICK.
     */
    int mode = 0;
    float lastY;
    float startY;
    final int DRAG = 1;
	final int NONE = 0;
	final int CLICK = 10;
	long lastTime;
	/**
	 * Time and distance of the latest move step only, used by animateDrop as fling speed and
	 * direction.
	 */
	long lastDeltaTime;
	float lastDeltaY;
	
	int heightPX;
	float maxTranslation;
	
	List<Plashka> panels;
	Plashka activePanel;
    
    float dp = 1f;
    float touchSlop = 7 * dp;
    float plashkaOffset = 40;
    float plashkaHeader = 50;
    
    int activePanelIndex = 0;
	
	public PlashkaLayout(Context context) {
		super(context);
		setup();
	}
	
	public PlashkaLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setup();
	}
	
	public PlashkaLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setup();
	}
	
	public void addPlashka(Plashka v, boolean isLast) {
		if (panels == null) {
			panels = new ArrayList<Plashka>();
		}
		// The first added panel is marked first, and each add makes the newest panel active.
		v.setup(panels.size() == 0, isLast, this, dp);
		panels.add(v);
		setActivePanelOffset(1);
	}
	
	public void animateNewActiveIndex(int idx) {
		if (idx >= 0 && idx < panels.size() && idx != activePanelIndex) {
			// Raising panels uses a fast upward fling (-50 dp in 50 ms) so each snaps to 0.
			// Lowering uses a downward fling, so each drops to maxTranslation and itself calls
			// setActivePanelOffset(-1).
			if (idx > activePanelIndex) {
				for (int i=activePanelIndex + 1; i<=idx; i++) {
					panels.get(i).startDrag();
					panels.get(i).animateDrop(-50*dp, 50, -50*dp, maxTranslation);
				}
			} else {
				for (int i=activePanelIndex; i>idx; i--) {
					panels.get(i).startDrag();
					panels.get(i).animateDrop(50*dp, 50, 50*dp, maxTranslation);
				}
			}
			// Checked again because the drops have already moved the index. Going from 3 to 1, two
			// drops bring it to 1 and nothing is added; raising from 1 to 3 adds 2 here.
			if (idx != activePanelIndex) {
				setActivePanelOffset(idx - activePanelIndex);
			}
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		heightPX = b - t;
		// The lowest position a panel can drop to while leaving room for each header, for example
		// height 1000 px, three panels and offset 80 px gives 760.
		maxTranslation = heightPX - panels.size() * plashkaOffset;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		boolean interceptEvent = false;
		float curY = event.getY();
		long curDeltaTime = System.currentTimeMillis();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = curY;
			lastTime = System.currentTimeMillis();
			lastDeltaTime = 0;
			lastDeltaY = 0;
			startY = curY;
			mode = CLICK;
			break;
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_UP:
			if (mode == DRAG) {
				if (curDeltaTime > lastTime) {
					if (curY != lastY) {
						// Folds the final segment into the last step before dropping. A finger
						// held still for over 100 ms adds time only, making the release count as
						// slow.
						lastDeltaY += (curY - lastY);
						lastDeltaTime += (curDeltaTime - lastTime);
					} else if (curDeltaTime - lastTime > 100) {
						lastDeltaTime += (curDeltaTime - lastTime); 
					}
				}
				activePanel.animateDrop(lastDeltaY, lastDeltaTime, curY - startY, maxTranslation);
				interceptEvent = true;
			} else if (mode == CLICK) {
				int act = 0;
				for (Plashka p : panels) {
					if (p.layoutParams == null) {
						p.layoutParams = (RelativeLayout.LayoutParams) p.getLayoutParams();
					}
					// Headers are hit-tested with a fixed 40 dp spacing per index and a 50 dp
					// height, and the first match wins.
					float pY = ((float)p.layoutParams.topMargin) + act*40*dp;
					if (curY > pY && curY < pY + 50*dp) {
						animateNewActiveIndex(act);
						break;
					}
					act++;
				}
			}
			mode = NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == CLICK && Math.abs(curY-lastY) > touchSlop) {
				mode = DRAG;
				// Moving up while a panel lies below the active one makes that next panel active,
				// so it is the one dragged up.
				if (curY < lastY && activePanelIndex < panels.size() - 1) {
					setActivePanelOffset(1);
				}
				activePanel.startDrag();
			}
			if (mode == DRAG) {
				lastDeltaY = curY - lastY;
				lastDeltaTime = curDeltaTime - lastTime;
				activePanel.drag(curY - startY, maxTranslation);
				lastY = curY;
				lastTime = curDeltaTime;
				interceptEvent = true;
			}
			break;
		default:
			break;
		}
		if (!interceptEvent) {
			activePanel.dispatchTouchEvent(event);
		}
		return true;
	}
	
	public void setup() {
		// Starts at -1 so the first addPlashka makes index 0 active.
		activePanelIndex = -1;
		mode = NONE;
		dp = getResources().getDisplayMetrics().density;
	    touchSlop = 7 * dp;
	    plashkaOffset = getResources().getDimensionPixelSize(R.dimen.plashka_offset);
	    plashkaHeader = getResources().getDimensionPixelSize(R.dimen.plashka_header);
	}

	@Override
	public void setActivePanelOffset(int offset) {
		activePanelIndex += offset;
		activePanel = panels.get(activePanelIndex);
		for (Plashka p : panels) {
			// Only the active panel's controls stay clickable.
			p.setClickable(activePanel == p);
		}
	}
	
}
