/*
 * Looks up string keys by position, by presence and by index.
 */
package app.tags;

public interface TagStore {
   String keyAt(int index);
   boolean containsKey(String key);
   int indexOf(String key);
}
