package com.ralvodor.shefit.fragment.more.socialmedia;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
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
        String link = "http://play.google.com/store/apps/details?id=" + context.getPackageName();
        Intent intent;
        try {
            context.getPackageManager().getPackageInfo("com.twitter.android", 0);
            intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, link);
            intent.setPackage("com.twitter.android");
        } catch (PackageManager.NameNotFoundException e) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/intent/tweet?text=" + Uri.encode(link)));
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "Could not share on Twitter!", Toast.LENGTH_SHORT).show();
        }
    }
}
