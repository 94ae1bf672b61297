/*
 * Turns opinion-list JSON into trees of OpinionItem and back. parse reads paging fields, then
 * builds top-level opinions from results, or, when results is absent, a flat reply list. parseItem
 * and parseReply recursively attach nested replies from either a replies array or a single reply
 * object. They fill a default status and type, push the owning opinion id down the tree and flag
 * whether unloaded replies remain. The static methods serialise a list, nesting replies under a
 * replies key.
 */
package ng.jiji.bl_entities.opinion;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.utils.collections.Lists;
import ng.jiji.utils.json.JSON;

import org.json.JSONArray;
import org.json.JSONObject;

public class OpinionListConverter {

	public void parse(JSONObject responseJson, OpinionsListResponse response) {
		// When has_more is absent it defaults to whether next_url is non-empty, so a missing
		// next_url gives false.
		response.setNextUrl(JSON.optString(responseJson, "next_url"));
		response.setHasMore(responseJson.optBoolean("has_more",
				response.getNextUrl() != null && !response.getNextUrl().isEmpty()));

		JSONArray replies = responseJson.optJSONArray("results");
		if (replies != null) {
			response.setOpinionsList(parseList(replies));
		} else {
			response.setOpinionsList(parseReplies(responseJson.optJSONArray("replies")));
		}
	}

	public OpinionsListResponse parse(JSONObject json) {
		OpinionsListResponse response = new OpinionsListResponse();
		parse(json, response);
		return response;
	}

	public List<OpinionItem> parseList(List<JSONObject> list) {
		List<OpinionItem> res = new ArrayList<OpinionItem>();
		if(list != null) {
			for (JSONObject i : list) {
				res.add(parseItem(i));
			}
		}
		return res;
	}

	/**
	 * Subclasses can override this to return their own subtype; the int is the initial type, 0 for
	 * opinions and 2 for replies.
	 */
	protected OpinionItem createOpinion(JSONObject json, int type) {
		return new OpinionItem(json, type);
	}

	public OpinionItem parseItem(JSONObject json) {
		OpinionItem opinion = createOpinion(json, 0);
		if (opinion.getStatus().isEmpty()) {
			opinion.setStatus("active");
		}
		if (opinion.getType() == 0) {
			opinion.setType(1);
		}

		// replies given as an array
		JSONArray replyArray = json.optJSONArray("replies");
		if (replyArray != null && replyArray.length() > 0) {
			List<OpinionItem> replies = new ArrayList<>(replyArray.length());
			for (int i = 0; i < replyArray.length(); i++) {
				OpinionItem reply = parseReply(replyArray.optJSONObject(i));
				// A first-level reply's opinion id is still unset after parsing, so the opinion's
				// id is assigned, and linkReplies pushes it down to sub-replies that copied the
				// unset value.
				if (reply.getReplyOpinionId() <= 0) {
					reply.setReplyOpinionId(opinion.getId());
					linkReplies(reply);
				}
				replies.add(reply);
			}
			opinion.setReplies(replies);

		} else {

			// single reply object
			JSONObject replyObj = json.optJSONObject("reply");
			if (replyObj != null) {
				OpinionItem reply = parseReply(replyObj);
				if (reply.getReplyOpinionId() <= 0) {
					reply.setReplyOpinionId(opinion.getId());
					linkReplies(reply);
				}
				opinion.setReplies(Lists.newArrayList(reply));
			}
		}

		// Each loaded reply accounts for itself plus its own replyCount. For example, replyCount 5
		// with loaded replies counting 1 and 0 leaves 5 - 2 - 1 = 2, flagged only when a next URL
		// exists.
		int remaining = opinion.getReplyCount();
		if (remaining > 0 && opinion.getReplies() != null) {
			for (OpinionItem reply : opinion.getReplies()) {
				remaining -= (reply.getReplyCount() + 1);
			}
		}

		opinion.setHasMoreReplies(remaining > 0 && opinion.getReplyNextUrl() != null);

		return opinion;
	}

	private void linkReplies(OpinionItem reply) {
		if (reply.getReplies() != null) {
			for (OpinionItem subReply : reply.getReplies()) {
				subReply.setReplyOpinionId(reply.getReplyOpinionId());
				linkReplies(subReply);
			}
		}
	}

	private OpinionItem parseReply(JSONObject json) {
		// reply parsing
		OpinionItem reply = createOpinion(json, 2);
		if (reply.getStatus().isEmpty()) {
			reply.setStatus("active");
		}
		// Forced to 2 regardless of the JSON, unlike parseItem, which replaces only 0.
		reply.setType(2);

		// replies given as an array
		JSONArray replyArray = json.optJSONArray("replies");
		if (replyArray != null && replyArray.length() > 0) {
			List<OpinionItem> replies = new ArrayList<>(replyArray.length());
			for (int i = 0; i < replyArray.length(); i++) {
				OpinionItem subReply = parseReply(replyArray.optJSONObject(i));
				// Each child takes its direct parent's id and the parent's opinion id as known at
				// this point.
				subReply.setParentReplyId(reply.getId());
				subReply.setReplyOpinionId(reply.getReplyOpinionId());
				replies.add(subReply);
			}
			reply.setReplies(replies);

		} else {

			// single reply object
			JSONObject replyObj = json.optJSONObject("reply");
			if (replyObj != null) {
				OpinionItem subReply = parseReply(replyObj);
				subReply.setParentReplyId(reply.getId());
				subReply.setReplyOpinionId(reply.getReplyOpinionId());
				reply.setReplies(Lists.newArrayList(subReply));
			}
		}

		int remaining = reply.getReplyCount();
		if (remaining > 0 && reply.getReplies() != null) {
			for (OpinionItem subReply : reply.getReplies()) {
				remaining -= (subReply.getReplyCount() + 1);
			}
		}

		reply.setHasMoreReplies(remaining > 0 && reply.getReplyNextUrl() != null);

		return reply;
	}

	public List<OpinionItem> parseList(JSONArray array) {
		List<OpinionItem> res = new ArrayList<OpinionItem>();
		if(array!= null) {
			for (int i = 0; i < array.length(); i++) {
				res.add(parseItem(array.optJSONObject(i)));
			}
		}
		return res;
	}

	/**
	 * Parses a plain list of replies.
	 */
	private List<OpinionItem> parseReplies(JSONArray array) {
		List<OpinionItem> res = new ArrayList<OpinionItem>();
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				res.add(parseReply(array.optJSONObject(i)));
			}
			return res;
		} else {
			return res;
		}
	}

	public static JSONArray toJSON(List<OpinionItem> comments) {
		// Returns null for a null or empty list; the recursive call below runs only for non-empty
		// replies.
		if (comments == null || comments.isEmpty()) return null;

		JSONArray root = new JSONArray();
		try {

			for (OpinionItem i : comments) {
				JSONObject jsonOpinion = i.toJSON();

				if(i.getReplies()!=null &&!i.getReplies().isEmpty())
					jsonOpinion.put("replies", toJSON(i.getReplies()));

				root.put(jsonOpinion);
			}
		} catch(Exception ex) {
			ex.printStackTrace();
		}

		return root;
	}

    /**
     * Only the top level is a List; nested replies are still JSONArrays from toJSON.
     */
    public static List<JSONObject> toJSONList(List<OpinionItem> comments) {
        if (comments == null || comments.isEmpty()) return null;

        List<JSONObject> root = new ArrayList<>();
        try {

            for (OpinionItem i : comments) {
                JSONObject jsonOpinion = i.toJSON();

                if(i.getReplies()!=null &&!i.getReplies().isEmpty())
                    jsonOpinion.put("replies", toJSON(i.getReplies()));

                root.add(jsonOpinion);
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }

        return root;
    }
}
