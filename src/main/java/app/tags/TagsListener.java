/*
 * Callback that receives a set of tag strings.
 */
package app.tags;

import java.util.Set;

public interface TagsListener {
    void onTagsReceived(Set<String> tags);
}
