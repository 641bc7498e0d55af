/*
 * Binds the seven views of the like-video screen into the @BindView fields of
 * SelectorLikeExerciseFragment and clears them on unbind. ButterKnife.bind in onViewCreated
 * creates this object; the constructor finds each view by layout id in the root view through
 * ViewFinder, and unbind nulls the same fields.
 */
package com.ralvodor.shefit.fragment.userProfile;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.google.android.exoplayer2.ui.PlayerView;
import com.ralvodor.shefit.R;

import binding.ViewFinder;

public class SelectorLikeExerciseFragment_ViewBinding implements Unbinder {
  private SelectorLikeExerciseFragment target;

  public SelectorLikeExerciseFragment_ViewBinding(SelectorLikeExerciseFragment target,
      View source) {
    this.target = target;

    target.playerView = ViewFinder.findRequiredViewAsType(source, R.id.playerView, "field 'playerView'", PlayerView.class);
    target.noBt = ViewFinder.findRequiredViewAsType(source, R.id.button, "field 'noBt'", Button.class);
    target.yesBt = ViewFinder.findRequiredViewAsType(source, R.id.button2, "field 'yesBt'", Button.class);
    target.btReverse = ViewFinder.findRequiredViewAsType(source, R.id.btReverse, "field 'btReverse'", RelativeLayout.class);
    target.back = ViewFinder.findRequiredViewAsType(source, R.id.iv_back, "field 'back'", ImageView.class);
    target.linearProgressVideo = ViewFinder.findRequiredViewAsType(source, R.id.linearProgressVideo, "field 'linearProgressVideo'", ProgressBar.class);
    target.skipLike = ViewFinder.findRequiredViewAsType(source, R.id.skipLike, "field 'skipLike'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectorLikeExerciseFragment target = this.target;
    // A second call finds target null and throws, so each binding can be unbound once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playerView = null;
    target.noBt = null;
    target.yesBt = null;
    target.btReverse = null;
    target.back = null;
    target.linearProgressVideo = null;
    target.skipLike = null;
  }
}
