package velvitro.reader.media.view.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import velvitro.reader.main.view.constants.ActivityRequestCodes;

/**
 * Opens a loan's audio or video in the media player: its resource, whether it plays from the
 * device or streams, and whether its file is downloaded.
 */
public class MediaPlayerLauncher {

    private final Context context;
    private final Intent intent;

    public MediaPlayerLauncher(Context context, String resourceId, boolean isOcs, boolean downloaded) {
        this.context = context;
        // The player is named by class name, so renaming or moving ExoPlayerActivity breaks this
        // launch without a compile error.
        this.intent = new Intent().setClassName(context, "velvitro.reader.media.view.ExoPlayerActivity")
                .putExtra("record_id", resourceId)
                .putExtra("is_ocs", isOcs)
                .putExtra("is_downloaded", downloaded);
    }

    public void launch() {
        // Only an activity can get the result back under REQUEST_PLAYER. Other contexts start the
        // player in a new task and get no result.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, ActivityRequestCodes.REQUEST_PLAYER);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
