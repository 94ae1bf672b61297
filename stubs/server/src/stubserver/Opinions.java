// Stand-in of the app's API server (stubs/server): feedback on sellers, its replies and appeals.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Feedback ("opinions") that users leave on sellers: a rating (good, neutral, bad), a text, photos,
 * likes and a thread of replies; the seller may appeal a feedback with a reason and evidence files.
 * Also the photos uploaded for feedback and replies, and the evidence files, until they are used.
 * Guarded by the State's lock.
 */
public final class Opinions {

    public static final String[] RATINGS = {"good", "neutral", "bad"};

    public static final class Opinion {
        public final long id;
        public final int authorId;
        public final int sellerId;
        public long advertId;
        public String rating;
        public String text;
        public String deal;
        public final List<Long> imageIds = new ArrayList<>();
        public final long createdAt = System.currentTimeMillis();
        public boolean edited;
        public final Set<Integer> likes = new LinkedHashSet<>();
        public final List<Reply> replies = new ArrayList<>();
        /** null, then "on_review" once appealed (moderation decides "satisfied" or "declined"). */
        public String appealStatus;
        public String appealComment;
        public final List<String> appealFiles = new ArrayList<>();
        /** The seller has seen that his appeal was satisfied. */
        public boolean appealSeen;

        Opinion(long id, int authorId, int sellerId) {
            this.id = id;
            this.authorId = authorId;
            this.sellerId = sellerId;
        }
    }

    public static final class Reply {
        public final long id;
        public final long opinionId;
        /** The reply this one answers, 0 when it answers the feedback itself. */
        public final long replyTo;
        public final int authorId;
        public String text;
        public final List<Long> imageIds = new ArrayList<>();
        public final long createdAt = System.currentTimeMillis();
        public boolean edited;
        public final Set<Integer> likes = new LinkedHashSet<>();

        Reply(long id, long opinionId, long replyTo, int authorId) {
            this.id = id;
            this.opinionId = opinionId;
            this.replyTo = replyTo;
            this.authorId = authorId;
        }
    }

    /** An uploaded photo: who uploaded it and where it is served. */
    public record Image(long id, int ownerId, String path) { }

    private final Map<Long, Opinion> opinions = new LinkedHashMap<>();
    private final Map<Long, Image> images = new LinkedHashMap<>();
    /** Evidence file id -> uploader. */
    private final Map<String, Integer> appealFiles = new LinkedHashMap<>();
    private long nextOpinionId = 1;
    private long nextReplyId = 1;
    private long nextImageId = 1;

    public Opinion opinion(long id) {
        return opinions.get(id);
    }

    /** The feedback the author left on the seller, or null. */
    public Opinion opinionOf(int authorId, int sellerId) {
        for (Opinion o : opinions.values()) if (o.authorId == authorId && o.sellerId == sellerId) return o;
        return null;
    }

    /** Newest first. */
    public List<Opinion> about(int sellerId) {
        List<Opinion> list = new ArrayList<>();
        for (Opinion o : opinions.values()) if (o.sellerId == sellerId) list.add(0, o);
        return list;
    }

    /** Newest first. */
    public List<Opinion> by(int authorId) {
        List<Opinion> list = new ArrayList<>();
        for (Opinion o : opinions.values()) if (o.authorId == authorId) list.add(0, o);
        return list;
    }

    public Opinion add(int authorId, int sellerId) {
        Opinion o = new Opinion(nextOpinionId++, authorId, sellerId);
        opinions.put(o.id, o);
        return o;
    }

    public Reply addReply(Opinion opinion, long replyTo, int authorId) {
        Reply r = new Reply(nextReplyId++, opinion.id, replyTo, authorId);
        opinion.replies.add(r);
        return r;
    }

    /** The reply and the feedback it belongs to, or null. */
    public Map.Entry<Opinion, Reply> reply(long id) {
        for (Opinion o : opinions.values()) {
            for (Reply r : o.replies) if (r.id == id) return Map.entry(o, r);
        }
        return null;
    }

    public Image addImage(int ownerId, String prefix) {
        long id = nextImageId++;
        Image image = new Image(id, ownerId, prefix + id + ".jpg");
        images.put(id, image);
        return image;
    }

    public Image image(long id) {
        return images.get(id);
    }

    /** Deletes the owner's photos and takes them off his feedback and replies; the count deleted. */
    public int removeImages(int ownerId, List<Long> ids) {
        int removed = 0;
        for (long id : ids) {
            Image image = images.get(id);
            if (image == null || image.ownerId() != ownerId) continue;
            images.remove(id);
            removed++;
            for (Opinion o : opinions.values()) {
                o.imageIds.remove(id);
                for (Reply r : o.replies) r.imageIds.remove(id);
            }
        }
        return removed;
    }

    public void addAppealFile(String id, int ownerId) {
        appealFiles.put(id, ownerId);
    }

    public boolean isAppealFileOf(String id, int ownerId) {
        Integer owner = appealFiles.get(id);
        return owner != null && owner == ownerId;
    }
}
