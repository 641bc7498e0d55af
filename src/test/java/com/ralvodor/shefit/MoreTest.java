package com.ralvodor.shefit;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvodor.shefit.fragment.more.MoreFr;
import com.ralvodor.shefit.fragment.more.MoreWebViewFr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import prefs.PreferenceStore;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The More menu from the side menu, each row doing its job: the social panel and its follow links,
 * the mails, the store pages, the shares and the website. Settings are RemindersTest's.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreTest {

    private static final String STORE = "http://play.google.com/store/apps/details?id=com.ralvodor.shefit";

    private AppDriver app;

    @Test
    public void rateUsAndOurOtherAppsOpenTheStore() throws Exception {
        start();
        row(2).performClick();
        Intent store = started();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(STORE, store.getData().toString());
        RecyclerView list = find(R.id.rv_more_main);
        list.scrollToPosition(7);
        app.waitFor(() -> row(7) != null);
        row(7).performClick();
        Intent market = started();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://search?q=pub:Example+Publisher", market.getData().toString());
    }

    /** Feedback and a message go to support; a friend's mail is left for the user to address. */
    @Test
    public void feedbackFriendAndMessageRowsSendTheirMails() throws Exception {
        start();
        row(3).performClick();
        Intent feedback = send("Love it");
        assertEquals("She fit. User's feedback.", feedback.getStringExtra(Intent.EXTRA_SUBJECT));
        assertArrayEquals(new String[]{"support@mail.example"}, feedback.getStringArrayExtra(Intent.EXTRA_EMAIL));

        row(4).performClick();
        Intent friend = send("Try this app");
        assertEquals("Recommendation from your friend", friend.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Try this app", friend.getStringExtra(Intent.EXTRA_TEXT));
        assertNull(friend.getStringArrayExtra(Intent.EXTRA_EMAIL));

        openPanel();
        find(R.id.follow_message).performClick();
        Intent message = send("Hello");
        assertEquals("User's message", message.getStringExtra(Intent.EXTRA_SUBJECT));
        assertArrayEquals(new String[]{"support@mail.example"}, message.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    /** The shares go through the app when it is installed, else through its web page. */
    @Test
    public void shareRowsUseTheAppOrItsWebPage() throws Exception {
        start();
        row(5).performClick();
        assertEquals("https://www.facebook.com/sharer/sharer.php?u=" + Uri.encode(STORE), started().getData().toString());
        row(6).performClick();
        assertEquals("https://twitter.com/intent/tweet?text=" + Uri.encode(STORE), started().getData().toString());

        install("com.facebook.katana");
        install("com.twitter.android");
        row(5).performClick();
        Intent facebook = started();
        assertEquals(Intent.ACTION_SEND, facebook.getAction());
        assertEquals("com.facebook.katana", facebook.getPackage());
        assertEquals(STORE, facebook.getStringExtra(Intent.EXTRA_TEXT));
        row(6).performClick();
        Intent twitter = started();
        assertEquals("com.twitter.android", twitter.getPackage());
        assertEquals(STORE, twitter.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** The first row opens and closes the panel; each follow link opens the app, else the browser. */
    @Test
    public void socialPanelFollowLinks() throws Exception {
        start();
        openPanel();
        find(R.id.follow_facebook).performClick();
        assertEquals("https://www.facebook.com/acmestudio", started().getData().toString());
        find(R.id.follow_twitter).performClick();
        assertEquals("https://twitter.com/acmestudio", started().getData().toString());
        find(R.id.follow_instagram).performClick();
        Intent instagram = started();
        assertEquals("http://instagram.com/acmestudio", instagram.getData().toString());
        assertEquals("com.instagram.android", instagram.getPackage());

        install("com.facebook.katana");
        install("com.twitter.android");
        find(R.id.follow_facebook).performClick();
        assertEquals("fb://page/FACEBOOK_PAGE_ID", started().getData().toString());
        find(R.id.follow_twitter).performClick();
        assertEquals("twitter://user?user_id=TWITTER_USER_ID", started().getData().toString());

        find(R.id.ll_more).performClick();
        app.waitFor(() -> find(R.id.layout_hidden).getVisibility() == View.GONE);
    }

    @Test
    public void websiteOpensInTheApp() throws Exception {
        start();
        openPanel();
        find(R.id.follow_web).performClick();
        app.waitFor(() -> screen() instanceof MoreWebViewFr && screen().getView() != null);
        assertEquals("http://fitness-maker.example/home", shadowOf((WebView) find(R.id.webview)).getLastLoadedUrl());
    }

    /** From the launcher to MainActivity, then More, the menu's last row. */
    private void start() throws Exception {
        AppDriver.server();
        new PreferenceStore(RuntimeEnvironment.getApplication()).putBoolean(SplashScreen.KEY_PROFILE_DONE, true);
        app = new AppDriver();
        app.launch();
        app.waitFor(() -> app.showing(MainActivity.class));
        ViewGroup menu = app.activity().findViewById(R.id.menu_list);
        TextView more = (TextView) menu.getChildAt(menu.getChildCount() - 1);
        assertEquals("More", more.getText().toString());
        more.performClick();
        app.waitFor(() -> screen() instanceof MoreFr && row(0) != null);
    }

    private void openPanel() {
        find(R.id.ll_more).performClick();
        app.waitFor(() -> find(R.id.layout_hidden).getVisibility() == View.VISIBLE);
    }

    /** Writes the text in the open mail dialog, sends it, and gives the mail in the chooser. */
    private Intent send(String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith(text));
        return mail;
    }

    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** The activity that the last tap started (read before the driver follows it). */
    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private View row(int position) {
        RecyclerView.ViewHolder holder = ((RecyclerView) find(R.id.rv_more_main)).findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T find(int id) {
        return (T) screen().requireView().findViewById(id);
    }

    private Fragment screen() {
        return ((MainActivity) app.activity()).getSupportFragmentManager().findFragmentById(R.id.root_fragment);
    }
}
