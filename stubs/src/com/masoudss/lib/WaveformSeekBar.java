// Stand-in for WaveformSeekBar 5.x (com.github.massoudss:waveformSeekBar, not served): a View that draws the
// samples as rounded bars scaled to the loudest one (the played part in the theme's accent colour, the rest in
// the wave background colour) and sets and reports the progress, from touches and from setProgress.
package com.masoudss.lib;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/** A seek bar drawn as an audio wave form. */
public class WaveformSeekBar extends View {
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final RectF bar = new RectF();
  private final float waveWidth = dp(3);
  private final float waveGap = dp(2);
  private final float waveMinHeight = dp(3);
  private final float waveCornerRadius = dp(2);
  private int waveBackgroundColor = Color.LTGRAY;
  private int waveProgressColor;
  private int[] sample = new int[0];
  private float progress;
  private float maxProgress = 100f;
  private SeekBarOnProgressChanged onProgressChanged;

  public WaveformSeekBar(Context context) {
    this(context, null);
  }

  public WaveformSeekBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Only the theme's accent colour is read; the wave attributes the library takes from XML are
    // ignored here.
    TypedArray a = context.obtainStyledAttributes(new int[] {android.R.attr.colorAccent});
    waveProgressColor = a.getColor(0, Color.DKGRAY);
    a.recycle();
  }

  private float dp(float value) {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
  }

  /** The samples to draw (e.g. amplitudes); only their relative sizes matter. */
  public void setSampleFrom(int[] samples) {
    this.sample = samples != null ? samples.clone() : new int[0];
    invalidate();
  }

  public void setMaxProgress(float maxProgress) {
    this.maxProgress = maxProgress;
    invalidate();
  }

  /** Sets the progress (clamped to 0..max progress) and reports it with {@code fromUser} false. */
  public void setProgress(float progress) {
    this.progress = Math.max(0f, Math.min(progress, maxProgress));
    invalidate();
    if (onProgressChanged != null) onProgressChanged.onProgressChanged(this, this.progress, false);
  }

  public void setWaveBackgroundColor(int color) {
    this.waveBackgroundColor = color;
    invalidate();
  }

  public SeekBarOnProgressChanged getOnProgressChanged() {
    return onProgressChanged;
  }

  public void setOnProgressChanged(SeekBarOnProgressChanged onProgressChanged) {
    this.onProgressChanged = onProgressChanged;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    float width = getWidth() - getPaddingLeft() - getPaddingRight();
    float height = getHeight() - getPaddingTop() - getPaddingBottom();
    int bars = (int) ((width + waveGap) / (waveWidth + waveGap));
    if (sample.length == 0 || bars <= 0 || height <= 0) return;
    // each bar stands for a run of samples and is as high as the loudest of them
    int[] peaks = new int[bars];
    int loudest = 1;
    for (int i = 0; i < bars; i++) {
      int from = (int) ((long) i * sample.length / bars);
      int to = Math.max(from + 1, (int) ((long) (i + 1) * sample.length / bars));
      for (int j = from; j < to && j < sample.length; j++) peaks[i] = Math.max(peaks[i], Math.abs(sample[j]));
      loudest = Math.max(loudest, peaks[i]);
    }
    float played = getPaddingLeft() + (maxProgress > 0 ? width * progress / maxProgress : 0f);
    float centerY = getPaddingTop() + height / 2f;
    for (int i = 0; i < bars; i++) {
      float left = getPaddingLeft() + i * (waveWidth + waveGap);
      float barHeight = Math.max(waveMinHeight, height * peaks[i] / loudest);
      bar.set(left, centerY - barHeight / 2f, left + waveWidth, centerY + barHeight / 2f);
      paint.setColor(left + waveWidth / 2f <= played ? waveProgressColor : waveBackgroundColor);
      canvas.drawRoundRect(bar, waveCornerRadius, waveCornerRadius, paint);
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (!isEnabled()) return false;
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        seekTo(event.getX());
        return true;
      case MotionEvent.ACTION_MOVE:
        seekTo(event.getX());
        return true;
      case MotionEvent.ACTION_UP:
        seekTo(event.getX());
        performClick();
        return true;
      default:
        return super.onTouchEvent(event);
    }
  }

  private void seekTo(float x) {
    float width = getWidth() - getPaddingLeft() - getPaddingRight();
    if (width <= 0) return;
    progress = Math.max(0f, Math.min((x - getPaddingLeft()) / width * maxProgress, maxProgress));
    invalidate();
    if (onProgressChanged != null) onProgressChanged.onProgressChanged(this, progress, true);
  }
}
