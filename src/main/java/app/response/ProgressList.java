/*
 * Wraps an ArrayList of Progress in the items field, null until setItems stores one.
 */
package app.response;

import java.util.ArrayList;

public class ProgressList {
    private ArrayList<Progress> items;

    public ArrayList<Progress> getItems() {
        return items;
    }

    public void setItems(ArrayList<Progress> items) {
        this.items = items;
    }
}
