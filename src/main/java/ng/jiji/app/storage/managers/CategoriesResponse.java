/*
 * Holds two category lists. The constructor stores the given lists without copying, and the
 * getters return those same references, so callers share one list.
 */
package ng.jiji.app.storage.managers;

import java.util.List;

import ng.jiji.categories.entities.Category;

/**
 * The categories dictionary: the ad categories and the auction categories.
 */
public class CategoriesResponse {

    private final List<Category> categories;
    private final List<Category> auctions;

    public CategoriesResponse(List<Category> categories, List<Category> auctions) {
        this.categories = categories;
        this.auctions = auctions;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public List<Category> getAuctions() {
        return auctions;
    }
}
