/*
 * Builds the "More" menu list, where position 0 inflates a header row with a collapsible panel of
 * follow links and every later position inflates a plain row with an icon, a title and a divider.
 * getItemViewType picks the row kind, onCreateViewHolder inflates the matching holder, and
 * onBindViewHolder fills the title and loads the asset image through Glide. Header taps open or
 * close the panel through mExpandedPosition and a rebind. Link taps open other apps, a feedback
 * dialog or a web fragment, while plain row taps go to the OnItemClickMore callback.
 */
package com.ralvodor.shefit.fragment.more.adapter;

import android.content.Context;
import android.net.Uri;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ralvodor.shefit.R;
import com.ralvodor.shefit.fragment.more.MoreWebViewFr;
import com.ralvodor.shefit.fragment.more.callbacks.OnItemClickMore;
import com.ralvodor.shefit.fragment.more.model.ItemMore;
import app.settings.FeedbackDialog;
import com.ralvodor.shefit.fragment.more.socialmedia.OpenAnotherApplication;

import java.util.ArrayList;

/**
 * Це головний клас для меню, який відповідае за створення елементів меню
 */
public class AdapterMore extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<ItemMore> list;
    private OnItemClickMore onItemClickMore;
    /**
     * View-type codes; onCreateViewHolder and onBindViewHolder switch on the literals 0 and 1, so
     * these values must stay in step with those cases.
     */
    private int TYPE_FIRST = 0;
    private int TYPE_THE_REST = 1;
    private OpenAnotherApplication openAnotherApplication;
    /**
     * Recreated on each onCreateViewHolder call; the header's click listeners read this field and
     * openAnotherApplication only when tapped, so they use the most recent instance.
     */
    FeedbackDialog alertDialogMore;

    /**
     * Adapter position whose panel is open, or -1 when none is; only position 0 has a panel, so it
     * holds either 0 or -1.
     */
    private int mExpandedPosition = -1;
    /**
     * Last position bound as expanded; a header tap notifies it so that an earlier open row is
     * rebound along with the tapped one.
     */
    private int previousExpandedPosition = -1;

    public AdapterMore(Context context, ArrayList<ItemMore> list,
            OnItemClickMore onItemClickMore) {
        this.context = context;
        this.list = list;
        this.onItemClickMore = onItemClickMore;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first row gets the header layout, e.g. a list of five items yields one
        // ViewHolderFirst and four ViewHolderRest rows.
        if (position == 0) {
            return TYPE_FIRST;
        }
        return TYPE_THE_REST;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        openAnotherApplication = new OpenAnotherApplication(context);
        alertDialogMore = new FeedbackDialog(context);

        switch (viewType) {
            case 0:
                View viewFirst = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_more_first, parent, false);
                return new ViewHolderFirst(viewFirst);
            case 1:
                View viewRest = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_more, parent, false);
                return new ViewHolderRest(viewRest);
        }
        // Reached only for a viewType other than 0 or 1, which getItemViewType never returns.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Both row kinds read the title and imageName from this entry; imageName must name a file
        // inside the assets folder images_more, since it is appended to that asset Uri.
        ItemMore itemMore = list.get(position);

        switch (getItemViewType(position)) {
            case 0:
                ViewHolderFirst viewHolderFirst = (ViewHolderFirst) holder;

                viewHolderFirst.tvMore.setText(itemMore.getTitleMore());

                Glide.with(context)
                        .load(Uri.parse("file:///android_asset/images_more/" + list.get(position).getImageName()))
                        .into(viewHolderFirst.ivMore);

                // Panel visibility and its toggle listener are set again on every bind because
                // holders are recycled.
                hideOrShowSocialMedia(position, viewHolderFirst);

                goToAnotherSocialMedia(viewHolderFirst);

                break;
            case 1:
                ViewHolderRest viewHolderRest = (ViewHolderRest) holder;

                viewHolderRest.tvMore.setText(itemMore.getTitleMore());
                Glide.with(context)
                        .load(Uri.parse("file:///android_asset/images_more/" + list.get(position).getImageName()))
                        .into(viewHolderRest.ivMore);

                // The divider is hidden only under the last item
                if (position == list.size() - 1) {
                    viewHolderRest.vLine.setVisibility(View.INVISIBLE);
                } else {
                    viewHolderRest.vLine.setVisibility(View.VISIBLE);
                }

                // The lambda captures the bound position; the callback gets the list entry at that
                // index and the index itself.
                viewHolderRest.itemView.setOnClickListener(v -> {
                    onItemClickMore.onItemClickMain(list.get(position), position);
                });

                break;
        }
    }

    private void goToAnotherSocialMedia(ViewHolderFirst viewHolderFirst) {
        // Each link row gets its own listener, and the helper fields are read at tap time, not at
        // bind time.
        viewHolderFirst.rlFollowTwitter.setOnClickListener(v -> openAnotherApplication.openTwitterApp());

        viewHolderFirst.rlFollowInstagram.setOnClickListener(v -> openAnotherApplication.openInstagramApp());

        viewHolderFirst.rlFollowFacebook.setOnClickListener(v -> openAnotherApplication.openFacebookApp());

        // Opens the feedback dialog with three fixed strings.
        viewHolderFirst.rlFollowMail.setOnClickListener(v ->
                alertDialogMore.createDialog("Enter text message", "Send a message", "message"));

        viewHolderFirst.rlFollowWeb.setOnClickListener(v -> changeFragment());
    }

    private void changeFragment() {
        // The cast requires the adapter's context to be an AppCompatActivity; any other Context
        // throws ClassCastException when the web link is tapped.
        FragmentManager fragmentManager =
                ((AppCompatActivity) context).getSupportFragmentManager();

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Put on the back stack so Back removes MoreWebViewFr and restores what root_fragment
        // showed before.
        transaction.addToBackStack(null);
        transaction.replace(R.id.root_fragment,
                new MoreWebViewFr());
        transaction.commit();
    }

    private void hideOrShowSocialMedia(final int position, final ViewHolderFirst viewHolderFirst) {
        // Trace: mExpandedPosition starts at -1, so row 0 binds collapsed; a tap sets it to 0 and
        // notifies row 0, whose rebind finds isExpanded true, shows the panel and records
        // previousExpandedPosition as 0; the next tap sets -1 and the rebind hides it again.
        final boolean isExpanded = position == mExpandedPosition;
        viewHolderFirst.layout.setVisibility(isExpanded?View.VISIBLE:View.GONE);

        // Marks the header's activated state as open or closed for any state-dependent styling.
        viewHolderFirst.llMore.setActivated(isExpanded);

        if (isExpanded) {
            previousExpandedPosition = position;
        }

        viewHolderFirst.llMore.setOnClickListener(v -> {
            // isExpanded is captured at bind time, so each tap flips the state relative to the
            // last bind; notifyItemChanged then triggers the rebind that applies it.
            mExpandedPosition = isExpanded?-1:position;
            notifyItemChanged(previousExpandedPosition);
            notifyItemChanged(position);
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holder for every row after the first; vLine is the divider whose visibility depends on
     * whether the row is last.
     */
    public class ViewHolderRest extends RecyclerView.ViewHolder {
        private TextView tvMore;
        private ImageView ivMore;
        private View vLine;

        public ViewHolderRest(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            tvMore = itemView.findViewById(R.id.tv_item_more);
            ivMore = itemView.findViewById(R.id.iv_item_image_more);
            vLine = itemView.findViewById(R.id.v_line);
        }
    }

    /**
     * Holder for the header row; layout is the panel shown or hidden by hideOrShowSocialMedia,
     * llMore is the tap target that toggles it, and the five RelativeLayouts are the link rows.
     */
    public class ViewHolderFirst extends RecyclerView.ViewHolder {
        private TextView tvMore;
        private ImageView ivMore;
        private View layout;
        private LinearLayout llMore;
        private RelativeLayout rlFollowTwitter;
        private RelativeLayout rlFollowFacebook;
        private RelativeLayout rlFollowInstagram;
        private RelativeLayout rlFollowWeb;
        private RelativeLayout rlFollowMail;

        public ViewHolderFirst(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            tvMore = itemView.findViewById(R.id.tv_item_more);
            ivMore = itemView.findViewById(R.id.iv_item_image_more);
            layout = itemView.findViewById(R.id.layout_hidden);
            llMore = itemView.findViewById(R.id.ll_more);
            rlFollowTwitter = itemView.findViewById(R.id.follow_twitter);
            rlFollowFacebook = itemView.findViewById(R.id.follow_facebook);
            rlFollowInstagram = itemView.findViewById(R.id.follow_instagram);
            rlFollowWeb = itemView.findViewById(R.id.follow_web);
            rlFollowMail = itemView.findViewById(R.id.follow_message);
        }
    }
}
