package app.session;

import java.util.List;

import velvitro.reader.picture.model.network.response.PatronTutor;

/**
 * Result of loading the patron's tutors and their pictures.
 */
public interface PictureCallback {

    void onPicturesLoaded(List<PatronTutor> tutors);

    void onPicturesError();
}
