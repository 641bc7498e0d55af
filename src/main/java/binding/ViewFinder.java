/*
 * Static look-ups that the generated bindings call: every overload goes to ButterKnife's Utils,
 * those without a class returning the plain View and those with one returning it as that class.
 */
package binding;

import android.view.View;

import butterknife.internal.Utils;

/**
 * The view look-ups of the checked-in _ViewBinding classes, under the names they call; each
 * requires its view, as ButterKnife's own Utils does.
 */
public final class ViewFinder {

    /**
     * Not to be built; all members are static.
     */
    private ViewFinder() {
    }

    public static View findRequiredView(View source, int id, String who) {
        return Utils.findRequiredView(source, id, who);
    }

    public static <T> T findRequiredView(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    public static View findView(View source, int id, String who) {
        return Utils.findRequiredView(source, id, who);
    }

    /**
     * Identical to findViewAsType and to the four-argument findRequiredView, so the bindings may
     * call any of the three names.
     */
    public static <T> T findView(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    public static <T> T findViewAsType(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }
}
