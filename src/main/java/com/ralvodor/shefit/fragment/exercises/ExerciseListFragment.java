package com.ralvodor.shefit.fragment.exercises;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cunoraz.tagview.TagView;
import com.ralvodor.shefit.MainActivity;
import com.ralvodor.shefit.R;

import app.helpers.AppConstants;
import app.helpers.LocalizedStrings;
import app.helpers.PaywallConfig;
import app.model.Exercise;
import app.model.Section;

import sectioned.AdapterSection;
import sectioned.SectionedAdapter;

import groups.ExerciseGroupSection;

import interfaces.ExerciseClickListener;
import interfaces.FilterableSection;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

import tags.TagIcons;
import tags.TagStorage;
import tags.TagVisibility;

import tagview.Tag;

import utils.ViewUtils;

/**
 * Shows exercises grouped by section in a two-column grid. A search box keeps recent queries as
 * tappable tags.
 */
public class ExerciseListFragment extends Fragment implements SearchView.OnQueryTextListener, ExerciseClickListener {
    @BindView
    ImageButton menuButton;
    @BindView
    TextView nameFragment;

    private ArrayList<Section> groups;
    private RecyclerView exerciseList;
    private View rootView;

    private RealmResults<Section> realmResults;
    private Realm realm;
    private SearchView searchView;
    private ArrayList<String> tags;
    private TagView tagView;
    private Context context;
    private ArrayList<Drawable> tagIcons;
    private SectionedAdapter adapter;
    private ExerciseClickListener clickListener;

    private void onMenuClicked(View v) {
        if ((MainActivity) X() != null) {
            ((MainActivity) X()).openMenu();
        }
    }

    private void onSearchFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            TagVisibility.show(this.tagView);
        } else {
            TagVisibility.hide(this.tagView);
        }
    }

    /**
     * Fills the search box from the tapped tag without submitting it, then hides the tag bar and
     * drops focus.
     */
    private void onTagClicked(Tag tag, int position) {
        this.searchView.setQuery(tag.l(), false);
        TagVisibility.hide(this.tagView);
        searchView.clearFocus();
    }

    /**
     * The exercise name is saved as the most recent tag before the details screen replaces the
     * root container.
     */
    private void openExerciseDetails(Exercise exercise) {
        saveTag(LocalizedStrings.translate(exercise.getName()));
        t0().m()
                .r(R.id.root_fragment,
                        ExerciseDetailsFragment.newInstance(exercise))
                .h(null)
                .j();
    }

    private void showPaywall() {
        new PaywallConfig(e0()).show(this);
    }

    private void refreshView(View v) {
        if (e0() != null && v != null) {
            ViewUtils.setupView(e0(), v, true);
        }
    }

    @Override
    public void C1() {
        super.C1();
    }

    /**
     * tagIcons must hold at least as many icons as there are tags, because the i-th tag takes the
     * i-th icon.
     */
    public void addTagViews() {
        if (tags.size() > 0) {
            int i = 0;
            for (String tagText : tags) {
                tagView.addTag(createTag(tagText, tagIcons.get(i)));
                i=i+1;
            }
        }
    }

    /**
     * Moves tagText to the front, dropping any earlier copy, then saves only the first 9 entries.
     * For example, with 12 tags, entries 10 to 12 are not stored. The in-memory list keeps them
     * until the next reload.
     */
    public void saveTag(String tagText) {
        ArrayList<String> listTags = new ArrayList<>();
        int index = tags.indexOf(tagText);
        if (index > -1) {
            tags.remove(index);
        }
        tags.add(0, tagText);
        int i = 0;
        // Walks the whole list but copies only indices 0 to 8; the save runs once the end is
        // reached.
        do {
            if (i < tags.size()) {
                if (i < 9) {
                    listTags.add(tags.get(i));
                }
                i=i+1;
            } else {
                TagStorage.clear(e0(), "tags_list");
                TagStorage.save(e0(), listTags, "tags_list");
                break;
            }
        } while (true);
    }

    public Tag createTag(String tagText, Drawable img) {
        Tag tag = new Tag(tagText);
        tag.o(img);
        return tag;
    }

    /**
     * The Realm reads and adapter building sit inside try so that the instance is closed even if
     * they throw. Sections with no exercises, or a missing context, add no section.
     */
    @Override
    public void h1(Bundle savedInstanceState) {
        super.h1(savedInstanceState);
        context = e0();
        clickListener = this;
        realm = Realm.Q0();
        groups = new ArrayList<>();
        tagIcons = new ArrayList<>();
        try {
            realmResults = realm.b1(Section.class).g();
            if (realmResults.size() > 0)
                groups.addAll(realmResults);

            adapter = new SectionedAdapter();
            for (Section section : groups) {
                ArrayList<Exercise> data = new ArrayList<>(section.getExercises());
                if (e0() != null && data.size() > 0) {
                    ExerciseGroupSection group = new ExerciseGroupSection(e0(), LocalizedStrings.translate(section.getName()), data, clickListener);
                    adapter.addSection(group);
                }
            }
        } finally {
            realm.close();
        }

        if (e0() != null) {
            tagIcons = TagIcons.getIcons(e0());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Tags are reloaded from storage on every view creation, so the bar shows the last saved
        // list of at most 9 entries.
        tags = new ArrayList<String>(TagStorage.load(e0(), "tags_list"));
        rootView = inflater.inflate(R.layout.fragment_second, container, false);
        ButterKnife.bind(this, rootView);
        refreshView(rootView);
        this.menuButton.setOnClickListener(view -> onMenuClicked(view));
        nameFragment.setText(LocalizedStrings.translate("exercises_plural"));

        GridLayoutManager lLayout = new GridLayoutManager(e0(), 2);

        // headers span both columns, items take one
        lLayout.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adapter.getSectionItemViewType(position) != 0) {
                    return 1;
                } else {
                    return 2;
                }
            }
        });

        exerciseList = rootView.findViewById(R.id.listExercise);
        exerciseList.setLayoutManager(lLayout);
        exerciseList.setAdapter(adapter);

        searchView = rootView.findViewById(R.id.action_search);
        searchView.setOnQueryTextListener(ExerciseListFragment.this);

        this.searchView.setOnQueryTextFocusChangeListener((view, b) -> onSearchFocusChanged(view, b));

        tagView = rootView.findViewById(R.id.tag_group);
        addTagViews();

        tagView.setOnTagClickListener((tag, position) -> onTagClicked(tag, position));

        TagVisibility.hide(this.tagView);
        return rootView;
    }

    @Override
    public void m1() {
        super.m1();
    }

    @Override
    public void onExerciseClick(Exercise exercise) {
        // On runs 1 and 4, details open only when ttsEnabled is set, and the paywall is shown
        // otherwise. Every other run opens the details directly.
        if (AppConstants.runCounter != 1 && AppConstants.runCounter != 4) {
            openExerciseDetails(exercise);
        } else {
            if (!AppConstants.ttsEnabled) {
                showPaywall();
            } else {
                openExerciseDetails(exercise);
            }
        }
    }

    @Override
    public void o1() {
        super.o1();
        // Hides the keyboard only while some view still has focus; otherwise nothing happens.
        if (X() != null && X().getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) X().getSystemService(Context.INPUT_METHOD_SERVICE);
            // current focused View's window token
            imm.hideSoftInputFromWindow(X().getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public boolean p(String query) {
        // Every section that implements FilterableSection is filtered with the same query, and the
        // others keep all their items. The whole adapter is then refreshed.
        for (AdapterSection g : adapter.getSections().values()) {
            if (g instanceof FilterableSection) {
                ((FilterableSection) g).filter(query);
            }
        }
        adapter.j();
        return true;
    }

    @Override
    public boolean x(String query) {
        // Submitting hides the tag bar and clears focus.
        TagVisibility.hide(this.tagView);
        searchView.clearFocus();
        return false;
    }

    @Override
    public void x1() {
        super.x1();
    }
}
