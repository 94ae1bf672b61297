package ng.jiji.bl_entities.ad.parsers;

/**
 * Reads and writes items of one kind.
 */
public interface IItemStream<Item> extends IItemParser<Item>, IItemSerializer<Item> {
}
