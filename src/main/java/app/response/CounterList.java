/*
 * Holds an ArrayList of Counter; getCounters returns the same reference that setCounters stored,
 * or null.
 */
package app.response;

import java.util.ArrayList;

public class CounterList {
    private ArrayList<Counter> counters;

    public ArrayList<Counter> getCounters() {
        return counters;
    }

    public void setCounters(ArrayList<Counter> counters) {
        this.counters = counters;
    }
}
