package model;

import media.MediaItem;

/**
 * A day of a plan with the video it plays.
 */
public class DayItem {

    private MediaItem media;

    public MediaItem getMedia() {
        return media;
    }
}
