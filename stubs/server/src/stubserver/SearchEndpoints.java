// Stand-in of the app's API server (stubs/server): search suggestions, top searches, category suggestions.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * suggest?term=...: completions of the typed text from the titles of the open ads (within the
 * category and region given), each with the number of ads it finds, then the same text within the
 * top categories that hold most of them ("scope_label"); top_searches.json: the texts searched most
 * (listings with a "query" count them), each with the link of its listing; suggest-categories?term=:
 * the categories whose ads or names match the text, the best first.
 */
final class SearchEndpoints {

    static final int MAX_SUGGESTS = 10;
    static final int MAX_TOP_SEARCHES = 10;
    static final int MAX_CATEGORIES = 5;

    private final State state;

    private SearchEndpoints(State state) {
        this.state = state;
    }

    static void register(Router router, State state) {
        SearchEndpoints e = new SearchEndpoints(state);
        router.get("/api/v1/suggest", e::suggest)
                .get("/api/v1/top_searches.json", e::topSearches)
                .get("/api/v1/suggest-categories", e::suggestCategories);
    }

    Reply suggest(Call call) {
        String term = call.query("term");
        JsonArray results = new JsonArray();
        if (term != null && !term.isBlank()) {
            String t = term.trim().toLowerCase(Locale.ROOT).replaceAll("\\s+", " ");
            int categoryId = call.queryInt("category_id", 0);
            int regionId = call.queryInt("region_id", 0);
            // completion -> the ads it finds
            Map<String, List<State.Ad>> completions = new LinkedHashMap<>();
            for (State.Ad ad : new AdsEndpoints.Search(state, categoryId, regionId, null, 0, 0).run(null)) {
                String completion = complete(ad.title.toLowerCase(Locale.ROOT), t);
                if (completion != null && !completions.containsKey(completion)) {
                    completions.put(completion, new AdsEndpoints.Search(state, categoryId, regionId, completion, 0, 0).run(null));
                }
            }
            List<Map.Entry<String, List<State.Ad>>> sorted = new ArrayList<>(completions.entrySet());
            sorted.sort((a, b) -> b.getValue().size() - a.getValue().size());
            for (Map.Entry<String, List<State.Ad>> entry : sorted) {
                if (results.size() == MAX_SUGGESTS) break;
                results.add(suggestion(entry.getKey(), categoryId > 0 ? categoryId : null, entry.getValue().size()));
            }
            // the best completion again within each top category it is found in
            if (!sorted.isEmpty() && categoryId <= 0) {
                Map<Integer, Integer> byTop = new LinkedHashMap<>();
                for (State.Ad ad : sorted.get(0).getValue()) byTop.merge(state.topCategoryId(ad.categoryId), 1, Integer::sum);
                for (Map.Entry<Integer, Integer> top : byTop.entrySet()) {
                    if (results.size() == MAX_SUGGESTS) break;
                    JsonObject s = suggestion(sorted.get(0).getKey(), top.getKey(), top.getValue());
                    s.addProperty("scope_label", state.category(top.getKey()).get("name").getAsString());
                    results.add(s);
                }
            }
        }
        JsonObject json = new JsonObject();
        json.add("results", results);
        return Reply.ok(json);
    }

    /**
     * The words of the title from the one where the text starts to the one where it ends, when the
     * text starts a word of the title: "smartphone 128gb" for "smartphone 12"; null otherwise.
     */
    static String complete(String title, String text) {
        int at = -1;
        for (int i = title.indexOf(text); i >= 0; i = title.indexOf(text, i + 1)) {
            if (i == 0 || !Character.isLetterOrDigit(title.charAt(i - 1))) {
                at = i;
                break;
            }
        }
        if (at < 0) return null;
        int end = at + text.length();
        while (end < title.length() && Character.isLetterOrDigit(title.charAt(end))) end++;
        return title.substring(at, end);
    }

    private static JsonObject suggestion(String query, Integer categoryId, int count) {
        JsonObject s = new JsonObject();
        s.addProperty("query", query);
        if (categoryId != null) s.addProperty("category_id", categoryId);
        s.addProperty("count", count);
        return s;
    }

    Reply topSearches(Call call) {
        JsonArray list = new JsonArray();
        for (String text : state.topSearches(MAX_TOP_SEARCHES)) {
            JsonObject item = new JsonObject();
            item.addProperty("label", text);
            item.addProperty("url", state.webRoot + "/search?query=" + URLEncoder.encode(text, StandardCharsets.UTF_8));
            list.add(item);
        }
        JsonObject json = new JsonObject();
        json.add("top_searches", list);
        return Reply.ok(json);
    }

    Reply suggestCategories(Call call) {
        String term = call.query("term");
        Map<Integer, Integer> score = new LinkedHashMap<>();
        if (term != null && !term.isBlank()) {
            for (State.Ad ad : new AdsEndpoints.Search(state, 0, 0, term, 0, 0).run(null)) {
                score.merge(ad.categoryId, 1, Integer::sum);
            }
            for (String word : term.toLowerCase(Locale.ROOT).trim().split("\\s+")) {
                if (word.length() < 3) continue;
                state.categories.forEach(c -> {
                    JsonObject category = c.getAsJsonObject();
                    if (category.get("parent_id").getAsInt() != 0
                            && category.get("name").getAsString().toLowerCase(Locale.ROOT).contains(word)) {
                        score.merge(category.get("id").getAsInt(), 1, Integer::sum);
                    }
                });
            }
        }
        List<Map.Entry<Integer, Integer>> sorted = new ArrayList<>(score.entrySet());
        sorted.sort(Map.Entry.<Integer, Integer>comparingByValue().reversed());
        JsonArray categories = new JsonArray();
        for (Map.Entry<Integer, Integer> entry : sorted) {
            if (categories.size() == MAX_CATEGORIES) break;
            JsonObject category = state.category(entry.getKey());
            JsonObject item = new JsonObject();
            item.addProperty("id", entry.getKey());
            item.addProperty("name", category.get("name").getAsString());
            categories.add(item);
        }
        JsonObject json = new JsonObject();
        json.add("categories", categories);
        return Reply.ok(json);
    }
}
