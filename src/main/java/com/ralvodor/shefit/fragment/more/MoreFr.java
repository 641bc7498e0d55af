/*
 * Shows the More menu as a vertical list and turns taps on its rows into actions. These are
 * opening settings, rating the app or searching the publisher on the Play Store, the feedback and
 * tell-a-friend dialogs, and sharing on Facebook or Twitter. onCreate builds the item list and the
 * helper objects once. onCreateView hands the list to a new adapter whose clicks come back to
 * onItemClickMain, which picks the action by row position rather than by item.
 */
package com.ralvodor.shefit.fragment.more;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ralvodor.shefit.R;
import com.ralvodor.shefit.fragment.more.adapter.AdapterMore;
import com.ralvodor.shefit.fragment.more.callbacks.OnItemClickMore;
import com.ralvodor.shefit.fragment.more.model.ItemMore;
import app.settings.FeedbackDialog;
import com.ralvodor.shefit.fragment.more.service.MoreMainData;
import com.ralvodor.shefit.fragment.more.socialmedia.OpenAnotherApplication;
import com.ralvodor.shefit.fragment.more.socialmedia.ShareFacebook;
import com.ralvodor.shefit.fragment.more.socialmedia.ShareTwitter;

import java.util.ArrayList;

public class MoreFr extends Fragment implements OnItemClickMore {
    View view;
    AdapterMore adapterMore;
    ArrayList<ItemMore> mainList;
    MoreMainData moreMainData;
    FeedbackDialog alertDialogMore;
    ShareTwitter shareTwitter;
    ShareFacebook shareFacebook;
    OpenAnotherApplication openAnotherApplication;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        moreMainData = new MoreMainData(getContext());
        // mainList is a copy of what createMainListMore returns and is kept across view
        // recreation, since onCreate runs only once per fragment.
        mainList = new ArrayList<>(moreMainData.createMainListMore());
        alertDialogMore = new FeedbackDialog(getContext());
        shareTwitter = new ShareTwitter(getContext());
        shareFacebook = new ShareFacebook(getContext());
        openAnotherApplication = new OpenAnotherApplication(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_more, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_more_main);
        recyclerView.setHasFixedSize(true);
        // The method reference makes the adapter call back into this fragment for every tap.
        adapterMore = new AdapterMore(getContext(),mainList,MoreFr.this::onItemClickMain);
        recyclerView.setAdapter(adapterMore);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        return view;
    }

    private void changeFragment() {
        // Replacing the root_fragment container and adding the transaction to the back stack lets
        // the back button return to this menu.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.addToBackStack(null);
        transaction.replace(R.id.root_fragment, new MoreSettingsFr());
        transaction.commit();
    }


    @Override
    public void onItemClickMain(ItemMore item, int position) {
        // Positions 1 to 7 map to fixed actions; position 0 and any other value do nothing, so the
        // order from createMainListMore must match these cases.
        switch (position) {
            case 1: {
                changeFragment();
            }
            break;
            case 2: {
                try {
                    // The http store address can open in the Play Store app or a browser; if no
                    // activity can handle it, a toast is shown instead of crashing.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getContext().getPackageName())));
                } catch (android.content.ActivityNotFoundException anfe) {
                    Toast.makeText(getContext(), "Could not launch Play Store!", Toast.LENGTH_SHORT).show();
                }
            }
            break;
            case 3: {
                // Cases 3 and 4 use the same dialog helper, differing only in title and the last
                // argument.
                alertDialogMore.createDialog("Enter text message", "Send Feedback", "feedback");
            }
            break;
            case 4: {
                alertDialogMore.createDialog("Enter text message", "Tell a Friend", "to friend");
            }
            break;
            case 5: {
                try {
                    // A missing activity while sharing on Facebook is only logged.
                    shareFacebook.shareAppOnFacebook();
                } catch (android.content.ActivityNotFoundException anfe) {
                    Log.e("Facebook", "Error while sharing app on facebook: " + anfe);
                }
            }
            break;
            case 6: {
                shareTwitter.shareAppOnTwitter();
            }
            break;
            case 7: {
                try {
                    // The market scheme needs the store app itself, so without one the catch shows
                    // the same toast as case 2.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Example+Publisher")));
                } catch (android.content.ActivityNotFoundException anfe) {
                    Toast.makeText(getContext(), "Could not launch Play Store!", Toast.LENGTH_SHORT).show();
                }
            }
            break;
        }
    }
}
