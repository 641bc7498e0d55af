package ei;

import android.os.AsyncTask;

/**
 * Because a is final, every start of a subclass goes through this executor choice.
 */
abstract public class d_2 <Params, Progress, Result>  extends AsyncTask<Params, Progress, Result> {

    // runs on the thread pool, falls back to execute() if that fails
    public final AsyncTask<Params, Progress, Result> a(Params... params) {
        try {
            return this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        } catch (Exception e) {
            return this.execute(params);
        }
    }

}
