/*
 * Hosts the workouts carousel. onCreate copies every Day2 record, sorted by "order_", out of a
 * short-lived Realm; onCreateView then inflates the layout, binds the pager, builds one page title
 * per Day2, and sets up the pager with a WorkoutsPagerAdapter and a CarouselController. onCreate
 * must run before onCreateView, because the title count comes from workoutItems.
 */
package com.ralvodor.shefit.fragment.workouts;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.Day2;
import app.settings.ReminderPrefs;

import butterknife.BindView;
import butterknife.ButterKnife;

import carousel.CarouselController;
import carousel.WorkoutsPagerAdapter;

import com.ralvodor.shefit.MainActivity;
import com.ralvodor.shefit.R;
import com.ralvodor.shefit.fragment.workouts.adapter.workouts_adapters.redesign_1.CustomViewPager;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class WorkoutsFr extends Fragment {


    private ArrayList<String> pageTitles;
    private ReminderPrefs titleGenerator;

    @BindView(R.id.view_pager)
    CustomViewPager viewPager;



    private List<Day2> workoutItems;

    private View rootView;
    private int selectedPage = 0;

    /**
     * Multiplies dp by the display density: at density 3.0, 2 dp gives 6.0 px.
     */
    public static float dpToPx(final int dp, final Context context ){
        final float scale = context.getResources().getDisplayMetrics().density;
        float pixels = dp * scale;
        return pixels;
    }


    /**
     * Needs rootView and viewPager set, so it runs only after inflation and binding in
     * onCreateView; the pager is set up only when a context is present.
     */
    private void setupRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setNestedScrollingEnabled(false);

        if(getContext() != null) {
            final float pageMargin = dpToPx(2, getContext());
            WorkoutsPagerAdapter adapter = new WorkoutsPagerAdapter(getParentFragmentManager(), pageMargin);
            // The controller also serves as the page transformer; false keeps normal drawing
            // order, and the limit keeps three pages on each side of the current one alive.
            CarouselController controller = new CarouselController(viewPager,adapter,getActivity());
            controller.setEnabled(true);
            viewPager.setAdapter(adapter);
            viewPager.setPageTransformer(false, controller);
            viewPager.setOffscreenPageLimit(3);

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleGenerator = new ReminderPrefs(getContext());

        // try-with-resources closes this Realm at once, and copyFromRealm detaches the records so
        // they stay usable after the close.
        try (Realm realm = Realm.getDefaultInstance()) {
            workoutItems = realm.copyFromRealm(realm.where(Day2.class).findAll().sort("order_"));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_workouts, container, false);
        ButterKnife.bind(this, rootView);
        // workoutItems is set in onCreate, which must run before this. One title is generated per Day2
        // item.
        pageTitles = new ArrayList<>(titleGenerator.getScaleData(workoutItems.size()));
        // The line after this casts the context to MainActivity, and requireNonNull throws if the
        // fragment has no context.
        setupRecyclerView();
        ((MainActivity) Objects.requireNonNull(getContext())).setMenuState(false);
        return rootView;
    }
}
