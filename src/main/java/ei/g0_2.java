/*
 * A y_2 request that, on a response, copies the session id, identity id and link into c, sets
 * three other c values to the bnc_no_value marker and then calls c.f().
 */
package ei;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/*
 Stores the session id, identity id and link from the response
 */
class g0_2 extends y_2 {

    public g0_2(s_2 branchContext, JSONObject post, Context context) {
        super(branchContext, post,context);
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
    boolean s() {
        return false;
    }

    @Override
    public void w(m0_2 response, b_2 callback) {
        try {
                            // The reads run in order, so if any of the three keys is missing,
                            // getString throws and every later setter, including the resets and
                            // c.f(), is skipped.
                            c.E0(response.b().getString(p_2.SessionID.e()));
                            c.s0(response.b().getString(p_2.IdentityID.e()));
                            c.H0(
                         response.b().getString(p_2.Link.e())
                );
                            c.u0("bnc_no_value");
                            c.F0("bnc_no_value");
                            c.r0("bnc_no_value");
                            c.f();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
