/*
 * Lists every exercise section stored in Realm in a two-column grid, with a search box that
 * filters the sections and a strip of recently opened exercise names as tags. onCreate copies the
 * sections out of Realm and builds one ExerciseSectionAdapter per non-empty section inside a
 * SectionedRecyclerViewAdapter. onCreateView loads the saved tags and wires up the menu button,
 * grid, search box and tag strip. Clicking an exercise records its name as the newest tag and
 * replaces root_fragment with its detail screen on the back stack, unless the paywall rule
 * applies.
 */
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

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import com.ralvodor.shefit.fragment.exercises.adapter.ExerciseSectionAdapter;

import listeners.ExerciseClickListener;
import com.ralvodor.shefit.fragment.exercises.callbacks.FilterableSection;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

import com.ralvodor.shefit.fragment.exercises.util.DrawableColor;
import com.ralvodor.shefit.fragment.exercises.util.SHArraylist;
import tags.TagVisibility;

import com.cunoraz.tagview.Tag;

import utils.ViewUtils;

public class ExerciseListFragment extends Fragment implements SearchView.OnQueryTextListener, ExerciseClickListener {
    @BindView(R.id.menuButton)
    ImageButton menuButton;
    @BindView(R.id.nameFragment)
    TextView nameFragment;

    private ArrayList<Section> groups;
    private RecyclerView exerciseList;
    private View rootView;

    private RealmResults<Section> realmResults;
    private Realm realm;
    private SearchView searchView;
    /**
     * Recent exercise names, newest first, persisted under "tags_list"; at most nine are saved.
     */
    private ArrayList<String> tags;
    private TagView tagView;
    private Context context;
    /**
     * Indexed in parallel with tags in addTagViews: tag i gets icon i, so there must be at least
     * as many icons as tags.
     */
    private ArrayList<Drawable> tagIcons;
    private SectionedRecyclerViewAdapter adapter;
    private ExerciseClickListener clickListener;

    private void onMenuClicked(View v) {
        if ((MainActivity) getActivity() != null) {
            ((MainActivity) getActivity()).openMenu();
        }
    }

    /**
     * The tag strip is visible only while the search field has focus.
     */
    private void onSearchFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            TagVisibility.show(this.tagView);
        } else {
            TagVisibility.hide(this.tagView);
        }
    }

    private void onTagClicked(Tag tag, int position) {
        // Passing false fills the box without submitting, so the text change still filters the
        // list through onQueryTextChange.
        this.searchView.setQuery(tag.text, false);
        TagVisibility.hide(this.tagView);
        searchView.clearFocus();
    }

    private void openExerciseDetails(Exercise exercise) {
        // The name is recorded before navigating, so it heads the tag list when this screen's view
        // is rebuilt.
        saveTag(LocalizedStrings.translate(exercise.getName()));
        getParentFragmentManager().beginTransaction()
                .replace(R.id.root_fragment,
                        ExerciseDetailsFragment.newInstance(exercise))
                .addToBackStack(null)
                .commit();
    }

    private void showPaywall() {
        new PaywallConfig(getContext()).show(this);
    }

    private void refreshView(View v) {
        if (getContext() != null && v != null) {
            ViewUtils.setupView(getContext(), v, true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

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
     * Moves tagText to the front, removing any earlier copy so a name appears once, then saves the
     * first nine. For example, [A, B, C] with B becomes [B, A, C]. With nine stored and a new J,
     * memory holds ten and the saved list is J followed by the first eight older ones.
     */
    public void saveTag(String tagText) {
        ArrayList<String> listTags = new ArrayList<>();
        int index = tags.indexOf(tagText);
        if (index > -1) {
            tags.remove(index);
        }
        tags.add(0, tagText);
        int i = 0;
        // Copies min(size, 9) entries, then replaces the stored list and leaves the loop.
        do {
            if (i < tags.size()) {
                if (i < 9) {
                    listTags.add(tags.get(i));
                }
                i=i+1;
            } else {
                SHArraylist.deleteArraylist(getContext(), "tags_list");
                SHArraylist.saveArrayList(getContext(), listTags, "tags_list");
                break;
            }
        } while (true);
    }

    public Tag createTag(String tagText, Drawable img) {
        Tag tag = new Tag(tagText);
        tag.background = img;
        return tag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        clickListener = this;
        realm = Realm.getDefaultInstance();
        groups = new ArrayList<>();
        tagIcons = new ArrayList<>();
        try {
            // copyFromRealm detaches the sections, so groups and the adapters stay usable after
            // realm.close in the finally block.
            realmResults = realm.where(Section.class).findAll();
            if (realmResults.size() > 0)
                groups.addAll(realm.copyFromRealm(realmResults));

            adapter = new SectionedRecyclerViewAdapter();
            for (Section section : groups) {
                ArrayList<Exercise> data = new ArrayList<>(section.getExercises());
                // Sections without exercises get no adapter section and do not appear.
                if (getContext() != null && data.size() > 0) {
                    ExerciseSectionAdapter group = new ExerciseSectionAdapter(getContext(), LocalizedStrings.translate(section.getName()), data, clickListener);
                    adapter.addSection(group);
                }
            }
        } finally {
            realm.close();
        }

        if (getContext() != null) {
            // Replaces the empty list made above; without a context no icons are loaded.
            tagIcons = DrawableColor.getListDrawableColor(getContext());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Tags are reloaded from storage each time the view is built, so names saved before
        // leaving for the detail screen show on return.
        tags = new ArrayList<String>(SHArraylist.getArrayList(getContext(), "tags_list"));
        rootView = inflater.inflate(R.layout.fragment_second, container, false);
        ButterKnife.bind(this, rootView);
        refreshView(rootView);
        this.menuButton.setOnClickListener(view -> onMenuClicked(view));
        nameFragment.setText(LocalizedStrings.translate("exercises_plural"));

        GridLayoutManager lLayout = new GridLayoutManager(getContext(), 2);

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
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onExerciseClick(Exercise exercise) {
        // Run counts 1 and 4 show the paywall unless ttsEnabled is set. For example, runCounter 4
        // with ttsEnabled false shows the paywall, and runCounter 2 opens the details.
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
    public void onDestroyView() {
        super.onDestroyView();
        // The keyboard is hidden through the focused view's window token; without a focused view
        // nothing is done.
        if (getActivity() != null && getActivity().getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // current focused View's window token
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Only sections implementing FilterableSection apply the query; a full refresh follows
        // because the visible items may change anywhere.
        for (io.github.luizgrp.sectionedrecyclerviewadapter.Section g : adapter.getSections().values()) {
            if (g instanceof FilterableSection) {
                ((FilterableSection) g).filter(query);
            }
        }
        adapter.notifyDataSetChanged();
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        TagVisibility.hide(this.tagView);
        searchView.clearFocus();
        // Returning false leaves the default submit handling to the SearchView.
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
