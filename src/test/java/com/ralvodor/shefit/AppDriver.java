package com.ralvodor.shefit;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import prefs.PreferenceStore;
import server.ContentServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as the phone would: the content server from stubs/ on the address the app's
 * setting names, the launcher activity first, and each activity that one starts after it.
 */
public final class AppDriver {

    private static ContentServer server;
    private ActivityController<? extends Activity> current;

    /** The content server, fresh: its data files read again and no token valid. */
    public static ContentServer server() throws Exception {
        if (server == null) {
            server = new ContentServer(URI.create(RuntimeEnvironment.getApplication().getString(R.string.api_base_url)));
            server.start();
        }
        server.load();
        server.expireTokens();
        return server;
    }

    /** The phone without a network: no active connection, and the content server down until server() starts it again. */
    public static void offline() {
        if (server != null) {
            server.stop();
            server = null;
        }
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    /** A returning user's start: past the onboarding, from the launcher to MainActivity. */
    public static AppDriver launchMain() throws Exception {
        server();
        prefs().putBoolean(SplashScreen.KEY_PROFILE_DONE, true);
        AppDriver app = new AppDriver();
        app.launch();
        app.waitFor(() -> app.showing(MainActivity.class));
        return app;
    }

    public Activity launch() {
        current = Robolectric.buildActivity(SplashScreen.class).setup();
        return current.get();
    }

    /** The phone turned: the activity is built again from its saved state. */
    public void recreate() {
        current.recreate();
    }

    public Activity activity() {
        return current.get();
    }

    /** Runs the main thread and the clock until the condition holds; fails after 20 s. */
    public void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out; the screen shows:\n" + screen());
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            followStartedActivity();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Lets the app settle: runs the main thread for a while. */
    public void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** When the current activity has started another one, that one comes to the front. */
    private void followStartedActivity() {
        Intent next = started();
        if (next != null && next.getComponent() != null) {
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                current = Robolectric.buildActivity(type, next).setup();
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The user leaves the app for a moment and comes back to it. */
    public void leaveAndReturn() {
        current.pause().stop().restart().resume();
    }

    public <T extends Activity> boolean showing(Class<T> type) {
        return type.isInstance(current.get());
    }

    /** The texts on the screen, one a line, indented by depth. */
    public String screen() {
        StringBuilder out = new StringBuilder(current.get().getClass().getSimpleName()).append('\n');
        describe(current.get().getWindow().getDecorView(), 0, out);
        return out.toString();
    }

    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        collect(current.get().getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    private static void describe(View view, int depth, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ".repeat(depth)).append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) describe(((ViewGroup) view).getChildAt(i), depth + 1, out);
        }
    }

    public FragmentActivity fragmentActivity() {
        return (FragmentActivity) current.get();
    }

    public MainActivity main() {
        return (MainActivity) current.get();
    }

    /** The fragment that the activity shows in R.id.root_fragment. */
    public Fragment fragment() {
        return fragmentActivity().getSupportFragmentManager().findFragmentById(R.id.root_fragment);
    }

    /** A view of that fragment. */
    @SuppressWarnings("unchecked")
    public <T extends View> T view(int id) {
        return (T) fragment().requireView().findViewById(id);
    }

    public String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** Taps the view and lets the app settle. */
    public void click(int id) {
        view(id).performClick();
        settle(100);
    }

    /** A finger's tap on the view's centre, sent through the window as the screen sends it. */
    public void tap(View view) {
        swipe(view, 0);
    }

    /** A finger put on the view's centre, moved dx pixels across in 100 ms and lifted. */
    public void swipe(View view, int dx) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        View window = current.get().getWindow().getDecorView();
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            int action = i < 10 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
            window.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, action, x + dx * i / 10f, y, 0));
        }
        settle(500);
    }

    /** The row at that position of the fragment's list, or null while it is not laid out. */
    public View item(int list, int position) {
        RecyclerView.ViewHolder holder = ((RecyclerView) view(list)).findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** Opens MainActivity's side menu and taps its entry of that label. */
    public void openMenu(String label) {
        main().openMenu();
        ViewGroup menu = main().findViewById(R.id.menu_list);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (((TextView) menu.getChildAt(i)).getText().toString().equals(label)) menu.getChildAt(i).performClick();
        }
    }

    public static PreferenceStore prefs() {
        return new PreferenceStore(RuntimeEnvironment.getApplication());
    }

    /** Runs the app's clock. */
    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The activity that the last tap started (read before the driver follows it). */
    public static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
