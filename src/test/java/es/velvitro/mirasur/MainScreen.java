/*
 * Helpers that drive the launched MainActivity in Robolectric tests: the constructor signs a
 * patron in and starts the activity, and the other methods wait through TestSession.await for
 * views, fragments, dialogs and texts before acting on them. When the app navigates by starting
 * MainActivity again, that intent is replayed with controller.newIntent, so the same activity
 * instance handles it. The static view searches walk the hierarchy depth-first and only consider
 * shown views.
 */
package es.velvitro.mirasur;

import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import velvitro.reader.main.view.MainActivity;

/**
 * The main screen as the launcher starts it, signed in as a seeded patron of library norte at the
 * stand-in server: opens a More row the way MoreFragment does and waits for shown texts.
 */
public final class MainScreen {

    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;

    public MainScreen(String url, String patronId, String password) {
        // Stores library norte with no patron id; signIn below signs the given patron in before
        // the activity starts.
        TestSession.useLibrary(url, "norte", "");
        TestSession.signIn(patronId, password);
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(ApplicationProvider.getApplicationContext(), MainActivity.class);
        // setup takes the activity through create, start and resume, so its views exist when the
        // constructor returns.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
    }

    /** Clicks the More tab's row and delivers the intent it starts to the main screen. */
    public void openMoreRow(int rowId) {
        ((BottomNavigationView) activity.findViewById(es.velvitro.mirasur.R.id.bottom_navigation))
                .setSelectedItemId(es.velvitro.mirasur.R.id.nav_more);
        // The row belongs to the More tab's fragment, which appears only after the tab switch is
        // processed, so the code waits for it.
        TestSession.await(() -> activity.findViewById(rowId) != null && activity.findViewById(rowId).isShown());
        activity.findViewById(rowId).performClick();
        deliverNextIntent();
    }

    /** Hands the activity the main screen last started to itself, as onNewIntent would receive it. */
    public void deliverNextIntent() {
        // peekNextStartedActivity checks without consuming; getNextStartedActivity then takes the
        // intent off the queue, so it is not delivered twice.
        TestSession.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        controller.newIntent(shadowOf(activity).getNextStartedActivity());
    }

    /** Presses the positive button of the dialog on screen. */
    public static void accept() {
        TestSession.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).isShown());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // An always-true condition still idles the main looper once, which lets the click's
        // effects run.
        TestSession.await(() -> true);
    }

    public <T extends Fragment> T shown(Class<T> type) {
        TestSession.await(() -> find(type) != null && find(type).isVisible());
        return find(type);
    }

    public void awaitText(String text) {
        TestSession.await(() -> texts(activity.getWindow().getDecorView()).stream().anyMatch(t -> t.contains(text)));
    }

    private <T extends Fragment> T find(Class<T> type) {
        return find(type, activity.getSupportFragmentManager().getFragments());
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T find(Class<T> type, List<Fragment> fragments) {
        for (Fragment fragment : fragments) {
            // Searches depth-first: a fragment of the given type is returned before its children
            // are searched, and the first match in list order wins.
            T found = type.isInstance(fragment) ? (T) fragment : find(type, fragment.getChildFragmentManager().getFragments());
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the row that shows the text. */
    public static void click(View root, String text) {
        View view = find(root, text);
        // Climbs from the matched text to its nearest clickable ancestor, which is the view that
        // handles the tap.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    public static View find(View view, String text) {
        // Matches by substring and only on shown views, so TextViews that are hidden or sit under
        // hidden groups never match.
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Collects shown TextViews in depth-first order, which is the order awaitText searches
        // them in.
        if (view.isShown() && view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
