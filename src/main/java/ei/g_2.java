/*
 * An empty JSONObject subclass that adds no members of its own.
 */
package ei;

import org.json.JSONObject;

class g_2 extends JSONObject {
}
