/*
 * Merges a playback sync result into the locally stored playback progress for the same media id.
 * The result arrives through onSuccess, or on error is taken from the response given to the
 * constructor. updateProgress loads or creates the progress record, merges the chapter, saves only
 * when the incoming position is further ahead, and then reports the merged record to the optional
 * listener.
 */
package app.galtelix.sync;

import app.feature.player.data.progress.PlaybackProgress;
import app.feature.player.data.progress.PlaybackProgressRepository;

import rx.SingleSubscriber;

import velvitro.reader.base.view.App;
import velvitro.reader.galteLix.model.network.response.PlaybackSyncResponse;

/**
 * Handles the result of a playback sync. The success path goes to onSuccess and the failure path
 * goes to onError, and both feed the same merge into local progress.
 */
public class PlaybackSyncPresenter extends SingleSubscriber<PlaybackSyncResponse> {
    /**
     * Looked up from the app component when the presenter is constructed, so that component must
     * already exist at that point.
     */
    private PlaybackProgressRepository repository =
            App.getAppComponent().getPlaybackProgressRepository();
    public interface PlaybackSyncListener {
        void onSaved(PlaybackProgress playbackProgress);
    }
    private PlaybackSyncListener listener;
    /**
     * Stays null with the no-argument constructor, in which case onError does nothing.
     */
    private PlaybackSyncResponse pendingResponse;

    public  PlaybackSyncPresenter(){
        super();
    }

    public PlaybackSyncPresenter(PlaybackSyncResponse playbackSyncResponse){
        super();
        pendingResponse = playbackSyncResponse;
    }

    private void updateProgress(PlaybackSyncResponse playbackSyncResponse){
        PlaybackProgress playbackProgress = repository.findById(playbackSyncResponse.getMediaId());
        // With no stored record a new PlaybackProgress is used, so the chapter merge and position
        // comparison below run against its starting values.
        playbackProgress = playbackProgress != null ? playbackProgress : new PlaybackProgress();
        // The response's chapter is taken unless the stored chapter is non-empty and the
        // response's chapter is empty. For example, stored "3" with incoming "" keeps "3", and
        // stored "" with incoming "5" becomes "5". This change reaches the repository only if the
        // save below runs.
        if (playbackProgress.getChapter().isEmpty()) {
            playbackProgress.setChapter(playbackSyncResponse.getChapter());
        } else if (!playbackSyncResponse.getChapter().isEmpty()) {
            playbackProgress.setChapter(playbackSyncResponse.getChapter());
        }

        // only a position further ahead than the stored one is saved
        if (playbackProgress.getPosition() < playbackSyncResponse.getPosition()) {
            playbackProgress.setMediaId(playbackSyncResponse.getMediaId());
            playbackProgress.setPosition(playbackSyncResponse.getPosition());
            playbackProgress.setTitle(playbackSyncResponse.getTitle());
            playbackProgress.setDuration(playbackSyncResponse.getDuration());
            // The timestamp is stored in its string form.
            playbackProgress.setTimestamp(String.valueOf(playbackSyncResponse.getTimestamp()));
            repository.save(playbackProgress);
        }
        // The listener is called even when nothing was saved, and it receives the merged in-memory
        // object rather than a fresh read from storage.
        if (listener != null) {
            listener.onSaved(playbackProgress);
        }
    }

    @Override
    public void onError(Throwable e) {
        // on failure, fall back to the response given at construction
        if (pendingResponse != null) updateProgress(pendingResponse);
    }

    @Override
    public void onSuccess(PlaybackSyncResponse playbackSyncResponse) {
        updateProgress(playbackSyncResponse);
    }

    public void setListener(PlaybackSyncListener listener) {
        this.listener = listener;
    }
}
