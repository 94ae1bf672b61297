/*
 * Binds the seller block of an advert page. The constructor looks up the profile views once and
 * puts the shared click listener on both the whole item and the profile area. fill(Ad,
 * ImageLoader) then shows or hides each row according to which seller fields of the ad are
 * non-null. Two further methods rebuild sub-blocks on demand: a rating summary built from a JSON
 * object of counts, and a feedback list shown through an OpinionItemViewHolder that reuses the
 * same listener. Both clear their container first, so calling them again replaces the content
 * instead of stacking it.
 */
package ng.jiji.app.pages.advert.sections;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import ng.jiji.app.R;
import ng.jiji.app.adapters.cells.extras.TypedViewHolder;
import ng.jiji.app.common.entities.ad.Ad;
import ng.jiji.app.common.entities.opinion.OpinionItem;
import ng.jiji.app.net.ApiPrefs;
import ng.jiji.imageloader.ImageLoader;
import ng.jiji.utils.texts.TextUtils;

import org.json.JSONObject;

public class AdSellerInfoViewHolder extends TypedViewHolder {

	/**
	 * Layout resource this holder is inflated from; it is also handed to the TypedViewHolder
	 * constructor.
	 */
	static final int LAYOUT = R.layout.block_advert_profile;

	////////////////////////////////////////////////////////////////////////////////

	private View.OnClickListener listener;

	private ViewGroup profileRatingBlock;
	private FrameLayout profileFeedbackContainer;

	private View profileContainer;
	private TextView profileLastSeen;
	private TextView profileViews;
	private TextView profileName;
	private ImageView profileAvatar;
	private TextView profileRegistered;

	AdSellerInfoViewHolder(View itemView, View.OnClickListener listener) {
		super(itemView, LAYOUT);

		this.listener = listener;

		itemView.setOnClickListener(listener);

		profileRatingBlock = (ViewGroup) itemView.findViewById(R.id.profile_rating);
		profileFeedbackContainer = (FrameLayout) itemView.findViewById(R.id.feedback_container);

		profileContainer = itemView.findViewById(R.id.profile);
		// The profile area and the whole item share one listener; the handler can tell clicks
		// apart by the view it receives, and profileName carries the user name as its tag.
		profileContainer.setOnClickListener(listener);

		profileLastSeen = (TextView) itemView.findViewById(R.id.profile_last_seen);
		profileViews = (TextView) itemView.findViewById(R.id.profile_views);

		profileName = (TextView) itemView.findViewById(R.id.profile_name);
		profileAvatar = (ImageView) itemView.findViewById(R.id.profile_photo);

		profileRegistered = (TextView) itemView.findViewById(R.id.profile_registered);
	}


	void fill(Ad ad, ImageLoader imageLoader) {

		// If the layout has no profile view, fill changes nothing at all, including the item's
		// visibility.
		if (profileContainer != null) {

			// A seller without a name hides the entire item, not just the profile area; every
			// later field is filled only when a name exists.
			if (ad.getUserName() == null) {
				profileContainer.setVisibility(View.GONE);
				itemView.setVisibility(View.GONE);
			}else {

				profileContainer.setVisibility(View.VISIBLE);
				itemView.setVisibility(View.VISIBLE);

				if (profileLastSeen != null) {
					if (ad.getLastSeen() != null) {
						profileLastSeen.setText(TextUtils.htmlFormat("Last seen: <b>%s</b>", ad.getLastSeen()));
						profileLastSeen.setVisibility(View.VISIBLE);
					} else {
						profileLastSeen.setVisibility(View.GONE);
					}
				}

				if (profileViews != null) {
					if (ad.getPageViews() != null) {
						// If formatting fails, the error is printed and the view keeps its
						// previous text and visibility.
						try {
							profileViews.setText(TextUtils.htmlFormat("<b>%s</b> views", ad.getPageViews()));
							profileViews.setVisibility(View.VISIBLE);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						profileViews.setVisibility(View.GONE);
					}
				}


				if (profileName != null) {
					if (ad.getUserName() != null) {
						profileName.setText(TextUtils.capitalizeString(ad.getUserName()));
						// The tag holds the raw name, while the visible text is the capitalized
						// form.
						profileName.setTag(ad.getUserName()); // for onClick


						// Verified users get a "verified" icon next to their name
						try {
							if (ad.isUserVerified())
								profileName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.verified_icon, 0, 0, 0);
							else {
								// Unverified names drop the icon and get left padding of
								// verified_dummy_padding instead.
								profileName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
								int space = profileName.getResources()
										.getDimensionPixelSize(R.dimen.verified_dummy_padding);
								profileName.setPadding(space, 0, 0, 0);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						// if ID <= 0 -> no link
						if (ad.getUserId() <= 0)
							profileName.setTextColor(profileName.getResources().getColor(R.color.text));

						profileName.setVisibility(View.VISIBLE);
					} else {
						profileName.setVisibility(View.GONE);
					}
				}



				// Without an avatar URL the image view is left untouched, so it keeps whatever it
				// showed before.
				if (profileAvatar != null && ad.getUserAvatarUrl() != null) {
					try {
						// The URL goes through ApiPrefs.fixAvatar first. The profile drawable,
						// center-crop scaling and the default_bar_height size are passed to the
						// loader with it.
						imageLoader.loadImageUrl(ApiPrefs.fixAvatar(ad.getUserAvatarUrl()),
								profileAvatar, ImageView.ScaleType.CENTER_CROP,
								R.drawable.profile, ImageView.ScaleType.CENTER_CROP,
								profileAvatar.getResources().getDimensionPixelSize(R.dimen.default_bar_height));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				if (profileRegistered != null) {
					String regTime = ad.getUserRegistrationDate();
					if (regTime == null)
						profileRegistered.setVisibility(View.GONE);
					else {
						profileRegistered.setVisibility(View.VISIBLE);
						profileRegistered.setText(TextUtils.htmlFormat("Registered: <b>%s</b>", regTime));
					}
				}

			}
		}

	}

	/**
	 * Missing keys count as 0. For example, {"good":3,"bad":1} gives a total of 4, fully opaque
	 * good and bad icons, a neutral icon at 0.4 alpha, and the "feedback" label with count 4. A
	 * null object leaves the block emptied, with its visibility unchanged.
	 */
	public void fillUserRatingInfo(JSONObject mRating) {
		profileRatingBlock.removeAllViews();
		if (mRating == null)
			return;
		Context mContext = itemView.getContext();
		// Inflated with attachToRoot false so the layout params come from profileRatingBlock; the
		// view is attached by addView at the end.
		View mUserInfo = LayoutInflater.from(mContext).inflate(R.layout.block_profile_rating, profileRatingBlock, false);

		TextView mFeedback = (TextView) mUserInfo.findViewById(R.id.feedback);
		TextView mReviewsCount = (TextView) mUserInfo.findViewById(R.id.count);
		View mFeedbackSplitter = mUserInfo.findViewById(R.id.feedback_count_splitter);

		LinearLayout mIconsContainer = (LinearLayout) mUserInfo.findViewById(R.id.icons_container);

		ImageView mIconPositive = (ImageView) mUserInfo.findViewById(R.id.icon_positive);
		ImageView mIconNeutral = (ImageView) mUserInfo.findViewById(R.id.icon_neutral);
		ImageView mIconNegative = (ImageView) mUserInfo.findViewById(R.id.icon_negative);

		String[] ratingKeys = {
				"good", "neutral", "bad"
		};
		ImageView[] icons = {
				mIconPositive, mIconNeutral, mIconNegative
		};

		int totalCount = 0;

		for (int i = 0; i < ratingKeys.length; i++) {
			int num = mRating.optInt(ratingKeys[i], 0);
			totalCount += num;
			// Icons for categories with no votes are dimmed, not hidden, so all three always keep
			// their places.
			icons[i].setAlpha(num > 0 ? 1f : .4f);
		}

		// With zero total, the count, splitter and icon row are hidden and only the "no feedback
		// yet" text shows.
		if (totalCount > 0) {
			mFeedback.setText(R.string.feedback);
			mReviewsCount.setText(String.valueOf(totalCount));

			mReviewsCount.setVisibility(View.VISIBLE);
			mFeedbackSplitter.setVisibility(View.VISIBLE);
			mIconsContainer.setVisibility(View.VISIBLE);
		} else {
			mFeedback.setText(R.string.no_feedback_yet);

			mReviewsCount.setVisibility(View.GONE);
			mFeedbackSplitter.setVisibility(View.GONE);
			mIconsContainer.setVisibility(View.GONE);
		}

		profileRatingBlock.addView(mUserInfo);
		profileRatingBlock.setVisibility(View.VISIBLE);
	}

	/**
	 * Builds a fresh OpinionItemViewHolder on every call and puts its root view into the cleared
	 * container; mMemberId is passed straight through to OpinionItemViewHolder.fill.
	 */
	public void fillUserFeedbacksInfo(List<OpinionItem> mFeedbacks, ImageLoader imageLoader, int mMemberId) {
		Context mContext = itemView.getContext();
		profileFeedbackContainer.removeAllViews();

		LayoutInflater inflater = LayoutInflater.from(mContext);
		OpinionItemViewHolder feedbackView = new OpinionItemViewHolder(
				inflater.inflate(OpinionItemViewHolder.LAYOUT, profileFeedbackContainer, false), listener);
		feedbackView.fill(mFeedbacks, imageLoader, mMemberId);
		profileFeedbackContainer.addView(feedbackView.itemView);
	}
}
