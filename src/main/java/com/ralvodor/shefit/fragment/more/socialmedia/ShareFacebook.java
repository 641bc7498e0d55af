package com.ralvodor.shefit.fragment.more.socialmedia;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Shares the app's store page on Facebook: through the Facebook app when it is installed, else
 * through Facebook's web sharer in the browser.
 */
public class ShareFacebook {

    Context context;

    public ShareFacebook(Context context) {
        this.context = context;
    }

    /** Throws ActivityNotFoundException when nothing opens the share; its caller catches it. */
    public void shareAppOnFacebook() {
        String link = "http://play.google.com/store/apps/details?id=" + context.getPackageName();
        Intent intent;
        try {
            context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, link);
            intent.setPackage("com.facebook.katana");
        } catch (PackageManager.NameNotFoundException e) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/sharer/sharer.php?u=" + Uri.encode(link)));
        }
        context.startActivity(intent);
    }
}
