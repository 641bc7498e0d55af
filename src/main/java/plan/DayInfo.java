package plan;

/**
 * The titles of a day of the week plan: its workout and meal titles, the short weekday name and
 * the day of the month.
 */
public class DayInfo {

    private String title;
    private String subtitle;
    private String shortName;
    private String dayOfMonth;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getDayOfMonth() {
        return dayOfMonth;
    }

    public void setDayOfMonth(String dayOfMonth) {
        this.dayOfMonth = dayOfMonth;
    }

    public String getWorkoutTitle() {
        return title;
    }

    public String getMealTitle() {
        return subtitle;
    }

    /** The heading of the day's workout screen: the day's workout title. */
    public String getDate() {
        return title;
    }
}
