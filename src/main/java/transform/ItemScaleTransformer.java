package transform;

import android.view.View;

import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer;

/**
 * Shrinks a carousel's items as they move away from the centre: full size at the centre, the
 * given scale one item or more away.
 */
public class ItemScaleTransformer implements DiscreteScrollItemTransformer {

    private float scale = 1f;

    @Override
    public void transformItem(View item, float position) {
        float size = 1f - (1f - scale) * Math.min(1f, Math.abs(position));
        item.setScaleX(size);
        item.setScaleY(size);
    }

    public static class Builder {
        private final ItemScaleTransformer transformer = new ItemScaleTransformer();

        public Builder setScale(float scale) {
            transformer.scale = scale;
            return this;
        }

        public ItemScaleTransformer build() {
            return transformer;
        }
    }
}
