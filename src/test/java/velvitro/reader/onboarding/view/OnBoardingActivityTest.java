/*
 * Robolectric tests for the interests questionnaire, each against a local library server. Setup
 * points the session at the server, fetches the configuration, checks that it asks for interests,
 * and opens the questionnaire with who_open_activity set to 1. Tests drive it with clicks that
 * idle the main looper and with TestSession.await polls. They check the result code, the result
 * intent and what the server stored for the patron. The page, response, answer and click helpers
 * read the pager's current page and find and tap rows in the resumed question fragment.
 */
package velvitro.reader.onboarding.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import es.velvitro.mirasur.MainScreen;
import es.velvitro.mirasur.R;
import es.velvitro.mirasur.TestSession;
import server.LibraryServer;
import velvitro.reader.base.view.App;
import velvitro.reader.main.model.network.NetworkClient;
import velvitro.reader.main.model.network.config.ConfigurationResponse;
import velvitro.reader.utils.UserPreferences;
import velvitro.reader_kotlin.ui.introduction.view.IntroductionActivity;

@RunWith(RobolectricTestRunner.class)
public class OnBoardingActivityTest {

    private LibraryServer server;
    private OnBoardingActivity activity;

    @Before
    public void openQuestionnaire() throws Exception {
        server = LibraryServer.start();
        TestSession.useLibrary(server.getUrl(), "norte", "ana");
        // The configuration must be fetched first, because the assert below relies on it having
        // set shouldShowInterests.
        new NetworkClient().getConfiguration().toBlocking().value();
        assertTrue(UserPreferences.getInstance().shouldShowInterests());
        // As MainActivity.openOnBoarding opens it after sign-in.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), OnBoardingActivity.class)
                .putExtra("who_open_activity", 1);
        activity = Robolectric.buildActivity(OnBoardingActivity.class, intent).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void answeringEveryQuestionAndSavingStoresTheAnswers() {
        click(R.id.btStart);
        // Chosen, taken back and chosen again: the row follows each tap.
        answer(0);
        answer(0);
        answer(0);
        // Continue moves the pager; the await holds until page 1 shows and its first response row
        // is bound.
        click(R.id.tvContinue);
        TestSession.await(() -> page() == 1 && response(0) != null);
        // The second question is not answered yet: Continue waits for it.
        assertFalse(activity.findViewById(R.id.tvContinue).isEnabled());
        answer(0);
        click(R.id.tvContinue);
        // After the last question, the Save button becomes visible.
        TestSession.await(() -> activity.findViewById(R.id.btSave).getVisibility() == View.VISIBLE);

        // A save the server refuses says why and leaves the answers to save again.
        UserPreferences.getInstance().setUserId("nadie");
        click(R.id.btSave);
        TestSession.await(() -> ShadowToast.getLatestToast() != null);
        assertFalse(activity.isFinishing());
        // Restoring the accepted user id lets the second save go through with the answers still
        // held.
        UserPreferences.getInstance().setUserId("ana");
        click(R.id.btSave);
        TestSession.await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The server stores one JSON entry per question with its id and the ids of the chosen
        // responses. The three taps on row 0 of the first question therefore left it selected.
        assertEquals("[{\"questionId\":1,\"selectedIds\":[\"novel\"]},{\"questionId\":2,\"selectedIds\":[\"history\"]}]",
                server.patron("ana").get("onboarding").toString());
    }

    @Test
    public void neverCancelsAndIsStoredForThePatron() {
        // tvNotShowEver finishes with RESULT_CANCELED, carries who_open_activity back in the
        // result intent, and stores never on the server.
        click(R.id.tvNotShowEver);
        TestSession.await(activity::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("who_open_activity", 0));
        assertEquals("never", server.patron("ana").get("onboarding").getAsString());
        // After signing in again, the stored never means interests are no longer asked for.
        TestSession.signIn("ana", "lectura1");
        assertFalse(UserPreferences.getInstance().shouldShowInterests());
    }

    @Test
    public void aNeverTheServerRefusesSaysWhyAndStays() {
        // With a user id the server refuses, the never request fails: a toast appears and the
        // activity does not finish.
        UserPreferences.getInstance().setUserId("nadie");
        click(R.id.tvNotShowEver);
        TestSession.await(() -> ShadowToast.getLatestToast() != null);
        assertFalse(activity.isFinishing());
    }

    /** Back on the questionnaire the main screen opens after sign-in leaves it as its close does. */
    @Test
    public void backLeavesTheQuestionnaireAndTheMainScreenStays() {
        MainScreen main = new MainScreen(server.getUrl(), "ana", "lectura1");
        // A one-element array lets the lambda keep the intent it found, since a lambda can only
        // capture effectively final locals.
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        // Each poll takes the next started-for-result intent, passing over others until one for
        // OnBoardingActivity appears.
        TestSession.await(() -> (started[0] = shadowOf(main.activity).getNextStartedActivityForResult()) != null
                && started[0].intent.getComponent().getClassName().equals(OnBoardingActivity.class.getName()));
        OnBoardingActivity questionnaire = Robolectric.buildActivity(OnBoardingActivity.class, started[0].intent).setup().get();
        // Back is sent as a key-down and key-up pair.
        questionnaire.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        questionnaire.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(questionnaire.isFinishing());

        // With an intro page configured, the intro check that follows the questionnaire opens it.
        JsonObject configuration = new Gson().toJsonTree(UserPreferences.getInstance().getConfiguration()).getAsJsonObject();
        configuration.add("appIntroPage", JsonParser.parseString("{\"enabled\":true}"));
        UserPreferences.getInstance().setConfiguration(new Gson().fromJson(configuration, ConfigurationResponse.class));
        App.setIntroStarted(false);
        // The empty loop drains every activity started so far, so the next one read after the
        // result is the one the result causes.
        while (shadowOf(main.activity).getNextStartedActivity() != null) {
        }
        // The questionnaire's result code and intent are handed to the main screen by hand, paired
        // with the intent it was started with.
        shadowOf(main.activity).receiveResult(started[0].intent, shadowOf(questionnaire).getResultCode(),
                shadowOf(questionnaire).getResultIntent());
        TestSession.await(() -> true);
        assertFalse(main.activity.isFinishing());
        assertEquals(IntroductionActivity.class.getName(), shadowOf(main.activity).getNextStartedActivity().getComponent().getClassName());
    }

    private int page() {
        return ((ViewPager2) activity.findViewById(R.id.vpQuestions)).getCurrentItem();
    }

    /**
     * Keeps the last fragment that is a resumed QuestionFragment with a view, because other pager
     * pages can exist without being resumed. Returns null until the row at that position is bound,
     * which is what the awaits poll for.
     */
    private View response(int position) {
        RecyclerView responses = null;
        for (androidx.fragment.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof QuestionFragment && fragment.isResumed() && fragment.getView() != null) {
                responses = fragment.getView().findViewById(R.id.rvResponses);
            }
        }
        RecyclerView.ViewHolder holder = responses == null ? null : responses.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /**
     * Waits for the row to be bound before clicking, then idles so the selection is applied.
     */
    private void answer(int position) {
        TestSession.await(() -> response(position) != null);
        response(position).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
