package com.ralvodor.shefit.fragment.premium;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvodor.shefit.R;

/**
 * Premium screen whose only behavior is the close icon.
 */
public class PremiumFr extends Fragment {

    @BindView(R.id.iv_close)
    ImageView ivClose;

    public PremiumFr() {
    }

    @Override
    public View l1(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_premium,container,false);
        ButterKnife.b(this,view);

        return view;
    }

    @Override
    public void h1(Bundle savedInstanceState) {
        super.h1(savedInstanceState);
    }

    @Override
    public void G1(View view, Bundle savedInstanceState) {
        super.G1(view, savedInstanceState);
        ivClose.setOnClickListener(this::onCloseClick);
    }

    /**
     * Treats closing as a back press. e0() must be an Activity, and nothing happens when it is
     * null.
     */
    private void onCloseClick(View view) {
        if(e0() != null){
            ((Activity) e0()).onBackPressed();
        }
    }
}
