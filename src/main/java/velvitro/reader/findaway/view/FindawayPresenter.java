/*
 * Prepares an audiobook for playing through two chained requests: the library's resources first,
 * then an audiobook-service session for the stored user id. The session key is written to the
 * preferences before the screen gets the title, cover and source, all of which are set on the main
 * thread. A failure in either request shows one generic error.
 */
package velvitro.reader.findaway.view;

import app.feature.findaway.player.AudioPlayer;
import core.app.library.model.book.Book;
import es.velvitro.mirasur.R;
import rx.android.schedulers.AndroidSchedulers;
import velvitro.reader.base.view.App;
import velvitro.reader.findaway.model.network.FindawayRepository;
import velvitro.reader.media.view.presenter.MediaPresenter;
import velvitro.reader.utils.UserPreferences;

/**
 * The audiobook player's presenter: it fetches the audiobook's resources from the library (kept
 * for the player) and a session of the audiobook service for the patron, then has the screen
 * play it.
 */
public class FindawayPresenter extends MediaPresenter {
    private final FindawayView view;
    private final FindawayRepository repository = new FindawayRepository();

    public FindawayPresenter(FindawayView view, AudioPlayer player) {
        super(App.getAppContext(), view);
        this.view = view;
        // Binds the player as soon as the presenter exists, before any content is loaded.
        view.bindPlayer();
    }

    @Override
    public void loadContent(String source) {
        UserPreferences preferences = UserPreferences.getInstance();
        String userId = preferences.getUserId();
        repository.fetchResources(new Book(source))
                .flatMap(audiobook -> repository.fetchSession(userId).map(session -> {
                    // Saved inside the chain, before the result reaches the screen, so the key is
                    // stored by the time loadSource runs.
                    preferences.setFindawaySessionCookie(userId, session.getSessionKey());
                    return audiobook;
                }))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(audiobook -> {
                    view.setTitle(audiobook.data.title);
                    view.loadThumbnail(audiobook.data.cover);
                    view.loadSource(source);
                }, error -> view.showError(App.getAppString(R.string.STRING_ERROR_UNEXPECTED)));
    }
}
