/*
 * Starts SignUpActivity for one library, sending the ClientLibrary as an Intent extra. For
 * putExtra to accept it, ClientLibrary must be Parcelable or Serializable, and SignUpActivity must
 * read it back under the same key.
 */
package velvitro.reader.signUp.view.navigator;

import android.app.Activity;
import android.content.Intent;

import velvitro.reader.logIn.model.models.ClientLibrary;
import velvitro.reader.signUp.view.SignUpActivity;

/**
 * Opens the sign-up form of a library.
 */
public class SignUpNavigator {

    private final Activity activity;
    private final ClientLibrary library;

    public SignUpNavigator(Activity activity, ClientLibrary library) {
        this.activity = activity;
        this.library = library;
    }

    public void navigate() {
        // The extra's key must match the one SignUpActivity reads.
        activity.startActivity(new Intent(activity, SignUpActivity.class)
                .putExtra("extra_bundle_client_library", library));
    }
}
