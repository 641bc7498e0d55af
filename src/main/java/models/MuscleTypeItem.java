package models;

/** A fitness goal of the goal screen: the translation key of its title and whether it is chosen. */
public class MuscleTypeItem {

    private final String titleKey;
    private boolean selected;

    public MuscleTypeItem(String titleKey, boolean selected) {
        this.titleKey = titleKey;
        this.selected = selected;
    }

    public String getTitleKey() {
        return titleKey;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
