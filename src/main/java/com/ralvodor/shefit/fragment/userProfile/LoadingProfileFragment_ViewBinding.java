/*
 * Binds the progress bar, its label and the four checkmark images of LoadingProfileFragment's
 * layout into that fragment's fields by id. unbind clears the same six fields again. Because the
 * fields are written directly, they must stay non-private in the fragment.
 */
package com.ralvodor.shefit.fragment.userProfile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.natasa.progressviews.CircleProgressBar;
import com.ralvodor.shefit.R;

import binding.ViewFinder;

/**
 * Fragment view binding (ButterKnife generated).
 */
public class LoadingProfileFragment_ViewBinding implements Unbinder {
    private LoadingProfileFragment target;

    public LoadingProfileFragment_ViewBinding(LoadingProfileFragment target, View source) {
        this.target = target;

        target.progressBarCircle = ViewFinder.findViewAsType(source, R.id.progressbar, "field 'progressBarCircle'", CircleProgressBar.class);
        target.progressTxt = ViewFinder.findViewAsType(source, R.id.progressTxt, "field 'progressTxt'", TextView.class);
        target.part1 = ViewFinder.findViewAsType(source, R.id.part1, "field 'part1'", ImageView.class);
        target.part2 = ViewFinder.findViewAsType(source, R.id.part2, "field 'part2'", ImageView.class);
        target.part3 = ViewFinder.findViewAsType(source, R.id.part3, "field 'part3'", ImageView.class);
        target.part4 = ViewFinder.findViewAsType(source, R.id.part4, "field 'part4'", ImageView.class);
    }

    @Override
    public void unbind() {
        LoadingProfileFragment target = this.target;
        // Throws on a second call, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field set in the constructor is nulled here, so keep the two lists in step.
        target.progressBarCircle = null;
        target.progressTxt = null;
        target.part1 = null;
        target.part2 = null;
        target.part3 = null;
        target.part4 = null;
    }
}
