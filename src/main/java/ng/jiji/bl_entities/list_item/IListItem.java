/*
 * Minimal contract for list adapter items; only the id is required, and it defaults to 0.
 */
package ng.jiji.bl_entities.list_item;

/**
 * An item of a list shown by the list adapters: ads, splitters, guides. Items that stand for no
 * server object (splitters, guides) have id 0.
 */
public interface IListItem {

    default long getId() {
        return 0L;
    }
}
