/*
 * Holds an ArrayList of Badge; the getter returns the stored list itself, or null until one is
 * set.
 */
package app.response;

import java.util.ArrayList;

public class BadgeList {
    private ArrayList<Badge> badges;

    public ArrayList<Badge> getBadges() {
        return badges;
    }

    public void setBadges(ArrayList<Badge> badges) {
        this.badges = badges;
    }
}
