/*
 * Specializes advert posting for CVs. A job passed as the request's extra data pre-fills a CV
 * category and a cleaned-up title before the base class reads the request. The category is fixed
 * under parent 110, and the form gets read-only profile fields plus a public-CV checkbox. After a
 * successful post the CV is closed when marked private, and when a job is present the CV is
 * submitted to it. Leaving the page is held back until that application gets a reply.
 */
package ng.jiji.app.pages.postad.presenters;

import android.os.Bundle;

import java.util.List;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.common.entities.ad.AdItem;
import ng.jiji.app.common.entities.category.Category;
import ng.jiji.app.model.Profile;
import ng.jiji.app.fields.AttributeFactory;
import ng.jiji.app.fields.BaseFormField;
import ng.jiji.app.fields.CheckBoxField;
import ng.jiji.app.fields.InputStringField;
import ng.jiji.app.pages.postad.model.PostAdFormDataResponse;
import ng.jiji.app.pages.postad.views.IBasePostCVView;
import ng.jiji.categories.providers.ICategoriesProvider;
import ng.jiji.app.utils.AdvertPostProcessor;
import ng.jiji.app.utils.SafeDataProvider;
import ng.jiji.fluentsnackbar.MessageType;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.utils.json.IWritableMap;
import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

public class PostCVPresenter<IView extends IBasePostCVView> extends PostAdPresenter<IView> {

	private JSONObject job;
	/**
	 * Id of the job to apply to. It comes from the job's "id", then the request region id when
	 * "id" is absent, and is 0 without a job.
	 */
	private int jobId;
	private CheckBoxField isPublicCV;
	/**
	 * Gate read by leavePage. It is false while a job application is still pending.
	 */
	private boolean shouldLeavePage;

	public PostCVPresenter(IView view) {
		super(view);
	}

	@Override
	protected int getFixedParentCategoryId(Category initialCategory) {
		return 110;
	}

	@Override
	public void setInitialData(PageRequest request, Bundle savedState) {
		job = (JSONObject) request.getExtraData();
		// When the job lacks an "id", the request's region id is used instead.
		jobId = (job != null) ? job.optInt("id", request.getRegionId()) : 0;

		if (job != null) {
			if (request.getParams() == null) request.setParams(new JSONObject());

			try { // build cv category id guess
				// The category is guessed only when the params have no category or hold the parent
				// 110 itself. cvForJob may write -1 when no match exists.
				if (request.getParams().optInt("category_id", 110) == 110)
					request.getParams().put("category_id", cvForJob(job.getInt("category_id")));
			} catch (Exception e) {
				e.printStackTrace();
			}
			try { // build cv title guess
				if (request.getParams().isNull("title") || request.getParams().getString("title").trim().isEmpty()) {
					// The title is built from the category id now in the params, which is the CV
					// guess when one was just written.
					request.getParams().put("title", cvTitleFromJob(job.getString("title"), request.getParams().getInt("category_id")));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Runs last, so the base class sees the guessed category and title in the request.
		super.setInitialData(request, savedState);
	}

	@Override
	protected void createFixedFields() {
		Profile myProfile = model.getMyProfile();
		// Without a profile the page reports unauthorized and shows no fixed fields at all.
		if (myProfile == null) {
			view.handleError(Status.S_UNAUTHORIZED, null);
		} else {
			InputStringField firstName = (InputStringField) createFormField(AttributeFactory.createReadOnlyFirstName());
			firstName.setValue(myProfile.getFirstName());
			InputStringField lastName = (InputStringField) createFormField(AttributeFactory.createReadOnlyLastName());
			lastName.setValue(myProfile.getLastName());
			// The phone attribute is created with a flag telling whether the profile already has a
			// phone number.
			InputStringField phone = (InputStringField) createFormField(AttributeFactory.createPhoneNumber(myProfile.getPhone() != null && !myProfile.getPhone().isEmpty()));
			phone.setValue(myProfile.getPhone());
			view.showFixedHeaderFields(
					firstName,
					lastName,
					phone,
					createCategoryField()
			);
		}
	}

	@Override
	protected void presentForm(PostAdFormDataResponse formData, boolean fromCache) {
		super.presentForm(formData, fromCache);

		if (isBegunAdvert())
			view.showFixedFooterFields(createIsPublicCVField());
	}

	// lazily creates the "public CV" checkbox
	private BaseFormField createIsPublicCVField() {
		if (isPublicCV == null) {
			isPublicCV = (CheckBoxField) createFormField(AttributeFactory.createIsPublicCV());
			// A value saved in the initial data wins; a new CV defaults to public.
			if (getInitialValues().has(isPublicCV.getAttribute().getName()))
				isPublicCV.readAttrValue(getInitialValues());
			else
				isPublicCV.setValue(true);
		}
		return isPublicCV;
	}

	@Override
	public void saveFieldValues(IWritableMap writeTo) {
		// Written before the base save, so the checkbox value is already in the map the base class
		// copies.
		if (isPublicCV != null)
			isPublicCV.writeAttrValue(writeTo);
		super.saveFieldValues(writeTo);
	}

	@Override
	protected void finishPostAd() {
		super.finishPostAd();

		if (isBegunAdvert()) {
			// A CV left unchecked as public is closed right after posting.
			if (isPublicCV != null && !isPublicCV.getValue()) {
				// close cv immediately
				model.closeAdvert(getAdvertId());
			}
		}

		if (job != null) {
			applyForJob();
			// Set after applyForJob starts, so the base flow's leavePage call right after
			// finishPostAd does nothing. The apply callback leaves instead.
			shouldLeavePage = false;
		} else {
			shouldLeavePage = true;
		}
	}

	@Override
	boolean useAdCache() {
		// CV drafts are never restored from, saved to or cleared from the shared ad cache.
		return false;
	}

	@Override
	protected void leavePage() {
		if (shouldLeavePage) {
			super.leavePage();
		}
	}

	private void applyForJob() {
		if (!isFinishing())
			view.callbacks().progressShow(R.string.applying_cv);

		String key = job != null? JSON.optString(job, AdvertPostProcessor.KEY, null) : null;
		model.applyForJob(jobId, getAdvertId(), key, apply -> {
			if (isFinishing()) return;
			try {
				view.callbacks().progressHide();
			} catch (Exception ignored) { }

			if (!apply.isSuccess()) {
				// A failed request shows an error whose retry action calls this method again. The
				// page stays open until a reply arrives.
				view.handleError(Status.S_ERROR, null, view1 -> applyForJob());

			} else {
				JSONObject result = apply.getResult();
				// success if status is ok, result is not false and there is no error
				try {
					// A missing status counts as "ok" and a missing "result" as true. Any "error"
					// key means failure, and its text is shown instead of the generic message.
					boolean success = JSON.optString(result, "status", "ok").equalsIgnoreCase("ok")
							&& result.optBoolean("result", true)
							&& !result.has("error");
					if (success) {
						JijiApp.app().getEventsManager().log(new Event.AppliedCV(new AdItem(getAdvertId()), new AdItem(job, 0)));
						view.showInstantMessage(MessageType.SHORT, R.string.cv_applied);
					} else {
						if (result.has("error")) {
							view.showInstantMessage(MessageType.SHORT, result.getString("error"));
						} else {
							view.showInstantMessage(MessageType.SHORT, R.string.cv_apply_failed);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Any server reply, whether accepted or refused, ends by leaving the page.
				shouldLeavePage = true;
				leavePage();
			}
		});
	}

	@Override
	protected void trackAdvertPosted() {
		super.trackAdvertPosted();
	}

	public JSONObject getJobToApply() {
		return job;
	}

	private static String cvTitleFromJob(String jobTitle, int jobCategoryId) {
		// Id 139 is replaced by 0 before any category title lookup.
		if (jobCategoryId == 139) {
			jobCategoryId = 0;
		}
		// Whitespace is normalized, non-letters are stripped from both ends, and a leading article
		// and trailing words are removed. For example, "  A Driver wanted!! " becomes "A Driver
		// wanted", then "Driver wanted", then "Driver".
		final String title = jobTitle
				.replaceAll("\\s+", " ")
				.trim()
				.replaceAll("^[^a-zA-Z]+", "")
				.replaceAll("[^a-zA-Z]+$", "")
				.replaceFirst("^[aA]\\s", "")
				.replaceFirst("\\s[Ww][Aa][Nn][Tt][Ee][Dd]$", "")
				.replaceFirst("\\s[Nn][Ee][Ee][Dd][Ee][Dd]$", "")
				.replaceFirst("\\s[Jj][Oo][Bb]$", "")
				.replaceFirst("\\s[Jj][Oo][Bb][Ss]$", "");
		// Titles of five or fewer, or fifty or more, characters fall back to the category title. "
		// CVs" in that title becomes " CV", and a lookup failure yields an empty string.
		if (title.length() <= 5 || title.length() >= 50) {
			// fallback to category title
			try {
				final String categoryTitle = JijiApp.app().getCategoriesProvider().getCategoryTitle(jobCategoryId)
						.replaceAll("\\s[Cc][Vv][Ss]", " CV");
				return categoryTitle;
			} catch (Exception e) {
				return "";
			}
		} else {
			// titles with these words fall back to the category title
			final String[] phrases = {
					"wanted",
					"need",
					"looking",
					"offer",
					"job",
					"employment",
					"vancanc",
					"vacanc",
					"urgent",
					"apply",
			};
			final String[] bad_markers = {
					".com",
					"http",
					"//",
					"@",
					"?",
					"#",
					"0",
					"1",
					"2",
					"3",
					"4",
					"5",
					"6",
					"7",
					"8",
					"9",
			};
			// Each lowercase word is tested against both lists. A word starting with a phrase, or
			// containing a marker such as a digit or "@", sends the whole title to the category
			// fallback.
			for (String word : title.toLowerCase().split("\\s+")) {
				for (String phrase : phrases) {
					if (word.startsWith(phrase)) {
						// fallback to category title
						try {
							final String categoryTitle = JijiApp.app().getCategoriesProvider().getCategoryTitle(jobCategoryId)
									.replaceAll("\\s[Cc][Vv][Ss]", " CV");
							return categoryTitle;
						} catch (Exception e) {
							return "";
						}
					}
				}
				for (String phrase : bad_markers) {
					if (word.contains(phrase)) {
						// fallback to category title
						try {
							final String categoryTitle = JijiApp.app().getCategoriesProvider().getCategoryTitle(jobCategoryId)
									.replaceAll("\\s[Cc][Vv][Ss]", " CV");
							return categoryTitle;
						} catch (Exception e) {
							return "";
						}
					}
				}
			}

			// fall back to original title
			return title;
		}
	}

	private static int cvForJob(int jobCategoryId) {
		ICategoriesProvider provider = JijiApp.app().getCategoriesProvider();
		ng.jiji.categories.entities.Category jobCategory = SafeDataProvider.provide(() -> provider.getCategory(jobCategoryId), null);

		// When the job category cannot be loaded the result is -1, and the table below is never
		// reached.
		if (jobCategory == null) return -1; // unknown job category

		// find CVs subcategories
		try {
			List<ng.jiji.categories.entities.Category> cvCategories = provider.getChildCategories(110, false);
			// Matching is by slug: the job slug with "jobs" replaced by "cvs" must equal the slug
			// of a child of category 110.
			String slug = jobCategory.slug.replace("jobs", "cvs");
			for (ng.jiji.categories.entities.Category cvCategory : cvCategories) {
				if (slug.equals(cvCategory.slug)) {
					return cvCategory.id;
				}
			}
		} catch (Exception e) {
			JijiApp.app().getEventsManager().log(new Event.NonFatal(e));
		}

		// Reached when no child slug matched or the lookup threw. The miss is logged and the fixed
		// table is tried.
		JijiApp.app().getEventsManager().log(new Event.NonFatal(new RuntimeException("No cv category for job category: " + jobCategoryId)));

		switch(jobCategoryId) {
			case 166:
				return 265;
			case 167:
				return 269;
			case 78:
			case 79:
			case 80:
			case 81:
			case 82:
			case 83:
			case 84:
			case 85:
			case 86:
			case 87:
			case 88:
			case 89:
			case 90:
				// +33
				return jobCategoryId + 33;
			case 91:
				return 266;
			case 92:
			case 93:
			case 94:
			case 95:
			case 96:
			case 97:
				// +32
				return jobCategoryId + 32;
			case 98:
				return 267;
			case 99:
			case 100:
				// +31
				return jobCategoryId + 31;
			case 101:
				return 268;
			case 102:
			case 103:
			case 104:
			case 105:
			case 106:
			case 107:
			case 108:
			case 109:
				// +30
				return jobCategoryId + 30;
			default:
				return -1; // no category - fallback to default
		}
	}

}
