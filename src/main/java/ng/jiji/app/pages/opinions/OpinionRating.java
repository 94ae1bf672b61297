/*
 * Lists the three feedback ratings and ties each one to its slug, label string, icon, background,
 * colour and the id of the view that selects it. BaseOpinionListPage reads a value from the tapped
 * view's tag when one of those three ids is clicked, so each viewId must stay distinct.
 */
package ng.jiji.app.pages.opinions;

import ng.jiji.app.R;

public enum OpinionRating {
  GOOD ("good",
      R.string.feedback_positive,
      R.drawable.ic_positive,
      R.drawable.selector_transparent_r3_stroke1_green, R.color.primary50, R.id.rating_positive),
  NEUTRAL ("neutral",
      R.string.feedback_neutral,
      R.drawable.ic_neutral,
      R.drawable.selector_transparent_r3_stroke1_dyellow, R.color.secondary50, R.id.rating_neutral),
  BAD ("bad",
      R.string.feedback_negative,
      R.drawable.ic_negative,
      R.drawable.ripple_transparent_r3_red_stroke1, R.color.error50, R.id.rating_negative);

  final private String slug;
  final private int label;
  final private int iconsRes;
  final private int backgroundsRes;
  final private int colorRes;
  final private int viewId;

  OpinionRating(String slug, int label, int iconsRes, int backgroundsRes, int colorRes, int viewId) {
    this.slug = slug;
    this.label = label;
    this.iconsRes = iconsRes;
    this.backgroundsRes = backgroundsRes;
    this.colorRes = colorRes;
    this.viewId = viewId;
  }

  public String getSlug() {
    return slug;
  }

  public int getLabel() {
    return label;
  }

  public int getBackgroundsRes() {
    return backgroundsRes;
  }

  public int getColorRes() {
    return colorRes;
  }

  public int getIconsRes() {
    return iconsRes;
  }

  /**
   * Returns the id of the selector view, not an ordinal or a slug.
   */
  public int getId() {
    return viewId;
  }
}
