/*
 * A y_2 request tagged V1_LATD whose response and error hooks do nothing, while C() answers true.
 */
package ei;

/*
  Request of type V1_LATD
 */
public class b0_2 extends y_2 {

    /**
     * Never assigned in this class, so L() always returns 0.
     */
    private int i;

    @Override
    protected boolean C() {
        return true;
    }

    @Override
    public y_2.a_2 g() {
        return y_2.a_2.V1_LATD;
    }

    protected int L() {
        return i;
    }

    @Override
    public void b() {

    }

    @Override
    public void o(int errorCode, String errorMessage) {

    }

    @Override
    public boolean q() {
        return false;
    }

    @Override
    public void w(m0_2 response, b_2 callback) {
    }

    protected b0_2() {
        super(null, null);
    }
}
