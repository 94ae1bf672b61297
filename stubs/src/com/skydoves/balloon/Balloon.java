// Stand-in for Balloon (com.skydoves:balloon, not served): a real tooltip, a PopupWindow holding the text in a
// rounded bubble with an optional arrow, shown above the anchor view; it closes on an outside touch, after the
// auto-dismiss time, and when its lifecycle owner is destroyed. Sizes are in dp and text sizes in sp, as in Balloon.
package com.skydoves.balloon;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/** A tooltip balloon; build it with {@link Builder}. */
public class Balloon {
  private static final int ARROW_WIDTH_DP = 12;
  private static final int ARROW_HEIGHT_DP = 7;

  private final Builder builder;
  private final Context context;
  private final FrameLayout root;
  private final TextView bubble;
  private final ArrowView arrow;
  private final PopupWindow popup;
  private final Runnable autoDismiss = this::dismiss;

  private Balloon(Builder builder) {
    this.builder = builder;
    this.context = builder.context;
    int margin = dp(builder.marginHorizontal);
    int arrowHeight = builder.isVisibleArrow ? dp(ARROW_HEIGHT_DP) : 0;
    int shadow = dp(Math.max(builder.elevation, builder.arrowElevation));

    GradientDrawable background = new GradientDrawable();
    background.setColor(builder.backgroundColor);
    background.setCornerRadius(dp(builder.cornerRadius));
    bubble = new TextView(context);
    bubble.setBackground(background);
    bubble.setText(builder.text);
    bubble.setTextColor(builder.textColor);
    bubble.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.textSize);
    bubble.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, builder.textLineSpacing,
        context.getResources().getDisplayMetrics()), 1f);
    bubble.setGravity(builder.textGravity);
    bubble.setPadding(dp(builder.paddingLeft), dp(builder.paddingTop), dp(builder.paddingRight),
        dp(builder.paddingBottom));
    bubble.setElevation(dp(builder.elevation));

    arrow = new ArrowView(context, builder.backgroundColor);
    arrow.setElevation(dp(builder.arrowElevation));
    arrow.setVisibility(builder.isVisibleArrow ? View.VISIBLE : View.GONE);

    root = new FrameLayout(context);
    root.setClipChildren(false);
    root.setPadding(margin, shadow, margin, shadow);
    FrameLayout.LayoutParams bubbleParams = new FrameLayout.LayoutParams(
        builder.width == BalloonSizeSpec.WRAP ? ViewGroup.LayoutParams.WRAP_CONTENT : dp(builder.width),
        builder.height == BalloonSizeSpec.WRAP ? ViewGroup.LayoutParams.WRAP_CONTENT : dp(builder.height));
    bubbleParams.bottomMargin = arrowHeight;
    root.addView(bubble, bubbleParams);
    FrameLayout.LayoutParams arrowParams = new FrameLayout.LayoutParams(dp(ARROW_WIDTH_DP), arrowHeight,
        Gravity.BOTTOM | Gravity.START);
    root.addView(arrow, arrowParams);

    popup = new PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    popup.setOutsideTouchable(true);
    popup.setClippingEnabled(true);
    if (builder.balloonAnimation == BalloonAnimation.FADE) {
      // FADE reuses the platform toast animation here, not Balloon's own fade style; any other
      // value keeps the popup's default.
      popup.setAnimationStyle(android.R.style.Animation_Toast);
    }
    popup.setOnDismissListener(() -> root.removeCallbacks(autoDismiss));
    if (builder.lifecycleOwner != null) {
      builder.lifecycleOwner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
        if (event == Lifecycle.Event.ON_DESTROY) dismiss();
      });
    }
  }

  private int dp(float value) {
    return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
        context.getResources().getDisplayMetrics()));
  }

  /** Shows the balloon above {@code anchor}, centred on it, once the anchor is laid out. */
  public void showAlignTop(final View anchor) {
    anchor.post(() -> {
      if (popup.isShowing() || !anchor.isAttachedToWindow() || anchor.getWindowToken() == null) return;
      DisplayMetrics metrics = context.getResources().getDisplayMetrics();
      int margin = dp(builder.marginHorizontal);
      int maxBubble = metrics.widthPixels - 2 * margin;
      if (builder.maxWidth > 0) maxBubble = Math.min(maxBubble, dp(builder.maxWidth));
      root.measure(View.MeasureSpec.makeMeasureSpec(maxBubble + 2 * margin, View.MeasureSpec.AT_MOST),
          View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
      int width = root.getMeasuredWidth();
      int height = root.getMeasuredHeight();
      popup.setWidth(width);
      popup.setHeight(height);

      int[] location = new int[2];
      anchor.getLocationOnScreen(location);
      int xOff = anchor.getWidth() / 2 - width / 2;
      // where the window lands: the popup keeps itself inside the screen
      int left = Math.max(0, Math.min(location[0] + xOff, metrics.widthPixels - width));
      int bubbleWidth = bubble.getMeasuredWidth();
      float arrowCenter = builder.arrowPositionRules == ArrowPositionRules.ALIGN_ANCHOR
          ? location[0] + anchor.getWidth() * builder.arrowPosition - left
          : margin + bubbleWidth * builder.arrowPosition;
      int arrowWidth = dp(ARROW_WIDTH_DP);
      int inset = dp(builder.cornerRadius);
      float arrowLeft = Math.max(margin + inset,
          Math.min(arrowCenter - arrowWidth / 2f, margin + bubbleWidth - inset - arrowWidth));
      ((FrameLayout.LayoutParams) arrow.getLayoutParams()).leftMargin = Math.round(arrowLeft) - margin;
      arrow.requestLayout();

      popup.showAsDropDown(anchor, xOff, -height - anchor.getHeight());
      if (builder.autoDismissDuration > 0) root.postDelayed(autoDismiss, builder.autoDismissDuration);
    });
  }

  /** Hides the balloon. */
  public void dismiss() {
    root.removeCallbacks(autoDismiss);
    if (popup.isShowing()) popup.dismiss();
  }

  /** A downward triangle in the bubble's colour. */
  private static final class ArrowView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    ArrowView(Context context, int color) {
      super(context);
      paint.setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
      path.reset();
      path.moveTo(0, 0);
      path.lineTo(getWidth(), 0);
      path.lineTo(getWidth() / 2f, getHeight());
      path.close();
      canvas.drawPath(path, paint);
    }
  }

  /** Collects the balloon's look and behaviour. */
  public static class Builder {
    private final Context context;
    private int width = BalloonSizeSpec.WRAP;
    private int height = BalloonSizeSpec.WRAP;
    private int maxWidth;
    private CharSequence text = "";
    private int textColor = Color.WHITE;
    private float textSize = 12f;
    private float textLineSpacing;
    private int textGravity = Gravity.CENTER;
    private int elevation = 2;
    private int arrowElevation;
    private ArrowPositionRules arrowPositionRules = ArrowPositionRules.ALIGN_BALLOON;
    private float arrowPosition = 0.5f;
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    private int marginHorizontal;
    private boolean isVisibleArrow = true;
    private float cornerRadius = 5f;
    private int backgroundColor = Color.BLACK;
    private BalloonAnimation balloonAnimation = BalloonAnimation.FADE;
    private LifecycleOwner lifecycleOwner;
    private long autoDismissDuration = -1L;

    public Builder(Context context) {
      this.context = context;
    }

    /** Width of the bubble in dp, or {@link BalloonSizeSpec#WRAP}. */
    public Builder setWidth(int width) {
      this.width = width;
      return this;
    }

    /** Height of the bubble in dp, or {@link BalloonSizeSpec#WRAP}. */
    public Builder setHeight(int height) {
      this.height = height;
      return this;
    }

    public Builder setMaxWidth(int maxWidth) {
      this.maxWidth = maxWidth;
      return this;
    }

    public Builder setText(CharSequence text) {
      this.text = text;
      return this;
    }

    public Builder setTextColorResource(int colorRes) {
      this.textColor = ContextCompat.getColor(context, colorRes);
      return this;
    }

    public Builder setTextSize(float textSize) {
      this.textSize = textSize;
      return this;
    }

    public Builder setTextLineSpacing(float lineSpacing) {
      this.textLineSpacing = lineSpacing;
      return this;
    }

    public Builder setTextGravity(int gravity) {
      this.textGravity = gravity;
      return this;
    }

    public Builder setElevation(int elevation) {
      this.elevation = elevation;
      return this;
    }

    public Builder setArrowElevation(int arrowElevation) {
      this.arrowElevation = arrowElevation;
      return this;
    }

    public Builder setArrowPositionRules(ArrowPositionRules rules) {
      this.arrowPositionRules = rules;
      return this;
    }

    /** Where the arrow sits, 0..1 (see {@link ArrowPositionRules}). */
    public Builder setArrowPosition(float position) {
      this.arrowPosition = Math.max(0f, Math.min(1f, position));
      return this;
    }

    public Builder setPadding(int padding) {
      return setPaddingHorizontal(padding).setPaddingVertical(padding);
    }

    public Builder setPaddingHorizontal(int padding) {
      this.paddingLeft = padding;
      this.paddingRight = padding;
      return this;
    }

    public Builder setPaddingVertical(int padding) {
      this.paddingTop = padding;
      this.paddingBottom = padding;
      return this;
    }

    public Builder setMarginHorizontal(int margin) {
      this.marginHorizontal = margin;
      return this;
    }

    public Builder setIsVisibleArrow(boolean visible) {
      this.isVisibleArrow = visible;
      return this;
    }

    public Builder setCornerRadius(float radius) {
      this.cornerRadius = radius;
      return this;
    }

    public Builder setBackgroundColorResource(int colorRes) {
      this.backgroundColor = ContextCompat.getColor(context, colorRes);
      return this;
    }

    public Builder setBalloonAnimation(BalloonAnimation animation) {
      this.balloonAnimation = animation;
      return this;
    }

    /** The balloon is dismissed when {@code owner} is destroyed. */
    public Builder setLifecycleOwner(LifecycleOwner owner) {
      this.lifecycleOwner = owner;
      return this;
    }

    /** Milliseconds after showing that the balloon hides by itself. */
    public Builder setAutoDismissDuration(long millis) {
      this.autoDismissDuration = millis;
      return this;
    }

    public Balloon build() {
      return new Balloon(this);
    }
  }
}
