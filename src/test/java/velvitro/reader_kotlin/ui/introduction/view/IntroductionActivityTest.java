/*
 * Starts a local LibraryServer with a session for client "norte" and no user, and clears App's
 * intro flag. It builds the sign-in activity and waits until the library list has loaded. Typing a
 * library name and pressing done launches an intent, which is captured and checked to target
 * IntroductionActivity. That activity is built from the same intent, its configured texts are
 * checked once loaded, and it is closed. Fresh preferences then report that the intro should not
 * start.
 */
package velvitro.reader_kotlin.ui.introduction.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import es.velvitro.mirasur.R;
import es.velvitro.mirasur.TestSession;
import server.LibraryServer;
import velvitro.reader.base.view.App;
import velvitro.reader.logIn.view.LoginActivity;

/**
 * Biblioteca Este has an intro page: choosing it on the sign-in screen opens the intro, which
 * shows the page the library configured and closes; the intro is then not offered again.
 */
@RunWith(RobolectricTestRunner.class)
public class IntroductionActivityTest {

    private LibraryServer server;

    @Before
    public void startServer() throws Exception {
        server = LibraryServer.start();
        TestSession.useLibrary(server.getUrl(), "norte", "");
        // Clearing the static intro flag keeps state from earlier code from suppressing the intro
        // here.
        App.setIntroStarted(false);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theLibrarysIntroShowsItsPageAndIsNotOfferedAgainOnceClosed() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), LoginActivity.class)).setup().get();
        // The searchable picker is a TextInputLayout whose edit text is an AutoCompleteTextView.
        AutoCompleteTextView search = (AutoCompleteTextView) ((TextInputLayout) login.findViewById(R.id.searchable_spinner)).getEditText();
        // The library list loads from the server, so typing before the adapter fills would match
        // nothing.
        TestSession.await(() -> search.getAdapter() != null && search.getAdapter().getCount() > 0);
        search.setText("este");
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // A one-element array lets the lambda store the intent. Assigning it inside the condition
        // keeps the first started intent, since getNextStartedActivity takes it off the queue.
        Intent[] started = new Intent[1];
        TestSession.await(() -> (started[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertEquals(IntroductionActivity.class.getName(), started[0].getComponent().getClassName());

        // Building from the captured intent passes on whatever the sign-in screen put into it.
        IntroductionActivity intro = Robolectric.buildActivity(IntroductionActivity.class, started[0]).setup().get();
        // The page content loads asynchronously, so the header is awaited before the other texts
        // are compared.
        TestSession.await(() -> "Welcome to Biblioteca Este".equals(text(intro, R.id.header)));
        assertEquals("Borrow e-books and audiobooks from home.", text(intro, R.id.description));
        assertEquals("See the agenda", text(intro, R.id.link));

        intro.findViewById(R.id.close).performClick();
        TestSession.await(intro::isFinishing);
        // The flag is cleared again so the final check depends on what was stored, not on the
        // in-memory flag.
        App.setIntroStarted(false);
        assertFalse(TestSession.reopen().shouldStartIntro());
    }

    private static String text(IntroductionActivity intro, int id) {
        return ((TextView) intro.findViewById(id)).getText().toString();
    }
}
