/*
 * Opens the app's Facebook, Instagram and Twitter pages, preferring each service's installed app
 * and falling back to its web address. Facebook and Twitter ask the PackageManager whether the
 * app's package is present. Instagram instead tries to start the app and catches the failure.
 * Every intent is started from the Context given to the constructor.
 */
package com.ralvodor.shefit.fragment.more.socialmedia;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

public class OpenAnotherApplication {

    Context context;

    public OpenAnotherApplication(Context context) {
        this.context = context;
    }

    public void openFacebookApp(){


        try {
            // getPackageInfo throws NameNotFoundException when the Facebook package is absent,
            // which sends control to the catch block and the web page.
            int versionCode = context.getPackageManager().getPackageInfo("com.facebook.katana", 0).versionCode;

            if(!"FACEBOOK_PAGE_ID".isEmpty()) {
                Uri uri = Uri.parse("fb://" + "page" + "/" + "FACEBOOK_PAGE_ID");
                context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                Log.e("Facebook", "open the Facebook app using facebookID (fb://profile/facebookID or fb://page/facebookID: "+uri);
            }
            else if (versionCode >= 3002850 && !"www.facebook.com/acmestudio".isEmpty()) {
                Uri uri = Uri.parse("fb://facewebmodal/f?href=" + "www.facebook.com/acmestudio");
                context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                Log.e("Facebook", "open Facebook app using facebook url: "+uri);
            }
            else {
                Log.e("Facebook", "Facebook is not installed. Open the browser.");
                Uri uri = Uri.parse("https://www.facebook.com/acmestudio");
                context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
        }
        catch (PackageManager.NameNotFoundException e) {
            Log.e("Facebook", "Facebook is not installed. Open the browser. Error: "+e);
            Uri uri = Uri.parse("https://www.facebook.com/acmestudio");
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }

    }

    public void openInstagramApp(){

        Uri uri = Uri.parse("http://instagram.com/acmestudio");
        Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);

        // Restricting the intent to the Instagram package makes startActivity throw
        // ActivityNotFoundException when that app is missing. The catch then opens the same URL
        // with no package, so any handler, such as a browser, can take it.
        likeIng.setPackage("com.instagram.android");

        try {
            context.startActivity(likeIng);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://instagram.com/acmestudio")));
        }

    }

    public void openTwitterApp(){

        Intent intent = null;
        try {
            // Only a presence check: if it throws, the catch builds the web intent instead, and
            // any Exception type leads there.
            context.getPackageManager().getPackageInfo("com.twitter.android", 0);
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?user_id="+"TWITTER_USER_ID"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } catch (Exception e) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/acmestudio"));
        }
        // One startActivity serves both paths, since either the try or the catch always assigns
        // intent.
        context.startActivity(intent);
    }
}
