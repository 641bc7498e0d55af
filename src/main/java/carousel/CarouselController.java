package carousel;

import android.app.Activity;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.ralvodor.shefit.R;

/**
 * Turns a pager of cards into a carousel: the neighbours peek in at the sides, and while enabled
 * the centred card is full size and raised, the others smaller and flat.
 */
public class CarouselController implements ViewPager.PageTransformer {

    private final WorkoutsPagerAdapter adapter;
    private boolean enabled;

    public CarouselController(ViewPager viewPager, WorkoutsPagerAdapter adapter, Activity activity) {
        this.adapter = adapter;
        int peek = activity.getResources().getDisplayMetrics().widthPixels / 10;
        viewPager.setClipToPadding(false);
        viewPager.setPadding(peek, 0, peek, 0);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void transformPage(View page, float position) {
        if (!enabled) {
            return;
        }
        float nearness = 1f - Math.min(1f, Math.abs(position));
        page.setScaleX(0.9f + 0.1f * nearness);
        page.setScaleY(0.9f + 0.1f * nearness);
        CardView card = page.findViewById(R.id.cardView);
        if (card != null) {
            card.setCardElevation(adapter.getBaseElevation() * (1 + 7 * nearness));
        }
    }
}
