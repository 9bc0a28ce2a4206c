package velvitro.reader.logOut.presenter;

import java.util.Collections;
import java.util.List;

import app.module.MainModule;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import velvitro.reader.base.view.App;
import velvitro.reader.logOut.view.LogOutView;
import velvitro.reader.signUp.model.network.request.RegisterField;
import velvitro.reader.userData.view.model.UserField;
import velvitro.reader.utils.UserPreferences;
import velvitro.reader.utils.network.NetworkUtils;
import velvitro.reader.utils.network.RetrofitFactory;

/**
 * The profile screen's sign-out: the library server ends the patron's session, then the app's
 * data on this device is cleared. Also what the library lets the patron change there.
 */
public class LogOutPresenterImpl {

    /**
     * The session end and the patron update share this one interface on the default Retrofit.
     */
    interface LogOutService {
        @DELETE("/opac/api/v2/patrons/{patronId}/session")
        Single<Void> signOut(@Path("patronId") String patronId);

        /** The patron's own data: each changed field under its UserField key, as the registration sends them. */
        @PUT("/opac/api/v2/patrons/{patronId}/data")
        Single<Void> updatePatron(@Path("patronId") String patronId, @Body List<RegisterField> fields);
    }

    private final LogOutView view;

    public LogOutPresenterImpl(LogOutView view, MainModule module) {
        this.view = view;
    }

    /** The patron confirmed: signs out with the closing dialog, then tells whether it worked. */
    public void confirmLogout() {
        // The progress is shown before the request and hidden on both outcomes, so it never stays
        // up.
        view.showLogoutProgress();
        signOut().subscribe(done -> {
            view.hideLogoutProgress();
            view.showLogoutSuccess();
        }, error -> {
            view.hideLogoutProgress();
            view.showLogoutError();
        });
    }

    /** Signs out without asking (the library's logout link), then tells it as the confirmed one does. */
    public void logOut() {
        // No progress dialog on this path, only the outcome.
        signOut().subscribe(done -> view.showLogoutSuccess(), error -> view.showLogoutError());
    }

    private Single<Void> signOut() {
        // The device's data is cleared only after the server confirms the sign-out. On an error
        // nothing is reset and the session stays on this device. doOnSuccess runs after observeOn,
        // so these view calls happen on the main thread.
        return RetrofitFactory.getInstance().getDefaultRetrofit().create(LogOutService.class)
                .signOut(UserPreferences.getInstance().getUserId())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(done -> {
                    App.resetData();
                    NetworkUtils.resetClient();
                    view.signOutOfGoogle();
                    view.clearUserPhoto();
                });
    }

    public boolean canEditUser() {
        return UserPreferences.getInstance().getConfiguration().isUserEditEnabled();
    }

    public boolean canChangePassword() {
        return UserPreferences.getInstance().getConfiguration().isPasswordChangeEnabled();
    }

    /**
     * Changes the patron's name or password at the library; once the library keeps it, so does
     * this device (the stored password is the one a new session signs in with).
     */
    public static Single<Void> updatePatron(UserField field, String value) {
        // The patron id is read when the call is made, not when the Single is subscribed.
        return RetrofitFactory.getInstance().getDefaultRetrofit().create(LogOutService.class)
                .updatePatron(UserPreferences.getInstance().getUserId(),
                        Collections.singletonList(new RegisterField(field.getKey(), value)))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(done -> {
                    // Every field other than CONTRASENNA is stored locally as the user name.
                    if (field == UserField.CONTRASENNA) {
                        UserPreferences.getInstance().setActivationPasswordKey(value);
                    } else {
                        UserPreferences.getInstance().setUserName(value);
                    }
                });
    }

    /** The host offers a new picture (camera, gallery or none). */
    public void changeUserPhoto() {
        view.showPictureSourceDialog();
    }
}
