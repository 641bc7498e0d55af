/*
 * Plain holder for one BadgeList, null until setBadgeList stores it.
 */
package app.response;

public class BadgeHolder {
    private BadgeList badgeList;

    public BadgeList getBadgeList() {
        return badgeList;
    }

    public void setBadgeList(BadgeList badgeList) {
        this.badgeList = badgeList;
    }
}
