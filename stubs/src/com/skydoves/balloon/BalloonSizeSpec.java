// Stand-in for Balloon's BalloonSizeSpec (com.skydoves:balloon, not served).
package com.skydoves.balloon;

/** Special values of the balloon's width and height. */
public final class BalloonSizeSpec {
  /** As large as the content. */
  public static final int WRAP = Integer.MIN_VALUE;

  private BalloonSizeSpec() {}
}
