/*
 * Builds listing API URLs through chained setters, then url() assembles the region subdomain,
 * category slug, optional search tag and page number. The defaults are page 1, no subdomain and
 * the jobs category.
 */
package ng.jiji.app.model;

import java.net.URLEncoder;

import org.json.JSONObject;

public class RequestUrlBuilder {

    private int page = 1;

    private String regionSubdomain = "";
    private String text = null;
    private String categoruSlug = "jobs";

    public RequestUrlBuilder() {}

    public RequestUrlBuilder region(String regionSubdomain) {
        this.regionSubdomain = regionSubdomain == null ? "" : regionSubdomain;
        return this;
    }

    public RequestUrlBuilder region(JSONObject region) {
        if(region == null) {
            regionSubdomain = "";
        }else{
            String r = region.optString("slug", null);
            // A region slug becomes a subdomain with a trailing dot, so "lagos" puts "lagos."
            // before the host; the String overload stores its value unchanged, so it must include
            // the dot.
            regionSubdomain = r != null ? r + "." : "";
        }
        return this;
    }

    public RequestUrlBuilder text(String text) {
        this.text = text;
        return this;
    }

    public RequestUrlBuilder category(String slug) {
        this.categoruSlug = slug;
        return this;
    }

    public RequestUrlBuilder category(JSONObject category) {
        String c = null;
        if(category != null) {
            c = category.optString("slug", null);
        }
        // A null category or a missing slug resets the slug to jobs.
        categoruSlug = c == null ? "jobs" : c;
        return this;
    }

    public RequestUrlBuilder page(int page) {
        this.page = page;
        return this;
    }

    public String url() {
        String u;
        if(this.text != null && !text.isEmpty()){
            String tag;
               try {
                   // Search text becomes a lowercase tag: trimmed, "_" changed to "-", runs of
                   // whitespace changed to "_", then URL-encoded, so " Web  Dev_X " gives
                   // "web_dev-x".
                   tag = URLEncoder.encode(text.trim().replace("_", "-").replaceAll("\\s+", "_").toLowerCase(), "utf-8");
               } catch (Exception e) {
                   e.printStackTrace();
                   tag = text.trim().replaceAll("\\s+", "_");
               }
            // Page 1 or below leaves out the page segment; page 3 adds "/page3" before ".json".
            if(page <= 1) {
                u = String.format("https://%sclassifieds.example/api/v1/%s/%s.json", regionSubdomain, categoruSlug,tag);
            }else{
                u = String.format("https://%sclassifieds.example/api/v1/%s/%s/page%s.json", regionSubdomain, categoruSlug,tag,""+page);
            }
        }else {
            if (page <= 1) {
                u = String.format("https://%sclassifieds.example/api/v1/%s.json", regionSubdomain, categoruSlug);
            } else {
                u = String.format("https://%sclassifieds.example/api/v1/%s/page%s.json", regionSubdomain, categoruSlug, ""+page);
            }
        }
        return u;
    }
}
