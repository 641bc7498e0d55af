/*
 * Turns one JSONObject into another through a single transform call.
 */
package app.tags;

import org.json.JSONObject;

public interface JsonTransformer {
   JSONObject transform(JSONObject json);
}
