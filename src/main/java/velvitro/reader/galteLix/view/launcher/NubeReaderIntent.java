/*
 * Decodes a URL-encoded reader address and builds an intent for GalteLixActivity from it, carrying
 * the address, the NUBEREADER type and a title taken from the address's own query. launch() starts
 * that intent for a result under NUBE_REQUEST through the activity given to the constructor.
 */
package velvitro.reader.galteLix.view.launcher;

import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import velvitro.reader.galteLix.view.GalteLixActivity;
import velvitro.reader.galteLix.view.launcher.type.PlayerType;
import velvitro.reader.main.view.constants.ActivityRequestCodes;

/**
 * An intent that opens GalteLixActivity in NUBEREADER mode for a URL-encoded address.
 */
public class NubeReaderIntent extends Intent {
    AppCompatActivity activity;

    public NubeReaderIntent(AppCompatActivity activity, String url) {
        super(activity, GalteLixActivity.class);

        this.activity = activity;
        try {
            Uri uri = Uri.parse(URLDecoder.decode(url, "UTF-8"));
            this.addFlags(FLAG_ACTIVITY_SINGLE_TOP | FLAG_ACTIVITY_CLEAR_TASK);
            this.setFlags(0);

            // The suffix is appended as plain text that begins with '&', so it joins as extra
            // parameters only when the decoded address already has a query string.
            this.putExtra("bundle_nubereader_url", uri.toString().concat("&client=app&app=android"));
            this.putExtra("bundle_nubereader_type", PlayerType.NUBEREADER);
            // Uri.getQueryParameter returns null when the decoded address has no title parameter,
            // and the title extra is then null.
            this.putExtra("bundle_nubereader_title", uri.getQueryParameter("title"));
        } catch (UnsupportedEncodingException e) {
        }
    }

    public void launch() {
        activity.startActivityForResult(this, ActivityRequestCodes.NUBE_REQUEST);
    }
}
