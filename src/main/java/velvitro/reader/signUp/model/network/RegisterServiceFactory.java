package velvitro.reader.signUp.model.network;

import velvitro.reader.logIn.model.models.ClientLibrary;
import velvitro.reader.utils.network.RetrofitFactory;

/**
 * Builds the registration API of a library at that library's own server.
 */
public class RegisterServiceFactory {

    private final ClientLibrary library;

    public RegisterServiceFactory(ClientLibrary library) {
        this.library = library;
    }

    public RegisterService create() {
        // library.url is joined with no separator, so it must end in "/". The trailing "/" lets
        // the relative paths resolve under this library.
        return RetrofitFactory.getInstance()
                .getRetrofit(library.url + "opac/api/v2/libraries/" + library.clientId + "/")
                .create(RegisterService.class);
    }
}
