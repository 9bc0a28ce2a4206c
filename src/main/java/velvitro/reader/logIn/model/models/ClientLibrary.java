package velvitro.reader.logIn.model.models;

/**
 * A library the app can sign in to, as the library server lists it: its OPAC url, client id and
 * branding.
 */
public class ClientLibrary {
    public String clientId;
    public String name;
    public String url;
    public String favicon;
    public String logo_carnet;
    public String[] appsId;
}
