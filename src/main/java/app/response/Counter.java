/*
 * Counter is a plain bean that holds an int rank and a hidden flag, which start as 0 and false.
 */
package app.response;

public class Counter {
    private int rank;
    private boolean hidden;

    public int getRank() {
        return rank;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }
}
