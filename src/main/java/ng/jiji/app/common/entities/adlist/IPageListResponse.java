/*
 * One page of list items, plus whether a further page exists.
 */
package ng.jiji.app.common.entities.adlist;

import java.util.List;

public interface IPageListResponse<Item> {
    List<Item> getItems();
    boolean hasMore();
}
