/*
 * Draws one card's vertical level scale: each level is a row of fixed pixel height showing a
 * numbered circle image from assets and, on some rows, the translated level name. getItemViewType
 * picks a layout for each row from the level's selected flag and its index. setSelectedView moves
 * the selected flag from the previously chosen row to a new one by replacing Level objects and
 * notifying both rows, so they rebind with the matching layout.
 */
package com.ralvodor.shefit.fragment.workouts.adapter;

import android.content.Context;
import android.net.Uri;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ralvodor.shefit.R;
import com.ralvodor.shefit.fragment.workouts.model.Level;
import com.ralvodor.shefit.util.Translate;

import java.util.List;

public class AdapterScale extends RecyclerView.Adapter {

    private Context context;
    private List<Level> listLevels;
    /**
     * Row height in pixels, computed by the caller from the card height.
     */
    private int size;
    private int positionOfScale;
    private final int TYPE_NORMAL = 0;
    private final int TYPE_SELECTED = 1;
    private final int TYPE_MAIN = 2;

    /**
     * Row cleared by the next setSelectedView; it starts at 0, so the first call clears row 0.
     */
    private int oldPosSelected = 0;

    public AdapterScale(Context context, List<Level> listLevels, int size) {
        this.context = context;
        this.listLevels = listLevels;
        this.size = size;

        Log.e("TestUpdate", "size ---> " + listLevels.size());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_NORMAL:
                return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_workouts_scale_small, parent, false));
            case TYPE_SELECTED:
                return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_workouts_scale_selected, parent, false));
            case TYPE_MAIN:
                return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_workouts_scale_big, parent, false));
        }
        // Not reached for this adapter's own types, since getItemViewType returns only these
        // three.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        positionOfScale = position;
        int number = position + 1;
        // Text size is a fifth of the row height with a floor of 11, e.g. 117 gives 23 and 40
        // gives 11.
        int posCalc = size / 5;
        int caclPxTv = posCalc < 11 ? 11 : posCalc;

        ViewHolder vh = (ViewHolder) holder;
        vh.rlScale.getLayoutParams().height = size;
        // The circle is a square at 70% of the row height, e.g. 81 px in a 117 px row.
        vh.ivCircle.getLayoutParams().height = (int) (size * 0.7);
        vh.ivCircle.getLayoutParams().width = (int) (size * 0.7);
        vh.tvScale.setTextSize(caclPxTv);

        switch (getItemViewType(position)) {
            case TYPE_NORMAL:
                vh.tvScale.setVisibility(View.INVISIBLE);
                vh.ivCircle.setAlpha(0.5f);
                vh.tvScale.setAlpha(0.5f);
                // Circle images are numbered from 1, so row 0 loads circle_1.png.
                Glide.with(context).load(Uri.parse("file:///android_asset/scale_images/circle_" + (number) + ".png")).into(vh.ivCircle);
                break;
            case TYPE_SELECTED:
                vh.tvScale.setVisibility(View.VISIBLE);

                // A selected row shows its name only on every third index, the same rows that show
                // it when unselected.
                if (position % 3 == 0)
                    vh.tvScale.setText(Translate.getValue(listLevels.get(position).getWorkoutLevel().getName()));
                else vh.tvScale.setText("");

                vh.ivCircle.setAlpha(1f);
                vh.tvScale.setAlpha(1f);
                Glide.with(context).load(Uri.parse("file:///android_asset/scale_images/circle_" + (number) + ".png")).into(vh.ivCircle);
                break;
            case TYPE_MAIN:
                vh.tvScale.setVisibility(View.VISIBLE);
                vh.tvScale.setText(Translate.getValue(listLevels.get(position).getWorkoutLevel().getName()));

                // Main rows show the name but stay half-transparent until selected.
                vh.ivCircle.setAlpha(0.5f);
                vh.tvScale.setAlpha(0.5f);
                Glide.with(context).load(Uri.parse("file:///android_asset/scale_images/circle_" + (number) + ".png")).into(vh.ivCircle);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The selected flag wins over the every-third rule, so a selected main row uses the
        // selected layout; e.g. with row 3 selected, rows 0 and 6 are main, row 3 is selected and
        // the rest are normal.
        if (listLevels.get(position).getSelected() == 1)
            return TYPE_SELECTED;
        else if (position % 3 == 0)
            return TYPE_MAIN;
        else
            return TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        return listLevels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivCircle;
        private TextView tvScale;
        private RelativeLayout rlScale;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            ivCircle = itemView.findViewById(R.id.iv_circle);
            tvScale = itemView.findViewById(R.id.tv_scale);
            rlScale = itemView.findViewById(R.id.rl_scale);
        }
    }

    /**
     * Positions at or past the end are ignored. The old row is cleared before the new one is set,
     * so choosing the row that is already selected leaves it selected.
     */
    public void setSelectedView(int position) {
        if (position < listLevels.size()) {
            // OLD
            listLevels.set(oldPosSelected,new Level(listLevels.get(oldPosSelected).getWorkoutLevel(),0));
            notifyItemChanged(oldPosSelected);
            // NEW
            listLevels.set(position,new Level(listLevels.get(position).getWorkoutLevel(),1));
            notifyItemChanged(position);

            oldPosSelected = position;
        }
    }
}
