/*
 * Robolectric tests for patron sign-up against a local library server. Setup points the session at
 * the server with an empty user and fetches the configuration. It then opens SignUpActivity
 * through SignUpNavigator from a host activity and waits until the third field row is bound. The
 * row helper lays the list out tall enough to bind its rows, and type fills one row's input. The
 * tests cover a registration with a promo code followed by sign-in, the register button staying
 * off for incomplete or mismatched input, a refused promo code, and a file chosen for an
 * attachment row.
 */
package velvitro.reader.signUp.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import es.velvitro.mirasur.R;
import es.velvitro.mirasur.TestSession;
import server.LibraryServer;
import velvitro.reader.logIn.model.models.ClientLibrary;
import velvitro.reader.main.model.network.NetworkClient;
import velvitro.reader.signUp.view.navigator.SignUpNavigator;

@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest {

    private LibraryServer server;
    private ClientLibrary library;
    private SignUpActivity activity;

    @Before
    public void openSignUp() throws Exception {
        server = LibraryServer.start();
        TestSession.useLibrary(server.getUrl(), "norte", "");
        new NetworkClient().getConfiguration().toBlocking().value();
        library = new ClientLibrary();
        // The navigator is given the server URL and the client id the session already uses.
        library.url = server.getUrl();
        library.clientId = "norte";
        Activity login = Robolectric.buildActivity(Activity.class).setup().get();
        new SignUpNavigator(login, library).navigate();
        activity = Robolectric.buildActivity(SignUpActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        // Row 2 being bound means the field list has arrived.
        TestSession.await(() -> row(2) != null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aNewPatronRegistersWithAPromoCodeAndCanThenSignIn() {
        validate("BIENVENIDA");
        // An accepted code hides the promo panel.
        TestSession.await(() -> promoPanel().getVisibility() == View.GONE);
        // Row 0 takes the email, row 1 the password and its repeat, and row 2 the name.
        type(0, R.id.edit_input, "nuria@norte.example");
        type(1, R.id.edit_input, "clave9");
        type(1, R.id.edit_input_valid, "clave9");
        type(2, R.id.edit_input, "Nuria");
        activity.findViewById(R.id.accept_terms_and_conditions).performClick();
        assertTrue(activity.findViewById(R.id.register_button).isEnabled());

        // With the keyboard up only the first row shows; the others still go.
        ((RecyclerView) activity.findViewById(R.id.register_fields_list)).layout(0, 0, 1000, 1);
        activity.findViewById(R.id.register_button).performClick();
        TestSession.await(() -> ShadowDialog.getLatestDialog() != null);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        // The success dialog carries the no-validation message, and the server then holds the new
        // patron by email.
        assertEquals(activity.getString(R.string.SIGNUP_SUCCESSFUL_CREATION_NO_VALIDATION), message.getText().toString());
        assertEquals("nuria@norte.example", server.patron("nuria@norte.example").get("email").getAsString());

        // Signs in with the new email and password.
        TestSession.signIn("nuria@norte.example", "clave9");
    }

    @Test
    public void aMissingMandatoryFieldOrARepeatedPasswordThatDiffersKeepsRegisterOff() {
        type(0, R.id.edit_input, "nuria@norte.example");
        type(1, R.id.edit_input, "clave9");
        type(1, R.id.edit_input_valid, "clave9");
        activity.findViewById(R.id.accept_terms_and_conditions).performClick();
        // Every field but row 2 is filled, so register stays off.
        assertFalse(activity.findViewById(R.id.register_button).isEnabled());

        type(2, R.id.edit_input, "Nuria");
        type(1, R.id.edit_input_valid, "clave8");
        activity.findViewById(R.id.accept_terms_and_conditions).performClick();
        // Terms is clicked twice, so it ends accepted; the differing repeated password still keeps
        // register off.
        activity.findViewById(R.id.accept_terms_and_conditions).performClick();
        assertFalse(activity.findViewById(R.id.register_button).isEnabled());
    }

    @Test
    public void aWrongPromoCodeShowsTheServersErrorAndKeepsThePanel() {
        validate("OTRO");
        // The toast shows the server's message for the refused code.
        TestSession.await(() -> "The code OTRO is not valid or has expired".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, promoPanel().getVisibility());
    }

    @Test
    public void aFileChosenWithTheListScrolledFillsTheAttachmentRow() throws Exception {
        ((Spinner) activity.findViewById(R.id.register_library_list)).setSelection(1);
        TestSession.await(() -> row(3) != null);
        row(3).findViewById(R.id.edit_input).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.register_fields_list);
        list.scrollToPosition(3);
        // Scrolled to row 3 and laid out one pixel tall, the list is in a scrolled state when the
        // result comes in.
        list.layout(0, 0, 1000, 1);
        File card = File.createTempFile("carnet", ".pdf");
        // The started intent gets back a file URI, and row 3 must then show that file's name.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(card)));
        assertEquals(card.getName(), ((EditText) row(3).findViewById(R.id.edit_input)).getText().toString());
    }

    private View promoPanel() {
        // Visibility of this fragment's view tells whether the promo panel shows.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container_validate_code).getView();
    }

    private void validate(String code) {
        ((EditText) activity.findViewById(R.id.edit_promo_code)).setText(code);
        activity.findViewById(R.id.button_validate_promo_code).performClick();
    }

    /**
     * Measures and lays the list out at 1000 by 3000 on every call so its rows can bind. Returns
     * null while the position is not yet bound, which the awaits rely on.
     */
    private View row(int position) {
        RecyclerView list = activity.findViewById(R.id.register_fields_list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /**
     * The row must already be bound; a null row here throws.
     */
    private void type(int position, int input, String text) {
        ((EditText) row(position).findViewById(input)).setText(text);
    }
}
