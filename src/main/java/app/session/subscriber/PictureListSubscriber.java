/*
 * Receives the patron tutor list requested by SessionRepository.subscribePictures and passes the
 * result to a PictureCallback. In MainPresenter a successful load marks the stored patron as
 * having loaded pictures and then opens the tutors dialog with the same list.
 */
package app.session.subscriber;

import app.session.PictureCallback;

import java.util.List;

import velvitro.reader.picture.model.network.response.PatronTutor;
import velvitro.reader.utils.UserPreferences;

import rx.SingleSubscriber;

/**
 * Stores the loaded tutors before notifying, and reports a failure through onPicturesError.
 */
public class PictureListSubscriber extends SingleSubscriber<List<PatronTutor>> {

    private PictureCallback listener;

    public PictureListSubscriber(PictureCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onError(Throwable throwable) {
        if (listener != null) {
            listener.onPicturesError();
        }
    }

    @Override
    public void onSuccess(List<PatronTutor> patronTutors) {
        // The tutors are saved to UserPreferences before the callback runs, so any code the
        // callback starts can already read them.
        UserPreferences.getInstance().savePatronsTutors(patronTutors);
        listener.onPicturesLoaded(patronTutors);
    }

}
