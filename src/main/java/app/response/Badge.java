/*
 * Badge is a plain bean that pairs a label string with an enabled flag, which starts false.
 */
package app.response;

public class Badge {
    private String label;
    private boolean enabled;

    public String getLabel() {
        return label;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
