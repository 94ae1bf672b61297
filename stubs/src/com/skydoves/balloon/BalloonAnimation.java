// Stand-in for Balloon's BalloonAnimation (com.skydoves:balloon, not served).
package com.skydoves.balloon;

/** How the balloon shows and hides. */
public enum BalloonAnimation {
  /** Fades in and out. */
  FADE
}
