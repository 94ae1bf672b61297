/*
 * Holds a category entry read from JSON: id, name as the title, and an integer image value.
 */
package ng.jiji.app.model.items;

import org.json.JSONObject;

public class CategoryItem extends ListItem
{
    private long id;
    private int img;

    public CategoryItem(JSONObject data)
    {
        super(ListItem.Type.CATEGORY);
        load(data);
    }

    /**
     * Lets callers keep the same fields under a different list item type.
     */
    public CategoryItem(Type itemType, JSONObject data)
    {
        super(itemType);
        load(data);
    }

    private void load(JSONObject data)
    {
        id = data.optLong("id", 0);
        title = data.optString("name","");
        img = data.optInt("img");
    }

    public long getId()
    {
        return id;
    }

    public int getImg()
    {
        return img;
    }

    /**
     * Writes the name under "title", not the "name" key load reads, so load does not get the title
     * back from this object.
     */
    public JSONObject getAsJSONObject()
    {
        JSONObject data = new JSONObject();
        try
        {
            data.put("id", id);
            data.put("title", title);
        }
        catch (Exception e) {}
        return data;
    }

}
