package ng.jiji.app.views.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

/**
 * GridView that, once setup is called, measures to its full content height so it can sit inside a
 * scrolling parent.
 */
public class ExpandableHeightGridView extends GridView
{

    boolean expanded = false;
    boolean measuring = false;
    boolean mOpaque = false;
    float mPosition;
    boolean mCenterIfOne = false;
    int minimumRowHeight = 0;

    public ExpandableHeightGridView(Context context) {
        super(context);
    }

    public ExpandableHeightGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableHeightGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isExpanded()
    {
        return expanded;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        if (isExpanded())
        {
            measuring = true;
            // Calculate entire height by providing a very large height hint.
            // But do not use the highest 2 bits of this integer; those are
            // reserved for the MeasureSpec mode
            int expandSpec = MeasureSpec.makeMeasureSpec(0x00FFFFFF,
                    MeasureSpec.AT_MOST);
            // Measures as tall as the content needs instead of the height the parent offers.
            super.onMeasure(widthMeasureSpec, expandSpec);

            ViewGroup.LayoutParams params = getLayoutParams();
            int height = getMeasuredHeight();
            int minimumHeight = minimumRowHeight;
            if (height < minimumHeight) {
                height = minimumHeight;
            }
            // Writes the measured height into the layout params so later layouts keep it.
            params.height = height;
            // With zero or one item the grid is made square, width equal to height.
            if (mCenterIfOne) {
                if (getCount() <= 1)
                    params.width = params.height;
                else
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }

            measuring = false;
        }
        else
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Turns on expanded measuring; until this is called the grid measures normally.
     */
    public void setup(boolean centerIfOne) {
        mOpaque = true;
        mPosition = 0;
        mCenterIfOne = centerIfOne;
        expanded = true;
    }
}
