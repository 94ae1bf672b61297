/*
 * Placeholder ad: empty-JSON defaults plus a given id and loading title.
 */
package ng.jiji.app.model.items;

import org.json.JSONObject;

public class DummyAdItem extends AdItem
{

    public DummyAdItem(int id)
    {
        super(new JSONObject(), 0);
        setId(id);
        setTitle("Loading...");
    }

}
