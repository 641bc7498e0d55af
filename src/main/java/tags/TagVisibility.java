package tags;

import android.view.View;

import com.cunoraz.tagview.TagView;

/**
 * Shows or hides the bar of recent searches.
 */
public class TagVisibility {

    public static void show(TagView tagView) {
        tagView.setVisibility(View.VISIBLE);
    }

    public static void hide(TagView tagView) {
        tagView.setVisibility(View.GONE);
    }
}
