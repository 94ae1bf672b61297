/*
 * Lays out a horizontal row of route points, each inflated from one of four layouts, and draws a
 * line through them plus an optional dot that moves along it. setRoutePoints rebuilds both the
 * child views and the holder list that onDraw, onClick, click and the selection methods index
 * into, so it must run before them. The selection is kept in selectedIndex and shown through each
 * point's activated state; a tap updates it and then reports that point's RoutePoint to the
 * listener. The dot is drawn only while selectedIndexAnimator is set, at the position given by
 * selectedAnimatedIndex.
 */
package ng.jiji.views.route;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.views.R;

public class RouteView extends LinearLayout implements View.OnClickListener {

    /**
     * Phones switch to narrow, wrap-content points once a route has this many points or more;
     * tablets never do.
     */
    private static final int POINTS_TO_USE_COMPACT_LAYOUT = 4;

    private Paint linePaint, dotPaint;
    private Animator selectedIndexAnimator;
    private List<RoutePointViewHolder> points = new ArrayList<>();
    /**
     * Index into points of the highlighted point; it may be out of range, in which case nothing is
     * highlighted, so every use checks bounds first.
     */
    private int selectedIndex;
    /**
     * yOffset is the distance from the bottom edge to the drawn line; selectedAnimatedIndex is a
     * fractional point index driven by the animator.
     */
    private float yOffset, selectedAnimatedIndex = 0f;
    private IRoutePointClickedListener listener;
    private boolean useCompactViews;
    private boolean isTablet;

    public RouteView(Context context) {
        super(context);
        init(context);
    }

    public RouteView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RouteView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        // ViewGroups skip onDraw by default, and without this the route line and dot would never
        // be painted.
        setWillNotDraw(false); // IMPORTANT!
        // Half a point's size, so the line is drawn that far above the bottom edge; the int
        // division drops the half pixel of an odd size.
        yOffset = getResources().getDimensionPixelSize(R.dimen.route_point_size) / 2;
        linePaint = new Paint();
        linePaint.setColor(ContextCompat.getColor(context, R.color.route_path_color));
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.route_path_width));
        linePaint.setStrokeCap(Paint.Cap.ROUND);

        dotPaint = new Paint();
        dotPaint.setColor(ContextCompat.getColor(context, R.color.chart_orange));
        dotPaint.setAntiAlias(true);
        dotPaint.setStyle(Paint.Style.STROKE);
        dotPaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.route_path_width));
        dotPaint.setStrokeCap(Paint.Cap.ROUND);
        // This alpha lasts only until setRoutePoints calls setColor, which replaces it with the
        // alpha of the resource colour.
        dotPaint.setAlpha(128);

        isTablet = getResources().getBoolean(R.bool.is_tablet);
        useCompactViews = !isTablet;
    }

    public void setPointClickListener(IRoutePointClickedListener listener) {
        this.listener = listener;
    }

    /**
     * Zero-width spacer with half a weight unit, added at both ends of a non-compact row to pad
     * the points inside the full width.
     */
    private View createOffsetView(){
        View view = new View(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
        params.weight = 0.5f;
        view.setLayoutParams(params);
        return view;
    }

    /**
     * Simulates a tap on the point at index, which runs onClick; an invalid index only prints the
     * stack trace.
     */
    public void click(int index){
        try{
            points.get(index).itemView.performClick();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the row from scratch. isGreen picks the dot colour and the layout family;
     * selectedIndex picks the point bound as selected, and an out-of-range value binds none.
     * getLayoutParams must already return non-null, so the view needs layout params before this is
     * called.
     */
    public void setRoutePoints(List<RoutePoint> points, boolean isGreen, int selectedIndex) {
        this.selectedIndex = selectedIndex;
        this.dotPaint.setColor(ContextCompat.getColor(getContext(), isGreen ? R.color.green : R.color.chart_orange));
        this.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // For example, five points on a phone give compact views, while three give the spaced,
        // full-width row.
        useCompactViews = !isTablet && points.size() >= POINTS_TO_USE_COMPACT_LAYOUT;

        // compact view option allows more points on the screen by making their layout horizontally narrower
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (useCompactViews){
            // setLayoutParams is called only when the width really changes, which avoids a
            // needless layout request.
            if (layoutParams.width != LayoutParams.WRAP_CONTENT) {
                layoutParams.width = LayoutParams.WRAP_CONTENT;
                setLayoutParams(layoutParams);
            }
        }else{
            if (layoutParams.width != LayoutParams.MATCH_PARENT) {
                layoutParams.width = LayoutParams.MATCH_PARENT;
                setLayoutParams(layoutParams);
            }
        }

        final int layoutId = RoutePointViewHolder.LAYOUT(isGreen, useCompactViews);
        if (!useCompactViews) {addView(createOffsetView());}
        this.points = Stream.of(points)
                .mapIndexed((index, poi) -> {
                    // Inflated without attaching, so addView below adds the points in order, after
                    // the leading spacer when there is one.
                    final RoutePointViewHolder holder = new RoutePointViewHolder(inflater.inflate(layoutId, this, false));
                    holder.bind(poi, index == selectedIndex);
                    holder.itemView.setOnClickListener(this);
                    addView(holder.itemView);
                    return holder;})
                .toList();
        if (!useCompactViews) {addView(createOffsetView());}
        invalidate();
    }

    /**
     * Draws the route line and, while an animation is running, the dot at the position given by
     * selectedAnimatedIndex; the children are drawn afterwards, over both.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        final float y = getHeight() - yOffset;
        final float w = getWidth();
        // Compact rows use half of one of n equal slots, e.g. w=400, n=4 gives 50. Other rows
        // split the width into n+1 parts, e.g. w=400, n=3 gives 100, so the line spans from 100 to
        // 300.
        final float xOffset = w / (useCompactViews ?  points.size() * 2 :  points.size() + 1);
        canvas.drawLine(xOffset, y, w - xOffset, y, linePaint);

        if (selectedIndexAnimator != null){
            final float percent = points.size();
            // Maps the fractional index onto the line: w=400, n=4 and xOffset=50 with index 2 give
            // 50 + 300*2/4 = 200.
            final float x = xOffset + (w - xOffset * 2) * selectedAnimatedIndex / percent;
            // Triangle wave over the fractional part: 0 on whole indices and 1 halfway between
            // them, e.g. 1.25 gives 0.5. The dot therefore grows to twice the stroke width between
            // points and shrinks back on arrival.
            final float animationPath = 1 - Math.abs(1 - 2 * (selectedAnimatedIndex - (int) selectedAnimatedIndex));
            final float dotSize = dotPaint.getStrokeWidth() * (animationPath + 1);
            canvas.drawLine(x - dotSize, y, x + dotSize, y, dotPaint);
        }
        super.onDraw(canvas);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }

    /**
     * Finds the tapped holder through the tag set in its constructor; indexOf compares holders by
     * identity. The selection moves only when a different point is tapped, but the listener hears
     * every tap, including repeat taps.
     */
    @Override
    public void onClick(View v) {
        final RoutePointViewHolder holder = (RoutePointViewHolder) v.getTag();
        final int index = points.indexOf(holder);
        if (selectedIndex != index) {
            if (selectedIndex >= 0 && selectedIndex < points.size())
                points.get(selectedIndex).setSelected(false);
            holder.setSelected(true);
            selectedIndex = index;
        }
        if (listener != null) {
            listener.onPointClicked(holder.getRoutePoint());
        }
    }

    /**
     * ObjectAnimator finds this setter by reflection from the property name
     * "selectedAnimatedIndex", so its name must stay in step with that string.
     */
    public void setSelectedAnimatedIndex(final float selectedAnimatedIndex) {
        this.selectedAnimatedIndex = selectedAnimatedIndex;
        invalidate();
    }

    /**
     * Moves the highlight at once, with no animation, then runs finish on the calling thread. An
     * index outside points clears the old highlight and selects nothing, but it is still stored.
     */
    public void animateCurrentIndex(final int index, Runnable finish) {
        if (selectedIndex != index) {
            if (selectedIndex >= 0 && selectedIndex < points.size())
                points.get(selectedIndex).setSelected(false);
            if (index >= 0 && index < points.size())
                points.get(index).setSelected(true);
            selectedIndex = index;
        }
        if (finish != null){
            finish.run();
        }
    }

    /**
     * Animates selectedAnimatedIndex from fromIndex to toIndex over 300 ms, then highlights
     * toIndex and runs finish; toIndex must be a valid index into points.
     */
    private void startSelectedIndexAnimation(final int fromIndex, final int toIndex, final Runnable finish) {
        if (selectedIndexAnimator != null) {
            try {
                // Cancelling also fires the old animation's onAnimationEnd, so its own toIndex is
                // highlighted and its finish runs before the new animation starts.
                selectedIndexAnimator.cancel();
                selectedIndexAnimator = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        selectedIndexAnimator = ObjectAnimator.ofFloat(this, "selectedAnimatedIndex", fromIndex, toIndex);
        selectedIndexAnimator.setDuration(300);
        selectedIndexAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        selectedIndexAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Cleared first so that onDraw stops painting the dot once this animation is over.
                selectedIndexAnimator = null;
                points.get(toIndex).setSelected(true);
                if (finish != null){
                    finish.run();
                }
            }
        });
        selectedIndexAnimator.start();
    }

    /**
     * Receives the RoutePoint of each tapped point, including repeat taps on the point already
     * selected.
     */
    public interface IRoutePointClickedListener {
        void onPointClicked(RoutePoint point);
    }

    /**
     * Immutable data for one point: title becomes the label, checked shows a check mark, and
     * pointData is a payload handed back through the listener.
     */
    public static class RoutePoint {
        private final String title;
        private final Object pointData;
        private final boolean checked;

        public RoutePoint(String title, boolean checked, Object pointData) {
            this.checked = checked;
            this.title = title;
            this.pointData = pointData;
        }

        public String getTitle() {
            return title;
        }

        public Object getPointData() {
            return pointData;
        }

        public boolean isChecked() {
            return checked;
        }
    }

    /**
     * Wraps one inflated point view and the RoutePoint bound to it; the layout must contain a
     * TextView with id label and an ImageView with id dot.
     */
    private static class RoutePointViewHolder {
        private final TextView label;
        private final ImageView dot;
        private final View itemView;
        private RoutePoint routePoint;

        /**
         * Picks one of four point layouts from the colour and compactness flags.
         */
        private static int LAYOUT(boolean isGreen, boolean useCompactViews) {
            if (isGreen){
                //noinspection RedundantIfStatement
                if (useCompactViews){
                    return R.layout.view_route_point_green_compact;
                }else {
                    return R.layout.view_route_point_green;
                }
            } else {
                //noinspection RedundantIfStatement
                if (useCompactViews){
                    return R.layout.view_route_point_orange_compact;
                }else {
                    return R.layout.view_route_point_orange;
                }
            }
        }

        RoutePointViewHolder(View itemView) {
            this.itemView = itemView;
            label = (TextView) itemView.findViewById(R.id.label);
            dot = (ImageView) itemView.findViewById(R.id.dot);
            // The tag is how onClick maps a tapped view back to its holder.
            this.itemView.setTag(this);
        }

        void bind(RoutePoint poi, boolean selected) {
            this.routePoint = poi;
            label.setText(poi.getTitle());
            // Resource id 0 clears the image, so unchecked points show no mark.
            dot.setImageResource(poi.isChecked() ? R.drawable.ic_check_mark : 0);
            // Selection is shown through the activated state, which the layout's drawables and
            // colours can react to.
            dot.setActivated(selected);
            label.setActivated(selected);
        }

        void setSelected(boolean selected) {
            dot.setActivated(selected);
            label.setActivated(selected);
        }

        RoutePoint getRoutePoint() {
            return routePoint;
        }
    }
}
