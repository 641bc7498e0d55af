/*
 * Progress is a plain bean that holds a done flag and an int count, which start as false and 0.
 */
package app.response;

public class Progress {
    private boolean done;
    private int count;

    public int getCount() {
        return count;
    }

    public boolean isDone() {
        return done;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDone(boolean done) {
        this.done = done;
    }
}
