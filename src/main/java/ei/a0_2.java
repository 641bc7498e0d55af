/*
 * A y_2 request whose hooks mostly do nothing: y() answers true, q() and s() answer false, and w()
 * only reads the response's url.
 */
package ei;

import android.content.Context;

import org.json.JSONObject;

class a0_2 extends y_2 {
    private boolean i = true;
    private boolean j = true;

    public a0_2(s_2 branchContext, JSONObject post, Context context) {
        super(branchContext, post, context);
    }

    @Override
    protected boolean y() {
        return true;
    }

    /**
     * Always returns null, so callers must handle a missing g_2.
     */
    public g_2 L() {
        return null;
    }

    public void M() { }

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
        // the url is only read, its value is not kept
        try {
            // If the url key is absent, getString throws, and the catch only prints the stack
            // trace.
            response.b().getString("url");
        } catch (Exception e) { e.printStackTrace(); }
    }
}
