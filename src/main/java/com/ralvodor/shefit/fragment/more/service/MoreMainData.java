/*
 * Builds the fixed list of entries for a "more" menu screen, each made from a .png file name and a
 * display text.
 */
package com.ralvodor.shefit.fragment.more.service;

import android.content.Context;

import com.ralvodor.shefit.fragment.more.model.ItemMore;

import java.util.ArrayList;

public class MoreMainData {
    Context context;

    public MoreMainData(Context context) {
        this.context = context;
    }

    /**
     * Returns a new list on each call, so the caller owns it; it always has eight entries, whose
     * positions 0 to 7 are set by the add order below.
     */
    public ArrayList<ItemMore> createMainListMore() {
        ArrayList<ItemMore> moreItemArrayList = new ArrayList<>();

        ItemMore stayConnected = new ItemMore("stay_connected.png", "Stay connected with Acme Studio");
        ItemMore settings = new ItemMore("settings.png", "Settings");
        ItemMore rateUs = new ItemMore("rate_us.png", "Rate us");
        ItemMore sendFeedback = new ItemMore("send_feedback.png", "Send Feedback");
        ItemMore tellAFriend = new ItemMore("tell_a_friend.png", "Tell a Friend");
        ItemMore facebook = new ItemMore("facebook.png", "Share app on Facebook");
        ItemMore twitter = new ItemMore("twitter.png", "Share app on Twitter");
        // Uses share.png as its icon, while every other entry uses a file name matching its text.
        ItemMore ourOtherApps = new ItemMore("share.png", "Our other apps");

        // The add sequence, not the declaration order above, decides each entry's index in the
        // returned list.
        moreItemArrayList.add(stayConnected);
        moreItemArrayList.add(settings);
        moreItemArrayList.add(rateUs);
        moreItemArrayList.add(sendFeedback);
        moreItemArrayList.add(tellAFriend);
        moreItemArrayList.add(facebook);
        moreItemArrayList.add(twitter);
        moreItemArrayList.add(ourOtherApps);

        return moreItemArrayList;
    }
}
