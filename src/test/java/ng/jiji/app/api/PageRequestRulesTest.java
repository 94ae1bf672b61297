/*
 * Checks PageRequest's download, data, expiry and argument rules, and how RegexUtils classifies
 * link segments. It works on plain objects, with no Android test runner.
 */
package ng.jiji.app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

import ng.jiji.app.R;

/**
 * The rules the router reads from a page request, and the link segments deep links are parsed
 * from.
 */
public class PageRequestRulesTest {

    @Test
    public void onlyPreloadedPagesWaitForTheirDataUntilItIsReady() throws Exception {
        PageRequest packages = new PageRequest(R.layout.fragment_premium_packages);
        PageRequest home = new PageRequest(R.layout.fragment_home);
        // Only the premium-packages layout waits for its data here. Home does not, and neither
        // does an abuse request built with the extra true flag.
        assertTrue(packages.shouldDownload());
        assertFalse(home.shouldDownload());
        assertFalse(new PageRequest(R.layout.fragment_abuse, true).shouldDownload());

        packages.setDataReady(true);
        // Once its data is marked ready, even a preloaded page stops asking to download.
        assertFalse(packages.shouldDownload());

        // one object stands as a one-item list; null clears the list
        JSONObject result = new JSONObject().put("status", "ok");
        packages.setData(result);
        assertEquals(1, packages.getData().size());
        assertEquals(result, packages.getData().get(0));
        // The cast selects the JSONObject overload of setData.
        packages.setData((JSONObject) null);
        assertNull(packages.getData());
    }

    @Test
    public void eachRequestKeepsItsOwnViewModelAndExpiryMark() {
        PageRequest first = new PageRequest(R.layout.fragment_advert);
        PageRequest second = new PageRequest(R.layout.fragment_advert);
        // Two requests for the same layout get different view-model tags, so their pages don't
        // share a view model.
        assertNotEquals(first.viewModelTag, second.viewModelTag);

        // The request is not expired within 60 seconds until setDataExpired(true) forces it.
        assertFalse(first.isDataExpired(60_000));
        first.setDataExpired(true);
        assertTrue(first.isDataExpired(60_000));
        // the mark is the creation time, which is what a saved request keeps
        assertEquals(0, first.getCreationTime());

        first.addArgument("ARG_ADVERT_ID", "12");
        // A null value can be added and reads back as null.
        first.addArgument("ARG_TITLE", null);
        assertEquals("12", first.getArgument("ARG_ADVERT_ID"));
        assertNull(first.getArgument("ARG_TITLE"));
    }

    @Test
    public void tellsIdsTagsAndSlugsOfListingLinksApart() {
        // isId accepts digits only, so a single letter makes it false.
        assertTrue(RegexUtils.isId("123"));
        assertFalse(RegexUtils.isId("12a"));
        // A category tag begins with digits and a dash: 12-toyota-corolla passes, toyota-12 does
        // not.
        assertTrue(RegexUtils.isCategoryTag("12-toyota-corolla"));
        assertFalse(RegexUtils.isCategoryTag("toyota-12"));
        // A slug is words joined by single dashes and may contain digits, but not digits alone. A
        // double dash or null fails.
        assertTrue(RegexUtils.isSlug("mobile-phones"));
        assertTrue(RegexUtils.isSlug("iphone-7"));
        assertFalse(RegexUtils.isSlug("123"));
        assertFalse(RegexUtils.isSlug("cars--used"));
        assertFalse(RegexUtils.isSlug(null));

        // decodeSlug turns dashes and underscores into spaces and URL-decodes %20. null gives the
        // empty string.
        assertEquals("iphone 7 plus", RegexUtils.decodeSlug("iphone-7-plus"));
        assertEquals("cars in lagos", RegexUtils.decodeSlug("cars%20in_lagos"));
        assertEquals("", RegexUtils.decodeSlug(null));
    }
}
