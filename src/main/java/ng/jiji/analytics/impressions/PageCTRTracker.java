/*
 * Tracks impressions and clicks for one list page and hands them to an IImpressionsStorage.
 * Impressions become trackable only once the page has been open for more than three seconds. Until
 * then each impression is passed with a false flag, and the first check past that mark calls
 * moveTempImpressionsToPersistant once. A click makes the page trackable at once. Page arguments
 * come from the delegate, fetched lazily on first use and fetched again on each new page.
 */
package ng.jiji.analytics.impressions;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

public class PageCTRTracker implements IImpressionsListener<IImpressedItem> {

	/**
	 * 3000 ms; the page must be open for strictly longer than this.
	 */
	static final long TRACKABLE_PAGE_TIME = TimeUnit.SECONDS.toMillis(3);
	
	public interface TrackedPageDelegate {
		public JSONArray getCTRPageArgs();
	}
	
	private IImpressionsStorage ctrStorage;
	private TrackedPageDelegate delegate;
	private long pageStartTime;
	private boolean isViewedEnoughToTrackImpressions;
	private Context appContext;
	private JSONArray ctrPageArgs;
	private String ctrPageType;

	public PageCTRTracker(Context context, IImpressionsStorage storage, TrackedPageDelegate delegate, String pageType) {
		this.ctrPageType = pageType;
		this.delegate = delegate;
		this.appContext = context;
		this.isViewedEnoughToTrackImpressions = false;
		this.ctrStorage = storage;
		this.pageStartTime = System.currentTimeMillis();
	}
	
	/**
	 * Latches: once true it stays true until onNewImpressionsPage resets it, so the storage move
	 * runs at most once per page.
	 */
	private boolean checkIfPageIsViewedEnoughToTrackImpressions() {
		// once the page has been viewed long enough, it stays trackable
		if (isViewedEnoughToTrackImpressions) {
			return true;
		}
		if (isPageViewedEnoughToTrack(pageStartTime)) {
			isViewedEnoughToTrackImpressions = true;
			// now we can move impressions to persistable storage
			ctrStorage.moveTempImpressionsToPersistant();
			return true;
		}
		return false;
	}

	static boolean isPageViewedEnoughToTrack(long pageStartTime) {
		// The comparison is strict: with a start of 10000 ms, a now of 13000 gives false and 13001
		// gives true.
		return System.currentTimeMillis() > (pageStartTime + TRACKABLE_PAGE_TIME);
	}
	
	/**
	 * flushAll is only passed on to synchronizeAll. A page that has not yet passed the mark has
	 * its temporary cache cleared instead.
	 */
	public void flushImpressions(boolean flushAll) {
		// check if page is already viewed enough to track impressions
		if (checkIfPageIsViewedEnoughToTrackImpressions()) {
			ctrStorage.synchronizeAll(appContext, flushAll);
		} else {
			ctrStorage.clearTempCache();
		}
	}
	
	private JSONArray getCurrentImpressionPageArgs() {
		// Fetched from the delegate once and reused; onNewImpressionsPage replaces it.
		if (ctrPageArgs == null) {
			ctrPageArgs = delegate.getCTRPageArgs();
		}
		return ctrPageArgs;
	}

	public void onNewImpressionsPage() {
		// The old page is flushed before the reset, using its own start time. Resetting first
		// would judge the old page as just opened and clear its impressions.
		flushImpressions(false);
		pageStartTime = System.currentTimeMillis();
		isViewedEnoughToTrackImpressions = false;
		ctrPageArgs = delegate.getCTRPageArgs();
	}

	@Override
	public void onClick(IImpressedItem item) {
		// Moves the start 30 s into the past (10 × 3000 ms), so the next check passes at once and
		// held impressions are moved before the click is stored.
		pageStartTime = System.currentTimeMillis() - TRACKABLE_PAGE_TIME * 10l; // unlock clicks
		checkIfPageIsViewedEnoughToTrackImpressions();
		ctrStorage.addClick(item, ctrPageType, getCurrentImpressionPageArgs());
	}

    @Override
    public void onImpression(final IImpressedItem item) {
        // Arguments are evaluated in order, so the check runs before addImpression and may first
        // move the held impressions. Its result tells the storage whether the page has passed the
        // mark.
        ctrStorage.addImpression(item,
                ctrPageType,
                getCurrentImpressionPageArgs(),
                checkIfPageIsViewedEnoughToTrackImpressions());
    }
}
