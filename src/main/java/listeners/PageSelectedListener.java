/*
 * Callback interface that is handed an integer position when a page is selected.
 */
package listeners;

public interface PageSelectedListener {
    void onPageSelected(int positionItem);
}
