/*
 * Shows the premium layout and treats a tap on its close icon as a back press on the host
 * activity.
 */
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

public class PremiumFr extends Fragment {

    @BindView(R.id.iv_close)
    ImageView ivClose;

    public PremiumFr() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_premium,container,false);
        // Binding happens during inflation, so ivClose is set before onViewCreated attaches its
        // listener.
        ButterKnife.bind(this,view);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ivClose.setOnClickListener(this::onCloseClick);
    }

    /**
     * Treats closing as a back press. getContext() must be an Activity, and nothing happens when it is
     * null.
     */
    private void onCloseClick(View view) {
        if(getContext() != null){
            ((Activity) getContext()).onBackPressed();
        }
    }
}
