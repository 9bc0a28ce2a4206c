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
     * Each repository builds its own client and reminder manager, so instances share nothing beyond the
     * UserPreferences singleton.
     */
    private final NetworkClient networkClient = new NetworkClient();
    private final ReminderManager reminderManager = new ReminderManager();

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
        networkClient.refreshSession().subscribe(configurationResponse -> listener.onLoginComplete(),
                                                 error -> listener.onSessionInvalid());
    }

    public Single<ConfigurationResponse> observeUser() {
        return networkClient.getConfiguration();
    }


    /**
     * Suscribe a la configuracion del usuario y notifica en el hilo principal.
     */
    public void loadConfiguration(LoginCallback listener) {
        // Results are moved to the main thread because LoginSubscriber calls straight into view
        // code.
        networkClient.getConfiguration().observeOn(AndroidSchedulers.mainThread())
                      .subscribe(new LoginSubscriber(listener));
    }

    public void subscribePictures(PictureCallback listener) {
        networkClient.getPatronTutors().subscribe(new PictureListSubscriber(listener));
    }

    public boolean isSessionValid() {
        return UserPreferences.getInstance().hasUserAndPassword();
    }

    public void saveAppIntroPageConf() {
        UserPreferences.getInstance().setAppIntroPageConf(UserPreferences.getInstance().getConfiguration().getAppIntroPageConf());
    }

    /**
     * Combina los datos del patron con la configuracion del idioma seleccionado;
     * el idioma se guarda tanto si todo termina bien como si falla.
     */
    public void loginWithLanguage(String languageCode, SessionListener listener) {
        // zip emits only after both the patron info and the configuration arrive; if either fails,
        // onErrorReturn still stores the language code, tells the listener and yields false, so
        // the error does not reach subscribe().
        Observable.zip(reminderManager.fetchPatronInfo(languageCode).toObservable(),
                      networkClient.loadConfiguration(languageCode, listener).toObservable(),
                      (patronInfoResponse, configuration) -> handleLoginResult(languageCode, listener,
                                                                               patronInfoResponse, configuration))
                  .onErrorReturn(throwable -> {
                      UserPreferences.getInstance().setLanguageCode(languageCode);
                      listener.onSessionInvalid();
                      return false;
                  })
                  .subscribe();
    }

    private Boolean handleLoginResult(String languageCode, SessionListener listener,
                                      PatronInfoResponse patronInfoResponse, ConfigurationResponse configuration) {

        // The language code is saved before the refresh, so whatever runs in onLoginComplete sees
        // the new code.
        UserPreferences.getInstance().setLanguageCode(languageCode);
        refreshAndNotify(listener);

        return true;
    }


}
