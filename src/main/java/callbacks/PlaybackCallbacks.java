package callbacks;

/**
 * A screen that plays videos through a player controller.
 */
public interface PlaybackCallbacks {
}
