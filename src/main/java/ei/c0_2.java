/*
 * A y_2 request built from a context, a post body and an Android context whose hooks are all
 * empty, with q() answering false.
 */
package ei;

import android.content.Context;

import org.json.JSONObject;

class c0_2 extends y_2 {

    public c0_2(s_2 branchContext, JSONObject post, Context context) {
        super(branchContext, post, context);
    }

    @Override
    public void b() { }

    @Override
    public void o(int errorCode, String errorMessage) { }

    @Override
    public boolean q() {
        return false;
    }
    @Override
    public void w(m0_2 response, b_2 callback) {

    }
}
