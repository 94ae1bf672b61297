// Stand-in for Balloon's ArrowPositionRules (com.skydoves:balloon, not served).
package com.skydoves.balloon;

/** What the arrow position (0..1) is a fraction of. */
public enum ArrowPositionRules {
  /** Of the balloon's width. */
  ALIGN_BALLOON,
  /** Of the anchor's width, so the arrow points at the anchor wherever the balloon sits. */
  ALIGN_ANCHOR
}
