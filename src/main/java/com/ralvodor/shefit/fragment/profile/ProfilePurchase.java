/*
 * Inflates the purchase layout and, through ButterKnife, fills the subscription image and
 * done-animation fields from it; both fields stay null until onCreateView has run.
 */
package com.ralvodor.shefit.fragment.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.ralvodor.shefit.R;

/** The profile's purchase screen: the subscription's picture and the animation of a done purchase. */
public class ProfilePurchase extends Fragment {

    @BindView(R.id.iv_subscription)
    ImageView ivSubscription;
    @BindView(R.id.animation_view_done)
    LottieAnimationView lottieAnimationViewTry;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_profile_purchase, container, false);
        // Binding must follow inflation, since the annotated ids are looked up in this view.
        ButterKnife.bind(this, view);
        return view;
    }
}
