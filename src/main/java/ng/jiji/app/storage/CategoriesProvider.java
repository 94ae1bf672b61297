/*
 * Reads the category tree from the dictionaries database through performReadOperation and keeps
 * single categories in a synchronized id map. getCategory is the lookup most others build on:
 * titles, slugs, target prices, parents, top-level ids and ancestor paths all resolve through it,
 * so a category read once is served from memory afterwards. Methods declared with throws pass
 * database errors on, while the Nullable variants and getCategories swallow them and return null
 * or an empty list. Read-only category ids come from a JSON array in app settings rather than the
 * database.
 */
package ng.jiji.app.storage;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.JijiApp;
import ng.jiji.app.config.Prefs;
import ng.jiji.app.storage.dbs.DicsDB;
import ng.jiji.bl_entities.filters.PropertyRentalType;
import ng.jiji.categories.entities.Category;
import ng.jiji.categories.providers.ICategoriesProvider;
import ng.jiji.db.BaseDBOperable;
import ng.jiji.utils.interfaces.ITreeItemProvider;

import org.json.JSONArray;

@Singleton
public class CategoriesProvider
    extends BaseDBOperable<DicsDB>
    implements ICategoriesProvider, ITreeItemProvider<Category> {
  /**
   * Only hits are cached, so ids not found are queried again on each lookup; nothing here removes
   * entries, so a category stays cached for this instance's life.
   */
  private final Map<Integer, Category> cache = Collections.synchronizedMap(new HashMap<>());
  private final Map<Integer, Category> auctionsCache = Collections.synchronizedMap(new HashMap<>());

  @Inject
  public CategoriesProvider(Context context) {
    super(new DicsDB());
  }

  @Override
  public List<Category> search(String text) throws Exception {
    // Prefix matches come first, and suffix matches are appended to the same list.
    return performReadOperation(dicsDb -> {
      List<Category> categories = dicsDb.findCategoriesWithPrefix(text, 50);
      categories.addAll(dicsDb.findCategoriesWithSuffix(text, 50));
      return categories;
    });
  }

  @Override
  public List<Category> getChildItems(final Category parentItem) throws Exception {
    // A null parent or an id of zero or less both mean the root, id 0.
    final int parentId = parentItem == null || parentItem.id <= 0 ? 0 : parentItem.id;
    return performReadOperation(db -> db.getChildCategories(parentId, true));
  }

  @Override
  public List<Category> getItems(final int[] ids) throws Exception {
    return performReadOperation(db -> db.getCategories(ids));
  }

  @Override
  public List<Category> getAllItems() throws Exception {
    return performReadOperation(db -> db.getChildCategories(0, false));
  }

  @Override
  public Map<Integer, Integer> findParentCategoryIds(Set<Integer> categoryIds) throws Exception {
    return performReadOperation(db -> db.findParentCategoryIds(categoryIds));
  }

  @Override
  public List<Category> getCategories(final int parentId) {
    List<Category> categories = new ArrayList<>();
    try {
      // On a database error the empty list created above is returned instead.
      categories = performReadOperation(db -> db.getChildCategories(parentId, false));
    } catch (Exception e) {
      e.printStackTrace();
    }
    return categories;
  }

  @Override
  public String getCategoryTitle(final int categoryId) throws Exception {
    final Category category = getCategory(categoryId);
    return category == null ? null : category.name;
  }

  // CACHE

  private Category getCachedCategory(final int categoryId) {
    return cache.get(categoryId);
  }

  private void addCategoryToCache(final int categoryId, final Category category) {
    cache.put(categoryId, category);
  }

  private Category getCachedAuction(final int auctionId) {
    return auctionsCache.get(auctionId);
  }

  private void addAuctionToCache(final int auctionId, final Category auction) {
    auctionsCache.put(auctionId, auction);
  }

  @Override
  public String getCategorySlug(int categoryId) throws Exception {
    final Category category = getCategory(categoryId);
    return category == null ? null : category.slug;
  }

  @Override
  public float getCategoryTargetPrice(final int categoryId) throws Exception {
    final Category category = getCategory(categoryId);
    return category == null ? 0.01f : category.targetPrice;
  }

  @Override
  public int getParentCategoryId(final int categoryId) throws Exception {
    // Ids of zero or less are the root and have no parent; an id missing from the database also
    // yields 0.
    if (categoryId <= 0) return 0;
    final Category category = getCategory(categoryId);
    return category == null ? 0 : category.parentId;
  }

  @Override
  public Category getParentItem(final int categoryId) throws Exception {
    return getCategory(getParentCategoryId(categoryId));
  }

  @Override
  public int getTopCategoryId(final int categoryId) throws Exception {
    if (categoryId <= 0) return 0;
    final int parentId = getParentCategoryId(categoryId);
    // Climbs recursively until a category has no positive parent. If 12's parent is 3 and 3's
    // parent is 0, both getTopCategoryId(12) and getTopCategoryId(3) return 3; an id missing from
    // the database returns itself.
    return parentId > 0 ? getTopCategoryId(parentId) : categoryId;
  }

  @Override
  public Integer getTopCategoryIdNullable(Integer categoryId) {
    try {
      if (categoryId == null || categoryId <= 0) return null;
      final int parentId = getParentCategoryId(categoryId);
      // Same climb as getTopCategoryId, but null or non-positive input and any error give null.
      return parentId > 0 ? getTopCategoryId(parentId) : categoryId;
    } catch (Exception th) {
      return null;
    }
  }

  @Override
  public int getCategoryId(String slug) throws Exception {
    return slug == null || slug.isEmpty() ? 0 : performReadOperation(db -> db.getCategoryId(slug));
  }

  @Override
  public List<Category> getItemPath(Category begin) throws Exception {
    if (begin.parentId <= 0) return Collections.emptyList();

    List<Category> path = new ArrayList<>();
    // Caps the walk at ten ancestors so a parent cycle cannot loop forever; on the tenth it logs a
    // non-fatal event and stops.
    int counter = 10;
    Category current = begin;
    while (current.parentId > 0 && (current = getCategory(current.parentId)) != null) {
      // Inserting at index 0 makes the path root-first, and begin itself is left out. E.g. begin
      // with parent 4, 4 with parent 1, 1 with parent 0 gives [1, 4]; a missing parent ends the
      // walk early.
      path.add(0, current);
      if (--counter <= 0) {
        // it could be an error
        JijiApp.app().getEventsManager().log(new Event.NonFatal(new RuntimeException("Categories dependency cycle found")));
        break;
      }
    }

    return path;
  }

  @Override
  public boolean isValidCategoryId(int id) throws Exception {
    return id > 0 && getCategory(id) != null;
  }

  @Override
  public Category getItem(int id) throws Exception {
    return getCategory(id);
  }

  @Override
  public Category getCategory(int id) throws Exception {
    // Ids of zero or less never reach the cache or the database.
    if (id <= 0) return null;
    Category category = getCachedCategory(id);
    if (category == null) {
      category = performReadOperation(db -> db.getCategory(id));
      if (category != null) addCategoryToCache(id, category);
    }
    return category;
  }

  @Override
  public Category getCategoryNullable(Integer categoryId) {
    // Repeats getCategory's cache-then-database lookup but returns null instead of throwing.
    try {
      if (categoryId != null && categoryId > 0) {
        Category category = getCachedCategory(categoryId);
        if (category == null) {
          category = performReadOperation(db -> db.getCategory(categoryId));
          if (category != null) addCategoryToCache(categoryId, category);
        }
        return category;
      }
    } catch (Exception th) {
    }
    return null;
  }

  @Override
  public Set<Integer> getReadOnlyCategoryIds() {
    final JSONArray ids;
    try {
      // Expects a JSON array of ints under cat_read_only; any exception while reading or parsing
      // it returns null rather than an empty set.
      final String data = Prefs.settings().getString("cat_read_only", null);
      ids = new JSONArray(data);
      final Set<Integer> result = new HashSet<>();
      for (int i = ids.length() - 1; i >= 0; i--)
        result.add(ids.getInt(i));
      return result;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  public boolean isRent(final int rentalType) {
    return PropertyRentalType.isRent(rentalType);
  }
}
