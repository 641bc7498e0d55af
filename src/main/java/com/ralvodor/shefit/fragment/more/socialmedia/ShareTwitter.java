package com.ralvodor.shefit.fragment.more.socialmedia;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * Shares the app's store page on Twitter: through the Twitter app when it is installed, else
 * through the tweet page in the browser.
 */
public class ShareTwitter {

    Context context;

    public ShareTwitter(Context context) {
        this.context = context;
    }

    /** Its caller catches nothing, so a share that nothing opens ends in a toast. */
    public void shareAppOnTwitter() {
        Intent intent = ShareFacebook.shareIntent(context, "com.twitter.android", "https://twitter.com/intent/tweet?text=");
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "Could not share on Twitter!", Toast.LENGTH_SHORT).show();
        }
    }
}
