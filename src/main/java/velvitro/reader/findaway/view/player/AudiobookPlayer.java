/*
 * Starts the audiobook player activity for one id, passed under the player's source key. It asks
 * for a result under the player request code, so the caller's onActivityResult can tell this
 * result apart.
 */
package velvitro.reader.findaway.view.player;

import android.app.Activity;
import android.content.Intent;

import velvitro.reader.findaway.view.FindawayActivity;
import velvitro.reader.findaway.view.constants.IntentKeys;
import velvitro.reader.main.view.constants.ActivityRequestCodes;

/**
 * Opens an audiobook of the audiobook service, by its id there, in the audiobook player.
 */
public class AudiobookPlayer {
    private final Activity activity;
    private final String audiobookId;

    public AudiobookPlayer(Activity activity, String audiobookId) {
        this.activity = activity;
        this.audiobookId = audiobookId;
    }

    public void launch() {
        Intent intent = new Intent(activity, FindawayActivity.class).putExtra(IntentKeys.SOURCE_KEY, audiobookId);
        activity.startActivityForResult(intent, ActivityRequestCodes.REQUEST_PLAYER);
    }
}
