/*
 * Backs the goal list: each MuscleTypeItem becomes a row whose label is a translated string and
 * whose background shows whether the item is selected. Selection state is kept on the items
 * themselves. A tap clears every item's flag, marks the tapped one, redraws all rows and then
 * reports the item with a 1-based position to the MuscleTypeListener. Labels come from
 * LocalizedStrings when cached, and otherwise from an asynchronous TranslationLoader fetch that a
 * view tag guards, so a recycled row is not overwritten.
 */
package com.ralvodor.shefit.fragment.userProfile.muscleType.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvodor.shefit.R;
import com.ralvodor.shefit.TranslationLoader;

import java.util.ArrayList;

import app.helpers.LocalizedStrings;
import listeners.MuscleTypeListener;
import models.MuscleTypeItem;

public class AdapterQuery extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<MuscleTypeItem> items;
    private Context context;
    private MuscleTypeListener listener;
    /**
     * Loaded once here and reused for every row's label.
     */
    private final Typeface boldTypeface;
    private TranslationLoader settingsObserver;
    private boolean lunchFirstTime;


    public AdapterQuery(Context context, ArrayList<MuscleTypeItem> items, MuscleTypeListener listener, boolean lunchFirstTime) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.boldTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Bold.ttf");
        this.lunchFirstTime = lunchFirstTime;
        settingsObserver = new TranslationLoader(context);
    }

    /**
     * Example: tapping the third row (adapter position 2) leaves only that item selected and
     * reports position 3. The redraw is requested before the listener runs.
     */
    private void onItemClick(MuscleTypeItem item, int position, View view) {
        clearSelection();
        item.setSelected(true);
        notifyDataSetChanged();
        // the listener receives a 1-based position
        listener.onMuscleTypeSelected(item, position + 1);
    }

    public void setItems(ArrayList<MuscleTypeItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Only resets the flags; callers must notify the adapter so the backgrounds refresh.
     */
    public void clearSelection() {
        for (MuscleTypeItem item : items) {
            item.setSelected(false);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_muscle_type, parent, false);
        return new ViewHolderMuscle(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MuscleTypeItem model = items.get(position);

        String fieldKey = model.getTitleKey();
        ViewHolderMuscle viewHolder = (ViewHolderMuscle) holder;

        bindLabel(viewHolder.titleTypeMuscle, fieldKey);
        viewHolder.titleTypeMuscle.setTypeface(boldTypeface);

        // A selected item gets the select_muscle_type_ drawable; every other item gets
        // select_muscle_type.
        if (model.isSelected())
            viewHolder.itemBackgInterval.setBackgroundResource(R.drawable.select_muscle_type_);
        else
            viewHolder.itemBackgInterval.setBackgroundResource(R.drawable.select_muscle_type);

        // A new click listener is made on every bind, holding this bind's model and position.
        viewHolder.itemView.setOnClickListener(v -> onItemClick(model, position, v));
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, because the constructor and setItems store it exactly as
        // given.
        return items.size();
    }

    public class ViewHolderMuscle extends RecyclerView.ViewHolder {

        @BindView(R.id.labelMuscle)
        TextView titleTypeMuscle;
        @BindView(R.id.itemBackgInterval)
        RelativeLayout itemBackgInterval;

        public ViewHolderMuscle(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The tag records which key the view currently shows. When the cached text is empty, the label
     * is blanked and a fetch starts; its callback writes only if the tag still equals that key, so
     * a holder rebound to another row while the fetch was pending keeps its new label. A null
     * lookup takes the else branch and is set directly.
     */
    private void bindLabel(TextView view, String languageKey) {
        view.setTag(R.id.labelMuscle, languageKey);
        if (LocalizedStrings.get(languageKey) != null && LocalizedStrings.get(languageKey).length() == 0) {
            view.setText(null);
            settingsObserver.fetchTranslations(languageKey, text -> {
                if (languageKey.equals(view.getTag(R.id.labelMuscle))) {
                    view.setText(text);
                }
            });
        } else
            view.setText(LocalizedStrings.get(languageKey));
    }
}
