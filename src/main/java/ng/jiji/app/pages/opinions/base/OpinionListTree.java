/*
 * Holds the top-level opinion list and walks the reply trees under each item through getReplies(),
 * matching items by reference rather than by equals. The lookup methods are depth-first searches
 * over those trees. The mutators attach new or loaded replies, set their replyOpinionId and
 * parentReplyId links, and raise reply counts up the chain. Most methods read the root list
 * without a null check, so it must be set first.
 */
package ng.jiji.app.pages.opinions.base;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ng.jiji.app.pages.opinions.OpinionRating;
import ng.jiji.bl_entities.opinion.OpinionItem;
import ng.jiji.utils.collections.Lists;

/**
 * Простенькое дерево реплаев для отзывов
 */

public class OpinionListTree {

	private List<OpinionItem> rootItems;
	/**
	 * Only stored and returned by isNewestFirst; nothing in this class orders replies by it.
	 */
	private boolean isNewestRepliesFirst = true;

	public OpinionListTree(List<OpinionItem> rootItems) {
		this.rootItems = rootItems;
	}

	public void setRepliesOrder(boolean newestRepliesFirst) {
		isNewestRepliesFirst = newestRepliesFirst;
	}

	public boolean isNewestFirst() {
		return isNewestRepliesFirst;
	}

	public void setRootItems(List<OpinionItem> rootItems) {
		this.rootItems = rootItems;
	}

	public boolean isEmpty() {
		return rootItems == null || rootItems.isEmpty();
	}

	public List<OpinionItem> getOpinions() {
		return rootItems;
	}

	/**
	 * Returns the item whose replies list directly holds opinion, trying each root in turn.
	 * Returns null when opinion is itself a root or is in no tree.
	 */
	public OpinionItem findParentReply(OpinionItem opinion) {
		for (OpinionItem rootItem : rootItems) {
			OpinionItem parent = findParent(rootItem, opinion);
			if (parent != null) {
				return parent;
			}
		}
		return null;
	}

	/**
	 * The first pass finds a type-1 root that has opinion anywhere in its tree. The second pass
	 * runs only when no tree holds it, and matches opinion's replyOpinionId against root ids.
	 */
	public OpinionItem findParentOpinion(OpinionItem opinion) {
		for (OpinionItem item : rootItems) {
			if (item.getType() == 1) {
				if (containsReply(item, opinion)) {
					return item;
				}
			}
		}
		for (OpinionItem item : rootItems) {
			if (item.getType() == 1 && opinion.getReplyOpinionId() == item.getId()) {
				return item;
			}
		}
		return null;
	}

	/**
	 * Checks each child before descending into it. Returns null if requiredChild is item itself.
	 */
	public OpinionItem findParent(OpinionItem item, OpinionItem requiredChild) {
		if (item.getReplies() == null) {
			return null;
		}
		for (OpinionItem child : item.getReplies()) {
			if (child == requiredChild) {
				return item;
			}
			OpinionItem parent = findParent(child, requiredChild);
			if (parent != null) {
				return parent;
			}
		}
		return null;
	}

	public OpinionItem findRootItem(OpinionItem opinion) {
		if (opinion.getType() == 1) {
			return opinion;
		}
		for (OpinionItem root : rootItems) {
			if (containsReply(root, opinion)) {
				return root;
			}
		}
		return null;
	}

	public boolean containsReply(OpinionItem item, OpinionItem requiredChild) {
		if (item.getReplies() == null) {
			return false;
		}
		for (OpinionItem child : item.getReplies()) {
			if (child == requiredChild) {
				return true;
			}
			if (containsReply(child, requiredChild)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * With no filter, or with a null or empty list, the root list itself is returned. Otherwise
	 * only type 1 and type 2 items whose rating equals the filter slug are kept, and items of any
	 * other type are dropped.
	 */
	public List<OpinionItem> getFilteredOpinions(OpinionRating ratingFilter) {
		if (ratingFilter == null || isEmpty()) {
			return rootItems;
		}
		List<OpinionItem> opinions = new ArrayList<>();
		String ratingSlug = ratingFilter.getSlug();
		for (OpinionItem opinion : rootItems) {
			switch (opinion.getType()) {
				case 1:
					if (ratingSlug.equals(opinion.getRating())) {
						opinions.add(opinion);
					}
					break;
				case 2:
					if (ratingSlug.equals(opinion.getRating())) {
						opinions.add(opinion);
					}
					break;
			}
		}
		return opinions;
	}

	/**
	 * The new reply is inserted at the front of the target's replies. Under a type-2 target it
	 * records the target as its parent reply and copies the target's replyOpinionId. Under any
	 * other target it uses the target's id as its replyOpinionId.
	 */
	public void addNewReply(OpinionItem item, OpinionItem replyOpinion) {
		if (replyOpinion.getReplies() == null) {
			replyOpinion.setReplies(Lists.newArrayList(item));
		} else {
			replyOpinion.getReplies().add(0, item);
		}
		if (replyOpinion.getType() == 2) {
			item.setParentReplyId(replyOpinion.getId());
			item.setReplyOpinionId(replyOpinion.getReplyOpinionId());
		} else {
			item.setReplyOpinionId(replyOpinion.getId());
		}
		// увеличиваем счетчики реплаев у репликанов
		OpinionItem current = replyOpinion;
		// Each level costs a full tree search. For a reply to B under root R, B's count goes up,
		// then R's, and the loop stops because R has no parent.
		while (current != null) {
			current.setReplyCount(current.getReplyCount() + 1);
			current = findParentReply(current);
		}
	}

	/**
	 * Loaded replies are appended after the existing ones, using the same type-2 linking rule as
	 * addNewReply. Deeper levels get only replyOpinionId, through linkNestedReplies.
	 */
	public void appendMoreReplies(OpinionItem feedbackOpinion, List<OpinionItem> replies) {
		if (feedbackOpinion.getReplies() == null) {
			feedbackOpinion.setReplies(replies);
		} else {
			feedbackOpinion.getReplies().addAll(replies);
		}
		if (feedbackOpinion.getType() == 2) {
			for (OpinionItem reply : replies) {
				reply.setParentReplyId(feedbackOpinion.getId());
				reply.setReplyOpinionId(feedbackOpinion.getReplyOpinionId());
				linkNestedReplies(reply);
			}
		} else {
			for (OpinionItem reply : replies) {
				reply.setReplyOpinionId(feedbackOpinion.getId());
				linkNestedReplies(reply);
			}
		}
	}

	/** Nested replies share the root opinion id of the reply they hang under. */
	private static void linkNestedReplies(OpinionItem reply) {
		if (reply.getReplies() == null) return;
		for (OpinionItem subReply : reply.getReplies()) {
			subReply.setReplyOpinionId(reply.getReplyOpinionId());
			linkNestedReplies(subReply);
		}
	}

	public void replaceReplies(OpinionItem opinion, List<OpinionItem> replies) {
		opinion.setReplies(replies);
		if (opinion.getType() == 2) {
			for (OpinionItem reply : replies) {
				reply.setParentReplyId(opinion.getId());
				reply.setReplyOpinionId(opinion.getReplyOpinionId());
				linkNestedReplies(reply);
			}
		} else {
			for (OpinionItem reply : replies) {
				reply.setReplyOpinionId(opinion.getId());
				linkNestedReplies(reply);
			}
		}
	}

	/**
	 * An empty list is swapped for a new ArrayList holding otherItems; a non-empty one has them
	 * appended.
	 */
	public void addRootItems(Collection<? extends OpinionItem> otherItems) {
		if (rootItems.isEmpty()) {
			rootItems = new ArrayList<>(otherItems);
		} else {
			rootItems.addAll(otherItems);
		}
	}

	/**
	 * Returns 0 when there is no list and -1 when opinion is absent. List.indexOf matches by
	 * equals.
	 */
	public int indexOf(OpinionItem opinion) {
		return rootItems == null ? 0 : rootItems.indexOf(opinion);
	}

}
