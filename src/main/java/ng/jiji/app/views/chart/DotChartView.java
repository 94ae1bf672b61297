/*
 * Draws an interactive line chart of four counters (visits, contact views, chat requests and CVs)
 * over a horizontally movable window of point indices, with shaded boost and top periods behind
 * the lines. parseData builds the ChartPoint array and index-based periods from JSON and keeps a
 * daily copy; parseDataV2 first rewrites a date-keyed object into the array form parseData reads.
 * setGrouping rebuilds the shown array by summing days into weeks or months. The fractional window
 * visibleStartIndex..visibleEndIndex is the shared state: pinch, drag and fling move it, onDraw
 * maps it to pixels, and rangeChanged sums the points inside it for the RangeListener. Taps pick
 * the nearest shown series at the nearest index and are reported through onDotClick.
 */
package ng.jiji.app.views.chart;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Build;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import ng.jiji.app.R;
import ng.jiji.utils.dates.DateUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class DotChartView extends View {

    /**
     * May be null; every callback site in this class checks for null before calling it.
     */
    private RangeListener listener;

    /**
     * Screen density from init; every pixel size here is a multiple of it, e.g. at density 3 the
     * 4dp touch slop is 12 px.
     */
    float dp = 1.0f;
    /**
     * Horizontal movement past this turns a touch into a drag; a release that moved less counts as
     * a tap.
     */
    private float TOUCH_SLOP;
    /**
     * Headroom on the y axis: the largest visible value is multiplied by 1.2 before yAxisLabel
     * rounds it up, so the highest dot always sits below the top grid line.
     */
    private final static float EXTRA_Y_FACTOR = 1.2f;
    Paint axisTextPaint, boostTextPaint, axisPaint, boostPaint, visitsPaint, contactsPaint, chatsPaint, cvsPaint;
    Paint dotPaint;
    /**
     * Normal dot bitmaps, drawn with an 8dp offset; the A set below marks the selected dot and is
     * drawn with a 16dp offset.
     */
    Bitmap vDot, cDot, mDot, cvDot;
    Bitmap vDotA, cDotA, mDotA, cvDotA;
    /**
     * Fractional indices into data bounding the shown window; index k is drawn at x = left padding
     * + (k - visibleStartIndex) * plot width / (visibleEndIndex - visibleStartIndex). Zoom clamps
     * them to -1 and data.length, and release after drag or fling shifts the window back inside
     * those bounds.
     */
    float visibleStartIndex, visibleEndIndex;
    float dotRadius = 4.0f;
    /**
     * Index into the current data array of the selected point, -1 when nothing is selected.
     */
    int lastClickIndex;
    DotType lastClickType = DotType.VISITORS;
    final int sources = 4;

    /**
     * Counts for one day, or sums for one week or month group; title must contain a '.', because
     * the axis and period labels split it there with indexOf and substring.
     */
    public static class ChartPoint {
        public String title;
        public int visits;
        public int contactViews;
        public int chatRequests;
        public int cvs;
    }

    /**
     * Points currently drawn, daily or grouped; parseData fills it by reversing the "views" array,
     * so the newest-first order from downgradeViewsV2 becomes oldest-to-newest here.
     */
    ChartPoint[] data;
    /**
     * Daily points that setGrouping aggregates from; Range start and end indices refer to this
     * array.
     */
    ChartPoint[] daydata;
    List<Range> boostRanges;
    /**
     * Public flags; assigning them directly neither redraws nor notifies the listener, while the
     * toggle methods do both.
     */
    public boolean showVisitors = true, showContacts = true, showChats = false, showCVs = false;
    /**
     * Set by parseData when the matching JSON object holds any value above zero.
     */
    public boolean chatSourceEnabled = false, cvSourceEnabled = false;
    /**
     * Days per shown point; 1, 7 and 30 have dedicated branches in setGrouping and rangeChanged.
     */
    int grouping = 1;
    /**
     * Value of the top grid line from the last drawAxis pass, also used to turn a tap's y into a
     * value.
     */
    int yTopValue;
    /**
     * Used as four insets (left, top, right, bottom) around the plot area, not as a rectangle.
     */
    RectF chartPadding;

    /**
     * NONE marks an empty selection.
     */
    public enum DotType { VISITORS, PHONE_VIEWS, CHAT_REQUESTS, CVS, NONE }

    public void setRangeListener(RangeListener listener) {
        this.listener = listener;
    }

    public interface RangeListener {
        /**
         * Receives -1 for each hidden series instead of its sum.
         */
        void onNewRange(String period, int visits, int contactViews, int chatRequests, int cvs);
        void onDotClick(ChartPoint point, DotType type);
        void onEnabledSourceChanged(boolean chatsEnabled, boolean cvsEnabled);
    }

    public DotChartView(Context context) {
        super(context);
        init(context);
    }

    public DotChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DotChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DotChartView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Converts "views_new", an object keyed by date, into "views", an array of [date, value] pairs
     * sorted by key in descending string order, which is newest first for date strings that sort
     * chronologically. The value is stored as a string. Any exception, such as a missing
     * "views_new", returns false; "views" is written only as the last step, so it stays untouched
     * on failure.
     */
    public static boolean downgradeViewsV2(JSONObject newData) {
        try {
            JSONObject views = newData.getJSONObject("views_new");
            List<String> dates = new ArrayList<>();
            Iterator<String> it = views.keys();
            while (it.hasNext()) {
                dates.add(it.next());
            }
            Collections.sort(dates, Collections.reverseOrder());
            JSONArray viewsOut = new JSONArray();
            for (String date: dates)
                viewsOut.put(new JSONArray().put(date).put(views.getString(date)));
            newData.put("views", viewsOut);
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Flips the visitors series and returns its new state; the next three toggles do the same for
     * their own series.
     */
    public boolean toggleVisitors() {
        this.showVisitors=!showVisitors;
        // Hiding the series that owns the selection clears it, so no selected dot is left pointing
        // at a hidden line.
        if(!showVisitors && lastClickType == DotType.VISITORS) {
            if(listener != null)
                listener.onDotClick(null, DotType.NONE);
            lastClickIndex=-1;
        }
        invalidate();
        // Reports the window again, now with -1 for the hidden series.
        rangeChanged();
        return showVisitors;
    }
    public boolean toggleContacts() {
        this.showContacts=!showContacts;
        if(!showContacts && lastClickType == DotType.PHONE_VIEWS) {
            if(listener != null)
                listener.onDotClick(null, DotType.NONE);
            lastClickIndex=-1;
        }
        invalidate();
        rangeChanged();
        return showContacts;
    }
    public boolean toggleChats() {
        this.showChats=!showChats;
        if(!showChats && lastClickType == DotType.CHAT_REQUESTS) {
            if(listener != null)
                listener.onDotClick(null, DotType.NONE);
            lastClickIndex=-1;
        }
        invalidate();
        rangeChanged();
        return showChats;
    }
    public boolean toggleCVs() {
        this.showCVs=!showCVs;
        if(!showCVs && lastClickType == DotType.CVS) {
            if(listener != null)
                listener.onDotClick(null, DotType.NONE);
            lastClickIndex=-1;
        }
        invalidate();
        rangeChanged();
        return showCVs;
    }


    /**
     * Shared by every constructor; resets selection and grouping and builds paints, bitmaps and
     * gesture detectors.
     */
    public void init(Context context) {
        this.dp = context.getResources().getDisplayMetrics().density;
        lastClickIndex = -1;
        lastClickType = DotType.VISITORS;
        showVisitors = true;
        showContacts = true;
        grouping = 1;

        TOUCH_SLOP = 4 * dp;
        // The 20dp left inset holds the y labels and the 30dp bottom inset holds two rows of x
        // labels.
        chartPadding = new RectF(20*dp, 10*dp, 6*dp, 30*dp);

        axisTextPaint = new TextPaint();
        axisTextPaint.setColor(0xFF7F7F7F);
        axisTextPaint.setTextSize(8 * dp);
        axisTextPaint.setTextAlign(Paint.Align.RIGHT);
        axisTextPaint.setAntiAlias(true);

        boostTextPaint = new TextPaint();
        boostTextPaint.setColor(0xFF72B847);
        boostTextPaint.setTextSize(8 * dp);
        boostTextPaint.setTextAlign(Paint.Align.RIGHT);
        boostTextPaint.setAntiAlias(true);

        axisPaint = new Paint();
        axisPaint.setColor(0xFFDFDFDF);
        axisPaint.setAntiAlias(true);
        axisPaint.setStrokeWidth(dp);

        boostPaint = new Paint();
        boostPaint.setColor(0x4F72B847);
        boostPaint.setStyle(Paint.Style.FILL);
        boostPaint.setAntiAlias(true);

        visitsPaint = new Paint();
        visitsPaint.setColor(0x9F72B847);
        visitsPaint.setStrokeWidth(2 * dp);
        visitsPaint.setStyle(Paint.Style.STROKE);
        visitsPaint.setAntiAlias(true);

        contactsPaint = new Paint();
        contactsPaint.setColor(0x9FEFB506);
        contactsPaint.setStrokeWidth(2 * dp);
        contactsPaint.setStyle(Paint.Style.STROKE);
        contactsPaint.setAntiAlias(true);

        chatsPaint = new Paint();
        chatsPaint.setColor(0x9F3578B1);
        chatsPaint.setStrokeWidth(2 * dp);
        chatsPaint.setStyle(Paint.Style.STROKE);
        chatsPaint.setAntiAlias(true);

        cvsPaint = new Paint();
        cvsPaint.setColor(0x9FD9534F);
        cvsPaint.setStrokeWidth(2 * dp);
        cvsPaint.setStyle(Paint.Style.STROKE);
        cvsPaint.setAntiAlias(true);

        dotRadius = 4 * dp;

        // Dot bitmaps are decoded once per view here and reused on every draw.
        vDot = BitmapFactory.decodeResource(getResources(), R.drawable.visit_dot);
        cDot = BitmapFactory.decodeResource(getResources(), R.drawable.contact_dot);
        mDot = BitmapFactory.decodeResource(getResources(), R.drawable.chat_dot);
        cvDot = BitmapFactory.decodeResource(getResources(), R.drawable.cv_dot);
        vDotA = BitmapFactory.decodeResource(getResources(), R.drawable.visit_dot_a);
        cDotA = BitmapFactory.decodeResource(getResources(), R.drawable.contact_dot_a);
        mDotA = BitmapFactory.decodeResource(getResources(), R.drawable.chat_dot_a);
        cvDotA = BitmapFactory.decodeResource(getResources(), R.drawable.cv_dot_a);
        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);

        initGestures(context);
    }

    GestureDetector mFlingDetector;
    ScaleGestureDetector mScaleDetector;

    /**
     * Quick scale (double-tap then drag) is turned off on API 19+, where the setter exists, so
     * only two-finger pinches zoom; long-press detection is off as well.
     */
    void initGestures(Context context) {

        mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.KITKAT) {
            mScaleDetector.setQuickScaleEnabled(false);
        }

        mFlingDetector = new GestureDetector(context, new FlingListener());
        mFlingDetector.setIsLongpressEnabled(false);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        if (w != MeasureSpec.EXACTLY) {
            if (w == MeasureSpec.AT_MOST)
                width = Math.min((int) (280 * dp), width);
            else
                width = (int) (280 * dp);
        }
        if (h != MeasureSpec.EXACTLY) {
            if (h == MeasureSpec.AT_MOST)
                height = Math.min((int) (220 * dp), height);
            else
                height = (int) (220 * dp);

        }

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float yScale = drawAxis(canvas);
        drawPeriods(canvas);
        drawData(canvas, yScale);
    }

    /**
     * Pinch-style zoom around the window centre: delta = span * (scale - 1) is taken from each
     * end, e.g. span 10 and scale 1.1 move both ends inward by 1, leaving span 8. A scale below 1
     * widens the window instead.
     */
    public void doScale(float scale) {
        float delta = (visibleEndIndex - visibleStartIndex) * (scale - 1);
        visibleStartIndex += delta;
        visibleEndIndex -= delta;
        // Each end is clamped only on its own side; fixBarWidth then caps how wide the window may
        // get.
        if (visibleStartIndex < -1) visibleStartIndex = -1;
        if (visibleEndIndex > data.length) visibleEndIndex = data.length;

        fixBarWidth();
        invalidate();
        rangeChanged();
    }




    /**
     * Draws the three horizontal grid lines with value labels and one vertical line with date
     * labels per index. Returns the negative pixels-per-unit factor that drawData multiplies
     * values by.
     */
    private float drawAxis(Canvas canvas) {
        int i;

        // One extra index beyond each edge, so lines leading into the plot from outside count
        // toward the y scale and get drawn.
        i = (int) Math.ceil(visibleStartIndex) - 1;
        int j = (int) Math.floor(visibleEndIndex) +1;
        // Widens i..j outward, clamped to the data bounds, while it is empty or inverted.
        while (i >= j) {
            i--; j++;
            if(i<0) i=0;
            if(j >= data.length-1) j=data.length-1;
        }

        float mWidth = getWidth() - chartPadding.left - chartPadding.right;
        float mHeight = getHeight() - chartPadding.top - chartPadding.bottom;
        float xPixelsPerIndex = mWidth / (visibleEndIndex - visibleStartIndex);

        int topValue = 0;
        // The top value covers only series that are shown, over i..j including the off-edge
        // neighbours.
        for (int k = i; k <= j; k++) {
            if (k < 0 || k >= data.length) continue;

            if (showVisitors && data[k].visits > topValue) topValue = data[k].visits;
            if (showContacts && data[k].contactViews > topValue) topValue = data[k].contactViews;
            if (showChats && data[k].chatRequests > topValue) topValue = data[k].chatRequests;
            if (showCVs && data[k].cvs > topValue) topValue = data[k].cvs;
        }

        // Round the top value up to a readable axis label
        yTopValue = yAxisLabel(EXTRA_Y_FACTOR * topValue);

        axisTextPaint.setTextAlign(Paint.Align.RIGHT);
        // Grid lines at top, middle and bottom, labelled yTopValue, yTopValue / 2 in integer
        // division, and 0; e.g. 60 gives 60, 30, 0.
        for (int k = 0; k <= 2; k++) {
            float y = chartPadding.top + k * mHeight / 2;
            String yLabel = "" + yTopValue * (2 - k) / 2;

            // Labels are right-aligned to the left inset; labels longer than 4 characters are
            // moved 6dp right for each extra character, e.g. "12000" moves 6dp.
            if(yLabel.length()>4)
                canvas.drawText("" + yLabel, chartPadding.left - dp*2 + dp*6*(yLabel.length()-4), y - axisTextPaint.descent(), axisTextPaint);
            else
                canvas.drawText("" + yLabel, chartPadding.left - dp*2, y - axisTextPaint.descent(), axisTextPaint);

            canvas.drawLine(chartPadding.left, y, chartPadding.left + mWidth, y, axisPaint);
        }

        axisTextPaint.setTextAlign(Paint.Align.CENTER);
        boolean first = true;
        // x of index i; each later index adds xPixelsPerIndex.
        float x0 = chartPadding.left + (i - visibleStartIndex) * xPixelsPerIndex;

        for (int k = i; k <= j; k++) {
            if (k < 0 || k >= data.length) continue;
            // The neighbour left of the window gets no label or grid line.
            if (k < visibleStartIndex) continue; // Left of the visible range

            float x = x0 + (k - i) * xPixelsPerIndex;
            int point = data[k].title.indexOf('.');

            // Daily mode: the part before '.' goes on the bottom row for every index, and the part
            // after it goes on the upper row.
            if (grouping == 1) {
                canvas.drawText("" + data[k].title.substring(0, point), x, chartPadding.top + mHeight + chartPadding.bottom - dp - axisTextPaint.descent(), axisTextPaint);
                if(first || xPixelsPerIndex >= dp * 30) { // The first label always, the others only if there is enough room
                    canvas.drawText("" + data[k].title.substring(point + 1), x, chartPadding.top + mHeight + chartPadding.bottom - dp + axisTextPaint.ascent() - axisTextPaint.descent() * 2, axisTextPaint);
                    first = false;
                }
            } else {
                // Grouped titles read "newest.oldest" with each day's own '.' turned into a space;
                // for "X2 Y2.X1 Y1" the bottom row shows "Y2" and the upper row shows "X1-X2".
                String prefix = "" + data[k].title.substring(0, point);
                String suffix = "" + data[k].title.substring(point + 1);
                point = prefix.indexOf(" ") + 1;
                int end = suffix.indexOf(" ") + 1;
                canvas.drawText("" + prefix.substring(point), x, chartPadding.top + mHeight + chartPadding.bottom - dp - axisTextPaint.descent(), axisTextPaint);
                canvas.drawText("" + suffix.substring(0, end - 1) + "-" + prefix.substring(0, point - 1), x, chartPadding.top + mHeight + chartPadding.bottom - dp + axisTextPaint.ascent() - axisTextPaint.descent() * 2, axisTextPaint);
            }
            // A vertical grid line at every labelled index.
            canvas.drawLine(x, chartPadding.top, x, mHeight + chartPadding.top, axisPaint);
        }

        // When labels are thinned out, the upper-row label is also drawn for the last index in the
        // window, at min(data.length - 1, j, floor(visibleEndIndex)), so both ends are labelled.
        if(grouping == 1 && xPixelsPerIndex < dp * 30) {
            if(data!=null && data.length > 0) {
                int lastIndex = Math.min(data.length-1, Math.min(j, (int) Math.floor(visibleEndIndex)));

                if(lastIndex>=0 && lastIndex<data.length) {
                    int point = data[lastIndex].title.indexOf('.');
                    canvas.drawText("" + data[lastIndex].title.substring(point + 1), x0 + (lastIndex - i) * xPixelsPerIndex, chartPadding.top + mHeight + chartPadding.bottom - dp + axisTextPaint.ascent() - axisTextPaint.descent()*2, axisTextPaint);
                }
            }
        }

        // Negative because screen y grows downward; e.g. yTopValue 60 over a 180 px plot gives -3,
        // so a value of 20 is drawn 60 px above the bottom line.
        if(yTopValue==0)
            return -mHeight;
        else
            return -mHeight / yTopValue;
    }

    /**
     * Shades each period in boostRanges between its start and end index and writes "active" and
     * the period title at its right edge.
     */
    private void drawPeriods(Canvas canvas) {
        if (boostRanges == null) return;

        if(grouping == 1) {
            for (Range range : boostRanges) {
                // Skips periods that lie fully left or right of the window; an end of -1 means the
                // period runs past the newest point, and a start of -1 means it began before the
                // oldest.
                if (range.end != -1 && range.end <= visibleStartIndex) continue;
                if (range.start != -1 && range.start >= visibleEndIndex) continue;

                // Offsets relative to visibleStartIndex; the left edge is clamped one index left
                // of the window and the right edge to the window end.
                float start = Math.max(visibleStartIndex - 1, range.start == -1 ? visibleStartIndex - 1 : range.start) - visibleStartIndex;
                float end = Math.min(visibleEndIndex, range.end == -1 ? data.length : range.end) - visibleStartIndex;

                // Plot width divided by the visible index span, so it holds pixels per index.
                float xValuesPerPixel = (getWidth() - chartPadding.left - chartPadding.right) / (visibleEndIndex - visibleStartIndex);

                canvas.drawRect(chartPadding.left + (start) * xValuesPerPixel, chartPadding.top, chartPadding.left + (end) * xValuesPerPixel, getHeight() - chartPadding.bottom - dp, boostPaint);
                // Both labels are right-aligned 2dp inside the shaded area's right edge, in two
                // rows 10dp apart.
                canvas.drawText("active", chartPadding.left + (end) * xValuesPerPixel - 2*dp, chartPadding.top + 10*dp, boostTextPaint);
                canvas.drawText(range.title, chartPadding.left + (end) * xValuesPerPixel - 2*dp, chartPadding.top + 20*dp, boostTextPaint);
            }
        } else {
            for (Range range : boostRanges) {
                // Maps a daily index to a fractional grouped index counted back from the newest
                // point; e.g. with 10 days grouped by 7 into 2 points, day 9 maps to 1, day 2 to 0
                // and day 0 to about -0.29.
                float rangeEnd = data.length - 1 - ((daydata.length - 1.0f - range.end) / grouping);
                float rangeStart = data.length - 1 - ((daydata.length - 1.0f - range.start) / grouping);

                // The same skip tests as the daily branch, applied to the converted positions.
                if (range.end != -1 && rangeEnd <= visibleStartIndex) continue;
                if (range.start != -1 && rangeStart >= visibleEndIndex) continue;

                float start = Math.max(visibleStartIndex - 1, range.start == -1 ? visibleStartIndex - 1 : rangeStart) - visibleStartIndex;
                float end = Math.min(visibleEndIndex, range.end == -1 ? data.length : rangeEnd) - visibleStartIndex;

                float xValuesPerPixel = (getWidth() - chartPadding.left - chartPadding.right) / (visibleEndIndex - visibleStartIndex);

                canvas.drawRect(chartPadding.left + (start) * xValuesPerPixel, chartPadding.top, chartPadding.left + (end) * xValuesPerPixel, getHeight() - chartPadding.bottom - dp, boostPaint);
                canvas.drawText("active", chartPadding.left + (end) * xValuesPerPixel - 2*dp, chartPadding.top + 10*dp, boostTextPaint);
                canvas.drawText(range.title, chartPadding.left + (end) * xValuesPerPixel - 2*dp, chartPadding.top + 20*dp, boostTextPaint);
            }
        }


    }

    /**
     * Builds one path per shown series through every index in i..j, strokes them, then draws the
     * dots for indices inside the window.
     */
    private void drawData(Canvas canvas, float yFactor) {

        int i;
        i = (int) Math.ceil(visibleStartIndex) - 1;
        int j = (int) Math.floor(visibleEndIndex) + 1;

        float mWidth = getWidth() - chartPadding.left - chartPadding.right;
        float mHeight = getHeight() - chartPadding.top - chartPadding.bottom;

        Path startPath = new Path(), endPath = new Path(), majorPath = new Path(), minorPath = new Path();

        int visiblePoints = 0;

        float xPixelsPerIndex = mWidth / (visibleEndIndex - visibleStartIndex);
        float y0 = mHeight + chartPadding.top;
        boolean first = true;
        // Five floats per index: x, then the y of visits, contact views, chat requests and CVs.
        float[] points = new float[(j - i + 1) * 5];
        int pointsIndex = 0;
        int clickPoint = -1;
        float x0 = chartPadding.left + (i - visibleStartIndex) * xPixelsPerIndex;
        for (i = i; i <= j; i++) {
            if (i < 0 || i >= data.length) continue;
            // Reduces to left padding + (i - visibleStartIndex) * xPixelsPerIndex, the same
            // mapping drawAxis uses.
            float x = x0 + (i - (int) Math.ceil(visibleStartIndex) + 1) * xPixelsPerIndex;
            points[pointsIndex] = x;
            // yFactor is negative, so larger values move up from the bottom line y0.
            points[pointsIndex + 1] = y0 + data[i].visits * yFactor;
            points[pointsIndex + 2] = y0 + data[i].contactViews * yFactor;
            points[pointsIndex + 3] = y0 + data[i].chatRequests * yFactor;
            points[pointsIndex + 4] = y0 + data[i].cvs * yFactor;
            // The first index in range starts each path and later ones extend it, so lines run out
            // to the neighbours just past each edge.
            if (first) {
                if (showVisitors) majorPath.moveTo(x, points[pointsIndex + 1]);
                if (showContacts) minorPath.moveTo(x, points[pointsIndex + 2]);
                if (showChats) startPath.moveTo(x, points[pointsIndex + 3]);
                if (showCVs) endPath.moveTo(x, points[pointsIndex + 4]);
                first = false;
            } else {
                if (showVisitors) majorPath.lineTo(x, points[pointsIndex + 1]);
                if (showContacts) minorPath.lineTo(x, points[pointsIndex + 2]);
                if (showChats) startPath.lineTo(x, points[pointsIndex + 3]);
                if (showCVs) endPath.lineTo(x, points[pointsIndex + 4]);
            }

            // clickPoint is the slot of the selected series' y for the selected index: offsets 1
            // to 4 within the five-float record.
            if(lastClickIndex == i) {
                switch (lastClickType) {
                    case VISITORS:
                        clickPoint = pointsIndex + 1;
                        break;
                    case PHONE_VIEWS:
                        clickPoint = pointsIndex + 2;
                        break;
                    case CHAT_REQUESTS:
                        clickPoint = pointsIndex + 3;
                        break;
                    case CVS:
                        clickPoint = pointsIndex + 4;
                        break;
                }
            }

            // pointsIndex advances only for indices inside the window, so the left neighbour's
            // slot is overwritten by the next index and the right neighbour's slot lies past the
            // counted length; those two appear in the lines but get no dots.
            if (i >= visibleStartIndex && i <= visibleEndIndex) {
                visiblePoints++;
                pointsIndex += 5;
            }
        }

        // majorPath holds visits, minorPath contact views, startPath chat requests and endPath
        // CVs.
        if (showVisitors) canvas.drawPath(majorPath, visitsPaint);
        if (showContacts) canvas.drawPath(minorPath, contactsPaint);
        if (showChats) canvas.drawPath(startPath, chatsPaint);
        if (showCVs) canvas.drawPath(endPath, cvsPaint);

        // Passes only the in-window records: visiblePoints * 5 floats.
        drawDataDots(canvas, points, visiblePoints * 5, clickPoint);

    }

    /**
     * Draws a normal dot for every shown series at each in-window record, then the selected dot
     * last so it sits on top.
     */
    private void drawDataDots(Canvas canvas, float[] points, int length, int clickPoint) {
        // Each bitmap's top-left corner is placed 8dp up and left of the data point.
        final float dotOffset = 4 * 2 * dp;


        for (int i = 0; i <length; i+=5) {
            // The selected slot is skipped here so it is drawn only once, with the active bitmap.
            if (showVisitors && clickPoint != i + 1)
                canvas.drawBitmap(vDot, points[i] - dotOffset, points[i + 1] - dotOffset, dotPaint);
            if (showContacts  && clickPoint != i + 2)
                canvas.drawBitmap(cDot, points[i] - dotOffset, points[i + 2] - dotOffset, dotPaint);
            if (showChats  && clickPoint != i + 3)
                canvas.drawBitmap(mDot, points[i] - dotOffset, points[i + 3] - dotOffset, dotPaint);
            if (showCVs  && clickPoint != i + 4)
                canvas.drawBitmap(cvDot, points[i] - dotOffset, points[i + 4] - dotOffset, dotPaint);
        }

        // -1 means no selection; because records start at multiples of 5, clickPoint % 5
        // identifies the series and clickPoint minus that remainder is the record's x slot. The
        // active dot is drawn only while its series is shown, offset by 16dp.
        if(clickPoint > 0) {
            if (clickPoint % 5 == 1 && showVisitors) {
                canvas.drawBitmap(vDotA, points[clickPoint - 1] - 8 * 2 * dp, points[clickPoint] - 8 * 2 * dp, dotPaint);
            } else if (clickPoint % 5 == 2 && showContacts) {
                canvas.drawBitmap(cDotA, points[clickPoint - 2] - 8 * 2 * dp, points[clickPoint] - 8 * 2 * dp, dotPaint);
            } else if (clickPoint % 5 == 3 && showChats) {
                canvas.drawBitmap(mDotA, points[clickPoint - 3] - 8 * 2 * dp, points[clickPoint] - 8 * 2 * dp, dotPaint);
            } else if (clickPoint % 5 == 4 && showCVs) {
                canvas.drawBitmap(cvDotA, points[clickPoint - 4] - 8 * 2 * dp, points[clickPoint] - 8 * 2 * dp, dotPaint);
            }
        }
    }

    /**
     * Caps the window at one index per 18dp of view width, or per 30dp when grouping by week,
     * trimming half the excess from each end; e.g. 1080 px at density 3 allows 20 daily indices,
     * so a span of 30 becomes 20 by moving each end 5.
     */
    public void fixBarWidth() {
        float width = grouping == 7 ? 30 : 18;
        if (visibleEndIndex - visibleStartIndex > getWidth() / (dp * width)) {
            float outofRange = visibleEndIndex - visibleStartIndex - getWidth() / (dp * width);
            visibleEndIndex -= outofRange / 2;
            visibleStartIndex += outofRange / 2;
        }
    }

    /**
     * Switches between daily, weekly and monthly points. Returns true only when the grouping
     * actually changes and daily data exists; it then rebuilds data, resets the window and reports
     * the new range.
     */
    public boolean setGrouping(int grouping) {
        //  1) меняем отображение с группировки по дням на недельную или месячную

        if (this.grouping != grouping && daydata != null && daydata.length != 0) {
            if(listener != null) {
                listener.onDotClick(null, DotType.NONE);
                lastClickIndex = -1;
            }

            // Rescales the window into the new units, e.g. going from 7 to 1 turns 5..11 into
            // 35..77; the week and month branches below replace this.
            visibleStartIndex = visibleStartIndex * this.grouping / (float) grouping;
            visibleEndIndex = visibleEndIndex * this.grouping / (float) grouping;
            this.grouping = grouping;

            //  2) выставляем правильную ширину для столбца. А так же меняем границы времени в
            //      соответствии с новой группировкой. Выставляем конец в ближайшую группировку
            //      и показываем интервал одинаковым по ширине от прежнего
            if (grouping == 30) { // Month
                // Month view shows all months, e.g. 90 days gives -0.3..2.7.
                visibleStartIndex = -0.3f;
                visibleEndIndex = daydata.length / 30.0f - 0.3f;

            } else if (grouping == 7) { // Week
                // Week view ends just past the newest week and spans 11.4 weeks, e.g. 100 days: 99
                // / 7 = 14 in integer division, so the window is 3.3..14.7.
                visibleEndIndex = ((daydata.length - 1) / grouping + 0.7f);
                visibleStartIndex = visibleEndIndex - 11.4f;

            } else { // Day

                fixBarWidth();
            }


            //  3) пересчитываем данные с учетом нового интервала
            if (grouping == 1) {
                this.data = daydata;
            } else {
                // Number of groups minus one, counted so the newest day always closes a full
                // group; e.g. 10 days by 7 gives 2 points.
                int new_i = (daydata.length-1) / grouping;
                this.data = new ChartPoint[new_i + 1];
                int g = 0;
                ChartPoint point = new ChartPoint();
                // Walks from newest to oldest day, so each group's first day, whose title is
                // copied, is its newest.
                for (int i = daydata.length - 1; i >= 0; i--) {
                    if (g == 0) {
                        point = new ChartPoint();
                        point.title = daydata[i].title;
                        point.visits = 0;
                        point.contactViews = 0;
                        point.chatRequests = 0;
                        point.cvs = 0;
                    }
                    point.visits += daydata[i].visits;
                    point.contactViews += daydata[i].contactViews;
                    point.chatRequests += daydata[i].chatRequests;
                    point.cvs+=daydata[i].cvs;
                    g++;
                    // A group closes once it holds grouping days, or at day 0, so only the oldest
                    // group, data[0], can be partial.
                    if (g == grouping || i == 0) {
                        // Builds the "newest.oldest" title that drawAxis and rangeChanged split on
                        // the '.'.
                        point.title = "" + point.title.replace('.', ' ') + "." + daydata[i].title.replace('.', ' ');
                        data[new_i--] = point;
                        g = 0;
                    }
                }
            }
            if(this.listener !=null) {
            //  4) вызываем обработчик нового интервала
                rangeChanged();
            }

            invalidate();

            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        handleGestures(event);

        invalidate();
        return true;
    }

    /**
     * Pinch zoom; onScale applies the same window arithmetic as doScale.
     */
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // ZOOM keeps handleGestures from treating the rest of this touch as a drag or a tap
            // until the next ACTION_DOWN.
            touchMode = Mode.ZOOM;
            cancelFlingAnimation();
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float delta = (visibleEndIndex - visibleStartIndex) * (detector.getScaleFactor() - 1);
            visibleStartIndex += delta;
            visibleEndIndex -= delta;
            if (visibleStartIndex < -1) visibleStartIndex = -1;
            if (visibleEndIndex > data.length) visibleEndIndex = data.length;


            fixBarWidth();
            invalidate();
            rangeChanged();
            return true;
        }
    }

    /**
     * Touch state for one gesture: ZOOM and FLING are set by the detectors' listeners, DRAG by
     * horizontal movement in handleGestures.
     */
    enum Mode {
        NONE, ZOOM, FLING, DRAG
    }

    Animator mFlingAnimation;
    Mode touchMode;
    PointF last;
    /**
     * Window ends before and after a fling; setMoveRangeFactor interpolates between them.
     */
    float sourceStartIndex, destinationStartIndex, sourceEndIndex, destinationEndIndex;

    private class FlingListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            touchMode = Mode.FLING;
            // Indices per pixel, here over the whole view width.
            float xValuesPerPixel = (visibleEndIndex - visibleStartIndex) / getWidth();
            sourceStartIndex = visibleStartIndex;
            sourceEndIndex = visibleEndIndex;
            // Shifts the window by the distance the velocity covers in 0.1 s; a rightward fling
            // (positive velocity) moves it toward lower indices.
            destinationStartIndex = visibleStartIndex - (velocityX * xValuesPerPixel) / 10;
            destinationEndIndex = visibleEndIndex - (velocityX * xValuesPerPixel) / 10;

            // Clamps the destination to -1..data.length while keeping its span.
            if (destinationStartIndex < -1) {
                destinationEndIndex -= (destinationStartIndex + 1);
                destinationStartIndex = -1;
            }
            if (destinationEndIndex >= data.length) {
                destinationStartIndex -= (destinationEndIndex - data.length);
                destinationEndIndex = data.length;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                cancelFlingAnimation();
                // ObjectAnimator finds setMoveRangeFactor by the property name "moveRangeFactor",
                // so that setter must keep its name and public access.
                mFlingAnimation = ObjectAnimator.ofFloat(DotChartView.this, "moveRangeFactor", 0, 1);
                // Duration in ms equals the shift in pixels, e.g. a 2000 px/s fling shifts 200 px
                // over 200 ms.
                mFlingAnimation.setDuration((int) Math.abs((destinationStartIndex - sourceStartIndex) / xValuesPerPixel));
                mFlingAnimation.setInterpolator(new DecelerateInterpolator());
                mFlingAnimation.start();
            }


            return true;
        }
    }

    /**
     * Called when a pinch or drag starts, so a running fling stops moving the window.
     */
    void cancelFlingAnimation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (mFlingAnimation != null) {
                try {
                    mFlingAnimation.cancel();
                    mFlingAnimation = null;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Linear interpolation of both ends between source and destination; e.g. factor 0.5 places the
     * window midway.
     */
    public void setMoveRangeFactor(float factor) {
        visibleStartIndex = sourceStartIndex + factor * (destinationStartIndex - sourceStartIndex);
        visibleEndIndex = sourceEndIndex + factor * (destinationEndIndex - sourceEndIndex);
        invalidate();
        rangeChanged();
    }

    /**
     * Feeds the two detectors, then tracks down, move and up to drag the window horizontally or
     * report a tap.
     */
    private void handleGestures(MotionEvent event) {
        // The detectors run first, so a fling detected on ACTION_UP sets FLING before the switch
        // below; the drag clamp and tap branches are then skipped, and the fling's clamped
        // destination applies instead.
        mScaleDetector.onTouchEvent(event);
        mFlingDetector.onTouchEvent(event);

        PointF now = new PointF(0, 0);

        if (event.getPointerCount() > 1) {
            for (int i = event.getPointerCount() - 1; i >= 0; i--) {
                now.offset(event.getX(), event.getY());
            }
            now.x /= event.getPointerCount();
            now.y /= event.getPointerCount();
        } else {
            now.offset(event.getX(), event.getY());
        }


        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchMode = Mode.NONE;
                last = now;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal movement counts toward starting a drag.
                if (touchMode == Mode.NONE && Math.abs(now.x - last.x) > TOUCH_SLOP) {
                    touchMode = Mode.DRAG;
                    cancelFlingAnimation();
                }
                if (touchMode == Mode.DRAG) {
                    // Converts pixel movement to index movement over the plot width, e.g. span 12
                    // over 600 px makes a 50 px drag to the right shift the window 1 index
                    // earlier. The window is not clamped while dragging.
                    float dy = (now.x - last.x) * (visibleEndIndex - visibleStartIndex) / (getWidth() - chartPadding.left - chartPadding.right);
                    visibleStartIndex -= dy;
                    visibleEndIndex -= dy;

                    last = now;
                    rangeChanged();
                }


                break;
            case MotionEvent.ACTION_UP:
                if (touchMode == Mode.DRAG) {
                    boolean needInvalidation = false;
                    // On release after a drag, shifts the window back inside -1..data.length while
                    // keeping its span.
                    if (visibleStartIndex < -1) {
                        visibleEndIndex -= (visibleStartIndex + 1);
                        visibleStartIndex = -1;
                        needInvalidation = true;
                    }
                    if (visibleEndIndex >= data.length) {
                        visibleStartIndex -= (visibleEndIndex - data.length);
                        visibleEndIndex = data.length;
                        needInvalidation = true;
                    }

                    if (needInvalidation) rangeChanged();
                } else if (touchMode == Mode.NONE && Math.abs(now.x - last.x) < TOUCH_SLOP) {
                    // Maps the tap to a fractional index, and its y to a value by scaling the
                    // distance above the bottom line by yTopValue over the plot height.
                    dotClicked(visibleStartIndex + (now.x - chartPadding.left) * (visibleEndIndex - visibleStartIndex) / (getWidth()-chartPadding.left-chartPadding.right),
                            (getHeight()-chartPadding.bottom - now.y) * yTopValue / (getHeight()-chartPadding.top - chartPadding.bottom));
                }

                touchMode = Mode.NONE;
                last = now;
                break;
        }
    }

    /**
     * start and end are indices into the daily data; -1 marks a period that begins before, or ends
     * after, the loaded points.
     */
    private class Range {
        int start;
        int end;
        String title;
    }

    /**
     * Sums each series over the whole indices inside the window and sends them to the listener
     * with a period label; exceptions are caught, and the listener is then not called.
     */
    private void rangeChanged() {
        try {
            if (data == null || data.length == 0) return;
            String period;
            int visits, contactViews, chatRequests, cvs;
            // The window is reduced to whole indices inside it, clamped to the data.
            int startIndex = Math.max((int) Math.ceil(visibleStartIndex), 0);
            int endIndex = Math.min((int) Math.floor(visibleEndIndex), data.length - 1);
            int i = startIndex, j = endIndex;
            // A single point can't be widened into a range
            while (i >= j && data.length > 1) {
                i--; j++;
                if(i<0) i=0;
                if(j >= data.length-1) j=data.length-1;
            }
            // Week and month labels join the oldest day of the first group and the newest day of
            // the last; with titles "X2 Y2.X1 Y1" at i and "X4 Y4.X3 Y3" at j the label is "X1 Y1
            // - X4 Y4".
            if (grouping == 30) { // Month
                period = data[i].title.substring(data[i].title.indexOf('.') + 1) + " - " + data[j].title.substring(0, data[j].title.indexOf('.'));
            } else if (grouping == 7) { // Week
                period = data[i].title.substring(data[i].title.indexOf('.') + 1) + " - " + data[j].title.substring(0, data[j].title.indexOf('.'));
            } else { // Day
                // Daily label: both titles with the '.' turned into a space.
                period = data[i].title.replace('.', ' ') + " - " + data[j].title.replace('.', ' ');
            }

            visits = contactViews = chatRequests = cvs = 0;
            for (i = i; i <= j; i++) {
                visits += data[i].visits;
                contactViews += data[i].contactViews;
                chatRequests += data[i].chatRequests;
                cvs += data[i].cvs;
            }

            if (this.listener != null)
                listener.onNewRange(
                        period,
                        showVisitors ? visits : -1,
                        showContacts ? contactViews : -1,
                        showChats ? chatRequests : -1,
                        showCVs ? cvs : -1
                );
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Selects the shown series whose value at the nearest index is closest to the tapped value and
     * reports it.
     */
    void dotClicked(float x, float y)  {
        if (listener == null || (!showContacts && !showVisitors && !showChats && !showCVs))
            return;

        // Rounds to the nearest index and clamps it into data.
        int i = Math.round(x);
        if (data == null || data.length == 0) {
            return;
        } else if (i < 0)
            i = 0;
        else if (i >= data.length)
            i = data.length - 1;

        // A tap on a new index lets every shown series compete again.
        if(i != lastClickIndex)
            lastClickType = DotType.NONE;

        // Scores are value distances. The already selected series scores 1000000, so tapping the
        // same index again moves the selection to another shown series; hidden series score
        // 1000001 and lose even to that.
        float visitsDiff = showVisitors ? ((lastClickType == DotType.VISITORS) ? 1000000 : Math.abs(data[i].visits - y)) : 1000001;
        float contactsDiff = showContacts ? ((lastClickType == DotType.PHONE_VIEWS) ? 1000000 : Math.abs(data[i].contactViews - y)) : 1000001;
        float chatsDiff = showChats ? ((lastClickType == DotType.CHAT_REQUESTS) ? 1000000 : Math.abs(data[i].chatRequests - y)) : 1000001;
        float cvsDiff = showCVs ? ((lastClickType == DotType.CVS) ? 1000000 : Math.abs(data[i].cvs - y)) : 1000001;

        // Ties go to visitors, then chat requests, then contact views, then CVs.
        if(visitsDiff <= chatsDiff && visitsDiff <= contactsDiff && visitsDiff <= cvsDiff)
            lastClickType = DotType.VISITORS;
        else if (chatsDiff <= contactsDiff && chatsDiff <= cvsDiff)
            lastClickType = DotType.CHAT_REQUESTS;
        else if(contactsDiff <= cvsDiff)
            lastClickType = DotType.PHONE_VIEWS;
        else
            lastClickType = DotType.CVS;


        listener.onDotClick(data[i], lastClickType );
        lastClickIndex = i;
    }

    /**
     * When the conversion fails, nothing is parsed and the current data stays.
     */
    public void parseDataV2(JSONObject jo) {
        if (downgradeViewsV2(jo)) {
            parseData(jo);
        }
    }

    /**
     * Loads views and the other per-date counters, builds boost and top periods as daily indices,
     * then resets the window and selection and notifies the listener.
     */
    public void parseData(JSONObject jo){
        JSONArray jaViews = null;
        try {
            // Without "views", data keeps its previous contents, or becomes empty, but the window,
            // selection and daily copy below are still reset.
            jaViews = jo.getJSONArray("views");
        } catch (Exception ex) {
            //ignore

        }
        if (jaViews != null) {
            int ci = 0;
            data = new ChartPoint[jaViews.length()];
            // contact_view is read as an object keyed by date or as an array of [date, count]
            // pairs turned into such an object; any failure leaves it empty, so contact views
            // become 0.
            JSONObject jaContacts = jo.optJSONObject("contact_view");
            if(jaContacts==null) {
                try {
                    jaContacts = new JSONObject();
                    JSONArray jaContacts_obsolete = jo.getJSONArray("contact_view");
                    JSONArray date_val;
                    for (int i = 0; i < jaContacts_obsolete.length(); i++) {
                        date_val = jaContacts_obsolete.getJSONArray(i);
                        jaContacts.put(date_val.getString(0), date_val.getInt(1));
                    }
                } catch(Exception ex) {
                    jaContacts = new JSONObject();
                }
            }

            JSONObject jaChats = jo.optJSONObject("chat_requests");
            // Any positive value enables and shows the chat series; parseData only ever switches
            // these flags on.
            if (jaChats != null) {
                for (Iterator<String> iterator = jaChats.keys(); iterator.hasNext();) {
                    String key = iterator.next();
                    if (jaChats.optInt(key,0)>0) {
                        chatSourceEnabled = true;
                        showChats = true;
                        break;
                    }
                }
            } else {
                jaChats = new JSONObject();
            }

            JSONObject jaCVs = jo.optJSONObject("received_cvs");
            if (jaCVs != null) {
                for (Iterator<String> iterator = jaCVs.keys(); iterator.hasNext();) {
                    String key = iterator.next();
                    if (jaCVs.optInt(key,0)>0) {
                        cvSourceEnabled = true;
                        showCVs = true;
                        break;
                    }
                }
            } else {
                jaCVs = new JSONObject();
            }

            // Rebuilt on every parse; filled from both historical_boosts and historical_tops.
            boostRanges = new ArrayList<>();

            // Period start and end dates waiting to be matched to the index of an equal views
            // date.
            List<Pair<String, Range>> openRanges = new ArrayList<>(), closeRanges = new ArrayList<>();

            // Parse boosts
            try {
                JSONArray jaBoosts = jo.optJSONArray("historical_boosts");
                if (jaBoosts != null) {
                    for (int i = jaBoosts.length() - 1; i >= 0; i--) {
                        Range range = new Range();
                        range.title = "boost";
                        range.start = -1;
                        range.end = -1;
                        JSONArray ja = jaBoosts.getJSONArray(i);

                        // Dates are compared as strings with the last views entry (the oldest,
                        // when views are newest-first) for starts and the first for ends; a start
                        // earlier than the data or an end later than it is never queued and stays
                        // -1.
                        if(ja.getString(0).compareTo(jaViews.getJSONArray(jaViews.length()-1).getString(0))>=0) openRanges.add(new Pair<>(ja.getString(0), range));
                        if(ja.getString(1).compareTo(jaViews.getJSONArray(0).getString(0))<=0) closeRanges.add(new Pair<>(ja.getString(1), range));
                        boostRanges.add(range);
                    }
                }
            } catch(Exception ex) {
                ex.printStackTrace();
            }

            // Parse tops
            try {
                JSONArray jaTops = jo.optJSONArray("historical_tops");
                if (jaTops != null) {
                    for (int i = jaTops.length() - 1; i >= 0; i--) {
                        Range range = new Range();
                        range.title = "top";
                        range.start = -1;
                        range.end = -1;
                        JSONArray ja = jaTops.getJSONArray(i);
                        if(ja.getString(0).compareTo(jaViews.getJSONArray(jaViews.length()-1).getString(0))>=0) openRanges.add(new Pair<>(ja.getString(0), range));
                        if(ja.getString(1).compareTo(jaViews.getJSONArray(0).getString(0))<=0) closeRanges.add(new Pair<>(ja.getString(1), range));
                        boostRanges.add(range);

                    }
                }
            } catch(Exception ex) {
                ex.printStackTrace();
            }

            // Reads views from last to first, so the last entry becomes data[0].
            for (int i = jaViews.length() - 1; i >= 0; i--) {
                try {
                    // This local dp is a ChartPoint and hides the density field within the loop.
                    ChartPoint dp = new ChartPoint();
                    JSONArray ja = jaViews.getJSONArray(i);
                    String date = ja.getString(0);

                    dp.title = DateUtils.chartDay(date);
                    dp.visits = ja.getInt(1);

                    try {
                        // Dates missing from an object give 0 for that counter.
                        dp.contactViews = jaContacts.getInt(date);
                    } catch (Exception ignore) {
                        dp.contactViews = 0;
                    }

                    try {
                        dp.chatRequests = jaChats.getInt(date);
                    } catch (Exception ignore) {
                        dp.chatRequests = 0;
                    }

                    try {
                        dp.cvs = jaCVs.getInt(date);
                    } catch (Exception ignore) {
                        dp.cvs = 0;
                    }

                    // Any failure in the outer try skips the point without advancing ci, so the
                    // tail of data stays null until it is trimmed after the loop.
                    data[ci] = dp;

                    // Check boost range start
                    for(int j=openRanges.size()-1;j>=0;j--) {
                        // A matching start date gets index ci and leaves the queue, so it is
                        // matched only once.
                        if(openRanges.get(j).first.equals(date)) {
                            openRanges.get(j).second.start = ci;
                            openRanges.remove(j);
                        }
                    }

                    // Check boost range end
                    for(int j=closeRanges.size()-1;j>=0;j--) {
                        if(closeRanges.get(j).first.equals(date)) {
                            closeRanges.get(j).second.end = ci;
                            closeRanges.remove(j);
                        }
                    }

                    // ci advances only after a point is stored, so it counts the points parsed so
                    // far.
                    ci++;
                } catch(Exception ex) {
                    ex.printStackTrace();
                }
            }

            // Drops the unused tail left by skipped entries.
            if (ci < data.length) {
                ChartPoint[] parsed = new ChartPoint[ci];
                System.arraycopy(data, 0, parsed, 0, ci);
                data = parsed;
            }

            // Boost exceptions
            for(Pair<String, Range> exc : openRanges)
                boostRanges.remove(exc.second);
            // Likewise drops periods whose end date lies within the data span but matched no
            // stored point.
            for(Pair<String, Range> exc : closeRanges)
                boostRanges.remove(exc.second);
        }

        if (data == null)
            data = new ChartPoint[0];

        // Shows the newest 11 index steps, e.g. 30 points give 18..29, and 5 points give -7..4.
        visibleEndIndex = data.length - 1;
        visibleStartIndex = data.length - 12;

        try {
            if (data != null && data.length > 0) {
                // Preselects the newest point's visitors dot and reports it.
                lastClickIndex = data.length - 1;
                lastClickType = DotType.VISITORS;
                if (listener != null)
                    listener.onDotClick(data[lastClickIndex], lastClickType);
            } else {
                lastClickIndex = -1;
                lastClickType = DotType.NONE;
                if (listener != null)
                    listener.onDotClick(null, DotType.NONE);
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }

        // Copies the array of references; grouping sums into new ChartPoint objects, so the daily
        // points are never changed.
        daydata = new ChartPoint[data.length];
        System.arraycopy(data, 0, daydata, 0, data.length);

        invalidate();
        // Reports the initial window's sums.
        rangeChanged();

        if (listener != null)
            listener.onEnabledSourceChanged(chatSourceEnabled, cvSourceEnabled);
    }

    /**
     * Rounds a positive max up to an axis top that is an even multiple of a power of ten and
     * strictly greater than max: 44.4 gives 60, 5 gives 6, 150 gives 200, 0 gives 2.
     */
    public int yAxisLabel(float max) {
        int k = 1;
        // k becomes the smallest power of ten with 10 * k >= max, e.g. 10 for 44.4.
        while (max > k*10) {
            k *= 10;
        }

        while (true) {
            // Tries 2k, 4k, 6k and so on, below 10k, or below 100k once max is 100 or more; if
            // none is above max, k grows tenfold, e.g. 9.5 finds nothing below 10 and returns 20.
            for (int i = 2*k; i < (max < 100 ? 10*k : 100*k); i += 2*k)
                if (max < i) return i;
            k *= 10;
        }
    }
}
