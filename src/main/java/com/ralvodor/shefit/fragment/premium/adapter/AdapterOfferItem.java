/*
 * Supplies a fixed carousel of three premium offer cards to a RecyclerView. The constructor fills
 * two parallel lists, image file names and card colours, indexed by adapter position.
 * onBindViewHolder combines the entries at a position with a localized title keyed by that
 * position, and picks which image view shows the picture. getItemCount must stay equal to the list
 * sizes, since both lists are read with get(position).
 */
package com.ralvodor.shefit.fragment.premium.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvodor.shefit.R;

import java.util.ArrayList;

import app.helpers.LocalizedStrings;

import app.helpers.ImageOptions;

import com.nostra13.universalimageloader.core.ImageLoader;

public class AdapterOfferItem extends RecyclerView.Adapter {
    private Context context;

    /**
     * Asset file names under imageWidget, one per position; index i pairs with index i of
     * backgroundColors.
     */
    private ArrayList<String> imageUrls;
    private ArrayList<String> backgroundColors;

    public AdapterOfferItem(Context context) {
        this.context = context;

        imageUrls = new ArrayList<>();
        imageUrls.add("girl1.jpg");
        imageUrls.add("mealScrollingPremium.png");
        imageUrls.add("workoutimage.png");


        backgroundColors = new ArrayList<>();
        backgroundColors.add("#ffffff");
        backgroundColors.add("#E3DCEF");
        backgroundColors.add("#66D2C5");

    }

    /**
     * Returning the position gives every card its own view type, so RecyclerView never reuses a
     * holder bound at one position for another position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The title key is built from the position, e.g. position 2 reads premium_feature_2.
        String title = LocalizedStrings.get("premium_feature_" + position);
        ItemOfferViewHolder offerItemHolder = (ItemOfferViewHolder) holder;


        offerItemHolder.titleOffer.setText(title);
        offerItemHolder.imageView.setVisibility(View.VISIBLE);
        String mediaUrl = "assets://imageWidget/" + imageUrls.get(position);

        // Each position shows its image in a different view of the card
        switch (position) {
            case 0:
                ImageLoader.getInstance().displayImage(mediaUrl, offerItemHolder.imageView, ImageOptions.defaultImageOptions(), null);
                offerItemHolder.circle.setVisibility(View.INVISIBLE);
                break;
            case 1:
                ImageLoader.getInstance().displayImage(mediaUrl, offerItemHolder.imageOfferRecipe, ImageOptions.defaultImageOptions(), null);
                offerItemHolder.circle.setVisibility(View.VISIBLE);
                break;
            case 2:
                ImageLoader.getInstance().displayImage(mediaUrl, offerItemHolder.imageOfferButt, ImageOptions.defaultImageOptions(), null);
                offerItemHolder.circle.setVisibility(View.INVISIBLE);
                break;

        }

        // E.g. position 1 parses #E3DCEF into an opaque colour int for the card background.
        offerItemHolder.cardView.setCardBackgroundColor(Color.parseColor(backgroundColors.get(position)));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View shortItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_carousel_offer, parent, false);
        return new ItemOfferViewHolder(shortItemView);

    }

    @Override
    public int getItemCount() {
        // Fixed at 3 to match the three entries in imageUrls and backgroundColors; raising it
        // without adding entries makes get(position) throw IndexOutOfBoundsException.
        return 3;
    }

    public class ItemOfferViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imageOffer)
        ImageView imageView;

        @BindView(R.id.imageOfferRecipe2)
        ImageView circle;

        @BindView(R.id.imageOfferRecipe)
        ImageView imageOfferRecipe;

        @BindView(R.id.imageOfferButt)
        ImageView imageOfferButt;

        @BindView(R.id.titleOffer)
        TextView titleOffer;

        @BindView(R.id.cardView)
        CardView cardView;


        /**
         * ButterKnife.bind fills the six annotated fields from itemView before onBindViewHolder
         * reads them.
         */
        public ItemOfferViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }



    }


}
