package velvitro.reader.logOut.presenter;

import app.module.MainModule;
import retrofit2.http.DELETE;
import retrofit2.http.Path;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import velvitro.reader.base.view.App;
import velvitro.reader.logOut.view.LogOutView;
import velvitro.reader.utils.UserPreferences;
import velvitro.reader.utils.network.NetworkUtils;
import velvitro.reader.utils.network.RetrofitFactory;

/**
 * The profile screen's sign-out: the library server ends the patron's session, then the app's
 * data on this device is cleared. Also what the library lets the patron change there.
 */
public class LogOutPresenterImpl {

    interface LogOutService {
        @DELETE("/opac/api/v2/patrons/{patronId}/session")
        Single<Void> signOut(@Path("patronId") String patronId);
    }

    private final LogOutView view;

    public LogOutPresenterImpl(LogOutView view, MainModule module) {
        this.view = view;
    }

    /** The patron confirmed: signs out with the closing dialog, then tells whether it worked. */
    public void confirmLogout() {
        view.showLogoutConfirmation();
        signOut().subscribe(done -> {
            view.closeScreen();
            view.showLogoutSuccess();
        }, error -> {
            view.closeScreen();
            view.showLogoutError();
        });
    }

    /** Signs out without asking (the library's logout link). */
    public void logOut() {
        signOut().subscribe(done -> { }, error -> view.showLogoutError());
    }

    private Single<Void> signOut() {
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

    /** The host offers a new picture (camera, gallery or none). */
    public void changeUserPhoto() {
        view.onLogoutComplete();
    }
}
