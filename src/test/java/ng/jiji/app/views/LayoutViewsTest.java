/*
 * Measures and lays out custom views under Robolectric and checks their exact pixel results.
 * Identical fixed-size chips fill a FlowLayout, so the expected rows and positions follow from
 * plain arithmetic. The same setup checks that FlowLimitedLayout drops rows that don't fit its
 * height limit. A rotatable image view is turned in quarter steps, and the looper is run so the
 * animations finish before the angle is read.
 */
package ng.jiji.app.views;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import ng.jiji.app.views.extra.FlowLayout;
import ng.jiji.app.views.layouts.FlowLimitedLayout;
import ng.jiji.app.windows.image.RotatableImageView;

@RunWith(RobolectricTestRunner.class)
public class LayoutViewsTest {

    /**
     * Builds an EXACTLY measure spec, so the layout must take this width.
     */
    private static int exactly(int px) {
        return View.MeasureSpec.makeMeasureSpec(px, View.MeasureSpec.EXACTLY);
    }

    /**
     * Each chip gets the size both as a minimum and in its layout params, so its measured size is
     * exactly width by height.
     */
    private static void addChips(FlowLayout layout, int count, int width, int height) {
        for (int i = 0; i < count; i++) {
            View chip = new View(layout.getContext());
            chip.setMinimumWidth(width);
            chip.setMinimumHeight(height);
            layout.addView(chip, new FlowLayout.LayoutParams(width, height));
        }
    }

    @Test
    public void flowLayoutWrapsRowsAndTheLimitedOneDropsRowsThatDoNotFit() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FlowLayout flow = new FlowLayout(activity);
        addChips(flow, 5, 40, 10);
        // The height is UNSPECIFIED, so the layout may grow as tall as its rows need.
        flow.measure(exactly(100), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        flow.layout(0, 0, 100, flow.getMeasuredHeight());
        // two chips of 40 fit in 100 px, so 5 chips take 3 rows
        assertEquals(30, flow.getMeasuredHeight());
        // Chip 3 is the second chip of the second row, so it sits at left 40 and top 10.
        assertEquals(40, flow.getChildAt(3).getLeft());
        assertEquals(10, flow.getChildAt(3).getTop());

        FlowLimitedLayout limited = new FlowLimitedLayout(activity);
        addChips(limited, 5, 40, 10);
        // An AT_MOST height of 25 fits two rows of 10 (20 px), but a third row would end at 30, so
        // that row is dropped.
        limited.measure(exactly(100), View.MeasureSpec.makeMeasureSpec(25, View.MeasureSpec.AT_MOST));
        limited.layout(0, 0, 100, limited.getMeasuredHeight());
        assertEquals(20, limited.getMeasuredHeight());
        // Chip 4 was in the dropped third row, so it is laid out with zero width.
        assertEquals(0, limited.getChildAt(4).getWidth());
    }

    @Test
    public void rotatedImageReportsItsAngleAsAQuarterTurnStep() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RotatableImageView image = new RotatableImageView(activity);
        // Turning with true takes the angle a quarter turn back from 0, which normalises to 270.
        image.animateRotate(true);
        // The main looper runs for a second so the rotation animation ends and the angle settles.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(270, image.normalizedAngle());
        image.animateRotate(false);
        // Two turns with false add 180: 270 + 180 = 450, which normalises to 90.
        image.animateRotate(false);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(90, image.normalizedAngle());
        // The angle is set directly, with no animation, so the check needs no idling.
        image.setMatrixRotation(0);
        assertEquals(0, image.normalizedAngle());
    }
}
