/*
 * Shows a strip of media items as tiles, each with a rounded image and a name. One selected tile
 * gets red text, and tile taps are reported to a page listener. onCreateViewHolder sets the tile
 * size to a fifth of the screen width and builds the shared Glide options. onBindViewHolder sizes
 * the image and label from that size, loads the image and picks the text color from
 * selectedPosition. A tap only calls the listener; the highlight moves when the caller calls
 * setSelectedPosition, which redraws the new tile and the old one.
 */
package com.ralvodor.shefit.fragment.workouts.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ralvodor.shefit.R;

import listeners.PageSelectedListener;

import media.MediaItem;

import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import ui.util.DebouncedClickListener;

public class AdapterExerciseVideo extends RecyclerView.Adapter<AdapterExerciseVideo.ViewHolder> {

    private ArrayList<MediaItem> exercises;
    private Context context;
    private PageSelectedListener listener;
    /**
     * Index of the highlighted tile; starts at the first item.
     */
    private int selectedPosition = 0;
    private int previousPosition = 0;
    /**
     * Tile width in pixels, screenWidth / 5, set when a holder is created. On a 1080-pixel screen
     * this is 216, so the image is 216 by 108 and the label is 108 tall.
     */
    private int itemSize;
    private int screenWidth;
    /**
     * Last holder made by onCreateViewHolder. onBindViewHolder works on its parameter of the same
     * name, which hides this field.
     */
    private ViewHolder viewHolder;

    private RequestOptions requestOptions;

    public AdapterExerciseVideo(ArrayList<MediaItem> exercises, Context context, PageSelectedListener listener, int screenWidth) {
        this.exercises = exercises;
        this.context = context;
        this.listener = listener;
        this.screenWidth = screenWidth;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {

        viewHolder.ivImageExercise.getLayoutParams().height = itemSize / 2;
        viewHolder.ivImageExercise.getLayoutParams().width = itemSize;

        viewHolder.tvNameExercise.getLayoutParams().height = itemSize / 2;
        viewHolder.ivImageExercise.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // Tiles 110 pixels wide or less get 10 sp text. Since 554 / 5 = 110 and 555 / 5 = 111,
        // that means screens up to 554 pixels wide.
        if (itemSize <= 110) {
            viewHolder.tvNameExercise.setTextSize(10);
        }

        Glide.with(context)
                .load(Uri.parse(exercises.get(position).getImage()))
                .apply(requestOptions)
                .into(viewHolder.ivImageExercise);

        viewHolder.tvNameExercise.setText(exercises.get(position).getName());


        // The screen moves the selection with setSelectedPosition when it takes the tap.
        viewHolder.llItemExercise.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                // Reports the position captured at bind time.
                listener.onPageSelected(position);
            }
        });


        // Every bind sets a color, so a recycled tile never keeps the red of the item it showed
        // before.
        if (selectedPosition == position) {
            viewHolder.tvNameExercise.setTextColor(context.getResources().getColor(R.color.red));
        } else {
            viewHolder.tvNameExercise.setTextColor(context.getResources().getColor(R.color.bootstrap_gray_lightest));
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_exercise_video_workout, parent, false);
        viewHolder = new ViewHolder(view);

        requestOptions = new RequestOptions();
        requestOptions = requestOptions.transforms(new CenterCrop(), new RoundedCorners(14));
        itemSize = screenWidth / 5;

        return viewHolder;
    }

    /**
     * Saves the old index before overwriting it, then redraws both tiles so the old one turns gray
     * and the new one red. If position already equals the selection, the same tile is redrawn
     * twice.
     */
    public void setSelectedPosition(int position){
        previousPosition = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(position);
        notifyItemChanged(previousPosition);
    }


    @Override
    public int getItemCount() {
        // The list must be non-null here.
        return exercises.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ll_itemExercise)
        LinearLayout llItemExercise;

        @BindView(R.id.iv_imageExercise)
        ImageView ivImageExercise;

        @BindView(R.id.tv_nameOfExercise)
        TextView tvNameExercise;

        public ViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }
    }


}
