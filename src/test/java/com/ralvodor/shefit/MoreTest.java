/*
 * Each test opens More through start() and taps rows of rv_more_main by position. Row 0 toggles
 * the social panel, row 2 is rating, 3 is feedback, 4 is the friend mail, 5 and 6 are the shares
 * and 7 is the other apps. What a tap launched is read with started(), which hands out each
 * recorded launch once, so every click is checked before the next one. Mail rows open a dialog
 * that send() fills and confirms. install() registers packages with the shadow package manager,
 * which switches the share and follow links from web pages to the installed apps.
 */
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

import androidx.recyclerview.widget.RecyclerView;

import com.ralvodor.shefit.fragment.more.MoreFr;
import com.ralvodor.shefit.fragment.more.MoreWebViewFr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.ralvodor.shefit.AppDriver.started;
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

    /**
     * This is the store page that the rating row opens and the shares carry. The web shares expect
     * it URI-encoded as a query value.
     */
    private static final String STORE = "http://play.google.com/store/apps/details?id=com.ralvodor.shefit";

    private AppDriver app;

    @Test
    public void rateUsAndOurOtherAppsOpenTheStore() throws Exception {
        start();
        // Row 2 opens the store page as a plain view intent.
        app.item(R.id.rv_more_main, 2).performClick();
        Intent store = started();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(STORE, store.getData().toString());
        RecyclerView list = app.view(R.id.rv_more_main);
        // Row 7 may lie beyond the laid-out rows, and item() gives null until it is laid out,
        // hence the scroll and the wait.
        list.scrollToPosition(7);
        app.waitFor(() -> app.item(R.id.rv_more_main, 7) != null);
        app.item(R.id.rv_more_main, 7).performClick();
        Intent market = started();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://search?q=pub:Example+Publisher", market.getData().toString());
    }

    /** Feedback and a message go to support; a friend's mail is left for the user to address. */
    @Test
    public void feedbackFriendAndMessageRowsSendTheirMails() throws Exception {
        start();
        // Row 3 opens the mail dialog that send() then fills.
        app.item(R.id.rv_more_main, 3).performClick();
        Intent feedback = send("Love it");
        assertEquals("She fit. User's feedback.", feedback.getStringExtra(Intent.EXTRA_SUBJECT));
        assertArrayEquals(new String[]{"support@mail.example"}, feedback.getStringArrayExtra(Intent.EXTRA_EMAIL));

        app.item(R.id.rv_more_main, 4).performClick();
        Intent friend = send("Try this app");
        assertEquals("Recommendation from your friend", friend.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Try this app", friend.getStringExtra(Intent.EXTRA_TEXT));
        // No recipient is set, so the user fills in the address.
        assertNull(friend.getStringArrayExtra(Intent.EXTRA_EMAIL));

        // The message mail is reached from the social panel rather than from a list row.
        openPanel();
        app.view(R.id.follow_message).performClick();
        Intent message = send("Hello");
        assertEquals("User's message", message.getStringExtra(Intent.EXTRA_SUBJECT));
        assertArrayEquals(new String[]{"support@mail.example"}, message.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    /** The shares go through the app when it is installed, else through its web page. */
    @Test
    public void shareRowsUseTheAppOrItsWebPage() throws Exception {
        start();
        app.item(R.id.rv_more_main, 5).performClick();
        // Without the apps installed, rows 5 and 6 open web share pages that carry the encoded
        // store link.
        assertEquals("https://www.facebook.com/sharer/sharer.php?u=" + Uri.encode(STORE), started().getData().toString());
        app.item(R.id.rv_more_main, 6).performClick();
        assertEquals("https://twitter.com/intent/tweet?text=" + Uri.encode(STORE), started().getData().toString());

        // Once these packages are installed, both share rows send the link directly to the app's
        // package.
        install("com.facebook.katana");
        install("com.twitter.android");
        app.item(R.id.rv_more_main, 5).performClick();
        Intent facebook = started();
        assertEquals(Intent.ACTION_SEND, facebook.getAction());
        assertEquals("com.facebook.katana", facebook.getPackage());
        assertEquals(STORE, facebook.getStringExtra(Intent.EXTRA_TEXT));
        app.item(R.id.rv_more_main, 6).performClick();
        Intent twitter = started();
        assertEquals("com.twitter.android", twitter.getPackage());
        assertEquals(STORE, twitter.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** The first row opens and closes the panel; each follow link opens the app, else the browser. */
    @Test
    public void socialPanelFollowLinks() throws Exception {
        start();
        openPanel();
        app.view(R.id.follow_facebook).performClick();
        // While the apps are missing, the follow links open web addresses.
        assertEquals("https://www.facebook.com/acmestudio", started().getData().toString());
        app.view(R.id.follow_twitter).performClick();
        assertEquals("https://twitter.com/acmestudio", started().getData().toString());
        app.view(R.id.follow_instagram).performClick();
        Intent instagram = started();
        assertEquals("http://instagram.com/acmestudio", instagram.getData().toString());
        // The third link names its app package even though that package was never installed,
        // unlike the first two links.
        assertEquals("com.instagram.android", instagram.getPackage());

        install("com.facebook.katana");
        install("com.twitter.android");
        app.view(R.id.follow_facebook).performClick();
        // With the apps present, the first two links switch to the apps' own URI schemes.
        assertEquals("fb://page/FACEBOOK_PAGE_ID", started().getData().toString());
        app.view(R.id.follow_twitter).performClick();
        assertEquals("twitter://user?user_id=TWITTER_USER_ID", started().getData().toString());

        // A second tap on the first row hides the panel, and the wait passes once the panel is
        // GONE.
        app.view(R.id.ll_more).performClick();
        app.waitFor(() -> app.view(R.id.layout_hidden).getVisibility() == View.GONE);
    }

    @Test
    public void websiteOpensInTheApp() throws Exception {
        start();
        openPanel();
        app.view(R.id.follow_web).performClick();
        // The test also waits for the fragment's view, since the WebView can only be found once
        // that view exists.
        app.waitFor(() -> app.fragment() instanceof MoreWebViewFr && app.fragment().getView() != null);
        // The shadow WebView records the last URL passed to it, so the test checks the requested
        // page without fetching anything.
        assertEquals("http://fitness-maker.example/home", shadowOf((WebView) app.view(R.id.webview)).getLastLoadedUrl());
    }

    /** From the launcher to MainActivity, then More, the menu's last row. */
    private void start() throws Exception {
        app = AppDriver.launchMain();
        // The More entry is found by position, as the menu's last child, and its label is checked
        // before it is tapped.
        ViewGroup menu = app.activity().findViewById(R.id.menu_list);
        TextView more = (TextView) menu.getChildAt(menu.getChildCount() - 1);
        assertEquals("More", more.getText().toString());
        more.performClick();
        // The test waits for row 0 so that the taps by position find rows that are already laid
        // out.
        app.waitFor(() -> app.fragment() instanceof MoreFr && app.item(R.id.rv_more_main, 0) != null);
    }

    private void openPanel() {
        app.view(R.id.ll_more).performClick();
        app.waitFor(() -> app.view(R.id.layout_hidden).getVisibility() == View.VISIBLE);
    }

    /** Writes the text in the open mail dialog, sends it, and gives the mail in the chooser. */
    private Intent send(String text) {
        // This takes the most recently shown dialog, opened by the row just tapped, and expects
        // its custom view to be the text field.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the work posted by the button run before the launched intent
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The mail is wrapped in a chooser, and the inner intent carries the type, the subject,
        // the recipients and the body.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        // Only the start of the body is checked, so text added after the typed words does not fail
        // the test.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith(text));
        return mail;
    }

    private static void install(String packageName) {
        // A PackageInfo whose package names match is enough for the shadow package manager to
        // report the package as installed.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }
}
