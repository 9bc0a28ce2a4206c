/*
 * Carries a library between screens as a Parcelable: the Parcel constructor reads the fields in
 * exactly the order writeToParcel writes them. The sign-in uses its url as the server base and
 * sends its clientId with the credentials.
 */
package velvitro.reader.logIn.model.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A library the app can sign in to, as the library server lists it: its OPAC url, client id and
 * branding.
 */
public class ClientLibrary implements Parcelable {
    public String clientId;
    public String name;
    public String url;
    public String favicon;
    public String logo_carnet;
    public String[] appsId;

    public ClientLibrary() {
    }

    /**
     * A new field must be read here and written in writeToParcel at the same position, or every
     * later field is read out of place.
     */
    protected ClientLibrary(Parcel in) {
        clientId = in.readString();
        name = in.readString();
        url = in.readString();
        favicon = in.readString();
        logo_carnet = in.readString();
        appsId = in.createStringArray();
    }

    public String getId() {
        return clientId;
    }

    public String getName() {
        return name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(clientId);
        dest.writeString(name);
        dest.writeString(url);
        dest.writeString(favicon);
        dest.writeString(logo_carnet);
        dest.writeStringArray(appsId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses CREATOR to rebuild single objects and arrays of them from a Parcel.
     */
    public static final Creator<ClientLibrary> CREATOR = new Creator<ClientLibrary>() {
        @Override
        public ClientLibrary createFromParcel(Parcel in) {
            return new ClientLibrary(in);
        }

        @Override
        public ClientLibrary[] newArray(int size) {
            return new ClientLibrary[size];
        }
    };
}
