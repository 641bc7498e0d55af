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
        context.startActivity(shareIntent(context, "com.facebook.katana", "https://www.facebook.com/sharer/sharer.php?u="));
    }

    /** The app's store page sent to the app of that package when it is installed, else to that web page. */
    static Intent shareIntent(Context context, String app, String webShare) {
        String link = "http://play.google.com/store/apps/details?id=" + context.getPackageName();
        try {
            context.getPackageManager().getPackageInfo(app, 0);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, link);
            return intent.setPackage(app);
        } catch (PackageManager.NameNotFoundException e) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse(webShare + Uri.encode(link)));
        }
    }
}
