package app.session;

import app.reminder.ReminderManager;
import app.session.subscriber.LoginSubscriber;
import app.session.subscriber.PictureListSubscriber;

import velvitro.reader.main.model.network.NetworkClient;
import velvitro.reader.main.model.network.config.ConfigurationResponse;
import velvitro.reader.picture.model.network.response.PatronInfoResponse;
import velvitro.reader.utils.UserPreferences;
import velvitro.reader.utils.network.NetworkUtils;

import rx.Observable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Repositorio para exponer observables de sesion.
 */
public class SessionRepository {

    /**
     * Each repository builds its own client and cache, so instances share nothing beyond the
     * UserPreferences singleton.
     */
    private final NetworkClient networkModule = new NetworkClient();
    private final ReminderManager loginCache = new ReminderManager();

    /**
     * Blanks the stored service token and resets the network client together, so later requests do
     * not reuse a client built with the old token.
     */
    public void clearSession() {
        UserPreferences.getInstance().setAppServiceToken("");
        NetworkUtils.resetClient();
    }

    public void refreshAndNotify(SessionListener listener) {
        // A refresh that fails leaves the session unusable, and the listener is told so.
        networkModule.refreshSession().subscribe(configurationResponse -> listener.onLoginComplete(),
                                                 error -> listener.onSessionInvalid());
    }

    public Single<ConfigurationResponse> observeUser() {
        return networkModule.getConfiguration();
    }


    /**
     * Suscribe a la configuracion del usuario y notifica en el hilo principal.
     */
    public void subscribeLogin(LoginCallback listener) {
        // Results are moved to the main thread because LoginSubscriber calls straight into view
        // code.
        networkModule.getConfiguration().observeOn(AndroidSchedulers.mainThread())
                      .subscribe(new LoginSubscriber(listener));
    }

    public void subscribePictures(PictureCallback listener) {
        networkModule.getPatronTutors().subscribe(new PictureListSubscriber(listener));
    }

    public boolean isSessionValid() {
        return UserPreferences.getInstance().hasUserAndPassword();
    }

    public void saveUserAccount() {
        UserPreferences.getInstance().setAppIntroPageConf(UserPreferences.getInstance().getConfiguration().getAppIntroPageConf());
    }

    /**
     * Combina los datos del patron con la configuracion del idioma seleccionado;
     * el idioma se guarda tanto si todo termina bien como si falla.
     */
    public void loginWithCode(String selectedCode, SessionListener listener) {
        // zip emits only after both the patron info and the configuration arrive; if either fails,
        // onErrorReturn still stores the language code, tells the listener and yields false, so
        // the error does not reach subscribe().
        Observable.zip(loginCache.fetchPatronInfo(selectedCode).toObservable(),
                      networkModule.loadConfiguration(selectedCode, listener).toObservable(),
                      (patronInfoResponse, user) -> handleLoginResult(selectedCode, listener,
                                                                      patronInfoResponse, user))
                  .onErrorReturn(throwable -> {
                      UserPreferences.getInstance().setLanguageCode(selectedCode);
                      listener.onSessionInvalid();
                      return false;
                  })
                  .subscribe();
    }

    private Boolean handleLoginResult(String selectedCode, SessionListener listener,
                                      PatronInfoResponse patronInfoResponse, ConfigurationResponse user) {

        // The language code is saved before the refresh, so whatever runs in onLoginComplete sees
        // the new code.
        UserPreferences.getInstance().setLanguageCode(selectedCode);
        refreshAndNotify(listener);

        return true;
    }


}
