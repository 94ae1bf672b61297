/*
 * Shrinks and grows three resizeable views of a search bar as content scrolls. readAttrs stores
 * the allow_expand flag. init reads pixel sizes, then inflates and binds the layout, and
 * bindSubviews shows or hides the resizeable views by that flag. handleScroll turns a scroll
 * offset into a ratio and passes it to setSizeRatio. setSizeRatio sets each view's height to that
 * share of its full height and, below a ratio of one half, also scales and fades the text view.
 */
package ng.jiji.app.views.searchbar;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ng.jiji.app.R;

public class SearchBarNew
		extends SearchBar
		implements TextView.OnEditorActionListener, View.OnFocusChangeListener
{

	public static final float RATIO_COLLAPSED = 0;
	public static final float RATIO_EXPANDED = 1;
	/**
	 * Alpha climbs from 0 at ratio 0.25 to 1 at ratio 0.5.
	 */
	private static final float ALPHA_MINIMUM_RATIO_THRESHOLD = 0.25f;
	private static final float ALPHA_RATIO_THRESHOLD_RANGE = 0.25f;
    private static final float SCALE_RATIO_THRESHOLD = 0.5f;

    private View resizeableBlock1;
	private View resizeableBlock2;
    private TextView resizeableTextView;

	private boolean allowExpand;
	private int maxHeight;
	private int minHeight;
	private float maxGap;

    private int resizeableBlock1Height;
    private int resizeableBlock2Height;
    private int resizeableTextViewHeight;

	/**
	 * Lets one extra scale call restore the text view when the ratio climbs back over the
	 * threshold.
	 */
	private boolean isInScaleZone;

	/**
	 * handleScroll never produces -1, so the first ratio is always applied.
	 */
	private float prevRatio = -1;

	public SearchBarNew(Context context) {
		super(context);
	}

	public SearchBarNew(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public SearchBarNew(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void readAttrs(Context context, @Nullable AttributeSet attrs) {
		super.readAttrs(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SearchBarNew);
		allowExpand = typedArray.getBoolean(R.styleable.SearchBarNew_allow_expand, false);
		typedArray.recycle();
	}

	@Override
	protected void init(Context context) {
		readDimens();
		inflate(context, R.layout.block_search_new, this);
		bindSubviews();
	}

    private void readDimens() {
		maxHeight = getResources().getDimensionPixelSize(R.dimen.search_bar_new_max_height);
		minHeight = getResources().getDimensionPixelSize(R.dimen.search_bar_new_min_height);
    	maxGap = maxHeight - minHeight;

		resizeableBlock1Height = getResources().getDimensionPixelSize(R.dimen.search_bar_resizeable_block_1_height);
		resizeableBlock2Height = getResources().getDimensionPixelSize(R.dimen.search_bar_resizeable_block_2_height);

		resizeableTextViewHeight = getResources().getDimensionPixelSize(R.dimen.search_bar_resizeable_text_view_height);
	}

	@Override
	protected void bindSubviews() {
		super.bindSubviews();

		resizeableBlock1 = findViewById(R.id.resizeable_block_1);
		resizeableBlock2 = findViewById(R.id.resizeable_block_2);
		resizeableTextView = (TextView)findViewById(R.id.resizeable_text_view);

		// allowExpand must already be set by readAttrs; when it is false the views take no space
		// and handleScroll returns at once.
		if (allowExpand) {
			resizeableBlock1.setVisibility(View.VISIBLE);
			resizeableBlock2.setVisibility(View.VISIBLE);
			resizeableTextView.setVisibility(View.VISIBLE);
		} else {
			resizeableBlock1.setVisibility(View.GONE);
			resizeableBlock2.setVisibility(View.GONE);
			resizeableTextView.setVisibility(View.GONE);
		}
	}

	public void handleScroll(int scrollY) {
		if (!allowExpand) {
			return;
		}
		// Example: maxGap 100 and scrollY 40 give 0.6, while scrollY 150 gives -0.5, which is
		// raised to 0. A zero gap counts as fully expanded.
		float ratio = maxGap > 0 ? (maxGap - scrollY) / maxGap : 1;
		if (ratio < 0) {
			ratio = 0;
		}
		setSizeRatio(ratio);
	}

	public void setSizeRatio(float ratio) {
		if (prevRatio == ratio) {
			return;
		}
		prevRatio = ratio;
		resizeViewHeight(resizeableBlock1, resizeableBlock1Height, ratio);
		resizeViewHeight(resizeableBlock2, resizeableBlock2Height, ratio);

		resizeViewHeight(resizeableTextView, resizeableTextViewHeight, ratio);

        // Going from 0.4 to 0.6 scales at 0.4, then once more at 0.6, where scale and alpha clamp
        // to 1.
        if (ratio < SCALE_RATIO_THRESHOLD) {
            isInScaleZone = true;
            scaleView(resizeableTextView, ratio);
        } else if (isInScaleZone) {
            isInScaleZone = false;
            scaleView(resizeableTextView, ratio);
        }
	}

	public int getMaxHeight() {
		return maxHeight;
	}

	public int getMinHeight() {
		return minHeight;
	}

	private void resizeViewHeight(View view, int fullHeight, @FloatRange(from = 0, to = 1) float sizeRatio) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		// The cast truncates: height 48 at ratio 0.6 gives 28.8, so 28 pixels.
		lp.height = (int)(fullHeight * sizeRatio);

		view.setLayoutParams(lp);
	}

	private void scaleView(View view, @FloatRange(from = 0, to = 1) float sizeRatio) {
		// At ratio 0.3 scale is 0.6 and alpha 0.2; from 0.5 up both are 1.
		float scale = 2 * sizeRatio;

        if (scale < 0) {
            scale = 0;
        } else if (scale > 1) {
            scale = 1;
        }

		float alpha = (sizeRatio - ALPHA_MINIMUM_RATIO_THRESHOLD) / ALPHA_RATIO_THRESHOLD_RANGE;

        if (alpha < 0) {
            alpha = 0;
        } else if (alpha > 1) {
            alpha = 1;
        }

		view.setScaleX(scale);
		view.setScaleY(scale);
		view.setAlpha(alpha);
	}

}
