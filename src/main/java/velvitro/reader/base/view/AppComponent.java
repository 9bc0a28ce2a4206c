package velvitro.reader.base.view;

import app.feature.player.data.progress.PlaybackProgressRepository;

/**
 * The app's shared stores, made on first use.
 */
public class AppComponent {

    private PlaybackProgressRepository playbackProgressRepository;

    public PlaybackProgressRepository getPlaybackProgressRepository() {
        if (playbackProgressRepository == null) {
            playbackProgressRepository = new PlaybackProgressRepository(App.getAppContext());
        }
        return playbackProgressRepository;
    }
}
