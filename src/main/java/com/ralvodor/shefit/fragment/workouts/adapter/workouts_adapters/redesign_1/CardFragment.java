/*
 * Shows one workout card in a pager: a rounded image from the app's assets, the workout's
 * translated name split over two lines, and an inner pager of details. onCreate reads every Day2
 * record from Realm sorted by order_, takes the card index from the arguments and builds the inner
 * pager adapter. onCreateView then binds the views and fills them from the record at that index.
 * newInstance puts the index into the arguments that onCreate reads.
 */
package com.ralvodor.shefit.fragment.workouts.adapter.workouts_adapters.redesign_1;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import pager.CardPagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ralvodor.shefit.R;

import com.bumptech.glide.request.RequestOptions;

import io.realm.Realm;

import java.util.List;

import app.model.Day2;

import app.helpers.LocalizedStrings;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class CardFragment extends Fragment {

    @BindView(R.id.cardView)
    CardView cardView;
    @BindView(R.id.iv_image)
    ImageView imageView;
    @BindView(R.id.tv_title)
    TextView tvSupersetName;
    @BindView(R.id.view_pager_info)
    ViewPager viewPagerInfo;

    private RequestOptions requestOptions;

    private List<Day2> orders;
    private CardPagerAdapter pagerAdapter;

    /**
     * Index into orders; stays 0 when no arguments are set.
     */
    int position = 0;

    public static Fragment newInstance(int position) {

        Fragment fragment = new CardFragment();
        Bundle b = new Bundle();
        b.putInt("position", position);
        fragment.setArguments(b);

        return fragment;
    }

    /**
     * Builds a URI that Glide can load for a file under workouts_girls in the app's assets.
     */
    private Uri getAssetUri(String fileName) {
        return Uri.parse("file:///android_asset/workouts_girls/" + fileName);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public CardView getCardView() {
        return cardView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestOptions = new RequestOptions();
        // DiskCacheStrategy.ALL keeps both the source image and the transformed one in Glide's
        // disk cache.
        requestOptions = requestOptions.transforms(new CenterCrop(), new RoundedCorners(30)).diskCacheStrategy(DiskCacheStrategy.ALL);

        // try-with-resources closes this Realm instance. copyFromRealm detaches the records, so
        // the list stays readable after the close.
        try (Realm realm = Realm.getDefaultInstance()) {
            orders = realm.copyFromRealm(realm.where(Day2.class).findAll().sort("order_"));
        }

        if (getArguments() != null) {
            position = getArguments().getInt("position");
        }

        // Built in onCreate so it already exists when onCreateView attaches it.
        pagerAdapter = new CardPagerAdapter(getContext(), orders, position);
    }

    @SuppressLint("DefaultLocale")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.item_viewpager_workouts, container, false);
        ButterKnife.bind(this, view);

        // position must be a valid index into orders, or get throws.
        String nameOfWorkout = LocalizedStrings.translate(orders.get(position).getName());
        // Only the first space becomes a line break, e.g. "Full Body Burn" shows as "Full" above
        // "Body Burn".
        String card = nameOfWorkout.replaceFirst(" ", "\n");

        // The asset name is the translated name with every space removed, plus ".png", e.g. "Full
        // Body Burn" becomes FullBodyBurn.png. The file looked up therefore depends on the
        // translated text.
        String imageUrl = nameOfWorkout.replaceAll(" ", "") + ".png";

        // Sets the max elevation to eight times the current elevation, e.g. 2 becomes 16.
        cardView.setMaxCardElevation(cardView.getCardElevation() * 8);
        tvSupersetName.setText(card);

        // Skips the image load while getContext() returns null.
        if (getContext() != null) {
            Glide.with(getContext())
                    .load(getAssetUri(imageUrl))
                    .apply(requestOptions)
                    .into(imageView);
        }

        viewPagerInfo.setAdapter(pagerAdapter);
        // Keeps up to three pages on each side of the current one alive.
        viewPagerInfo.setOffscreenPageLimit(3);

        return view;
    }
}
