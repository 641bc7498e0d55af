/*
 * A y_2 request whose n() result gets c.z() appended and which, on a response, writes every
 * integer-valued key of the response body into c.
 */
package ei;

import android.content.Context;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/*
    Stores every integer of the response under its key
 */
class d0_2 extends y_2 {

    public d0_2(s_2 branchContext, JSONObject post, Context context) {
        super(branchContext, post, context);
    }

    @Override
    public String n() {
        return super.n() + this.c.z();
    }

    @Override
    public void b() { }

    @Override
    public void o(int errorCode, String errorMessage) { }

    @Override
    public boolean q() {
        return true;
    }

    @Override
    public void w(m0_2 response, b_2 callback) {
        Iterator<String> keys = response.b().keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                // getInt throws JSONException when a value can't be read as an int, so that key is
                // skipped after printing the trace while the loop goes on to the other keys.
                int dirtyParam = response.b().getInt(key);
                c.s(key);
                c.l0(key, dirtyParam);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
