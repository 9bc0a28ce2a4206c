/*
 * Drives the purchase-suggestion screen through its views. It hosts the fragment in an
 * AppCompatActivity against a local LibraryServer and keeps its root view. Helpers type queries,
 * click, force RecyclerView layout so rows exist, and read labels only when they are visible.
 * Tests check suggestion counts and the already-held marker, then suggest a title, see it in the
 * user's own list, tap it to refill the query, and withdraw it through a confirmation dialog.
 */
package velvitro.reader.suggestPurchase.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.os.Looper;

import es.velvitro.mirasur.R;
import es.velvitro.mirasur.TestSession;
import server.LibraryServer;

@RunWith(RobolectricTestRunner.class)
public class SuggestPurchaseViewFragmentTest {

    private LibraryServer server;
    /**
     * The fragment's root view, taken after commitNow has created it.
     */
    private View screen;

    @Before
    public void open() throws Exception {
        server = LibraryServer.start();
        TestSession.useLibrary(server.getUrl(), "norte", "ana");
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SuggestPurchaseViewFragment fragment = SuggestPurchaseViewFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        screen = fragment.getView();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * A RecyclerView creates and binds child rows only during layout. Measuring and then laying it
     * out in a fixed 1080 by 4000 box makes getChildCount and getChildAt reflect the current data.
     * It is called again in each poll because the data changes.
     */
    private RecyclerView list(int id) {
        RecyclerView list = screen.findViewById(id);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /**
     * Idles the main looper first so that posted UI updates have run. A label that is not VISIBLE
     * reads as "", so hidden and empty labels compare the same.
     */
    private String text(View row, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        TextView view = row.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    /**
     * Idling after the click runs the work the click handlers post.
     */
    private void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first row of a search's results, once it shows the title. */
    private View firstRow(String query, String title) {
        ((EditText) screen.findViewById(R.id.suggest_query)).setText(query);
        // The search results arrive asynchronously, so the wait polls until the first row's title
        // matches before that row is returned.
        click(screen.findViewById(R.id.suggest_search));
        TestSession.await(() -> list(R.id.suggest_search_list).getChildCount() > 0
                && title.equals(text(list(R.id.suggest_search_list).getChildAt(0), R.id.suggest_search_title)));
        return list(R.id.suggest_search_list).getChildAt(0);
    }

    @Test
    public void aRowShowsHowManyPatronsSuggestedItsOwnTitle() {
        // For "nada", the first row's count label ends up containing 2.
        firstRow("nada", "Nada");
        TestSession.await(() -> text(list(R.id.suggest_search_list).getChildAt(0), R.id.suggest_record_count).contains("2"));
        // The count label for "La colmena" is hidden or empty, so it reads as "". Calling firstRow
        // here runs a fresh search.
        assertEquals("", text(firstRow("colmena", "La colmena"), R.id.suggest_record_count));
    }

    @Test
    public void searchMarksTheHeldTitleAndASuggestionIsListedUntilWithdrawn() {
        ((EditText) screen.findViewById(R.id.suggest_query)).setText("niebla");
        click(screen.findViewById(R.id.suggest_search));
        // The held check arrives after the list, so the wait needs both rows and a non-empty
        // marker on the first one.
        TestSession.await(() -> list(R.id.suggest_search_list).getChildCount() == 2
                && !text(list(R.id.suggest_search_list).getChildAt(0), R.id.suggest_record_already_on_otk).isEmpty());

        View held = list(R.id.suggest_search_list).getChildAt(0);
        View other = list(R.id.suggest_search_list).getChildAt(1);
        // Only the held title gets the marker. Its button reads "In the library", while the other
        // row offers "Suggest".
        assertEquals("The library already has this title", text(held, R.id.suggest_record_already_on_otk));
        assertEquals("In the library", text(held, R.id.suggest_search_request_loan));
        assertEquals("", text(other, R.id.suggest_record_already_on_otk));
        assertEquals("Suggest", text(other, R.id.suggest_search_request_loan));

        // Suggesting the second row should add one row to the user's list and change that row's
        // button to "Suggested". The wait covers both.
        click(other.findViewById(R.id.suggest_search_request_loan));
        TestSession.await(() -> list(R.id.suggest_user_list).getChildCount() == 1
                && text(list(R.id.suggest_search_list).getChildAt(1), R.id.suggest_search_request_loan).equals("Suggested"));
        View own = list(R.id.suggest_user_list).getChildAt(0);
        assertEquals("Niebla de verano", text(own, R.id.suggest_title));
        assertEquals("Waiting", text(own, R.id.suggest_status));
        // Tapping an own suggestion copies its title into the search box.
        click(own);
        assertEquals("Niebla de verano", ((EditText) screen.findViewById(R.id.suggest_query)).getText().toString());

        // Remove asks for confirmation. The latest shown AlertDialog's positive button confirms
        // it, and the list then empties and shows its empty placeholder.
        click(own.findViewById(R.id.suggest_remove));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        TestSession.await(() -> list(R.id.suggest_user_list).getChildCount() == 0);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.suggest_user_empty).getVisibility());
    }
}
