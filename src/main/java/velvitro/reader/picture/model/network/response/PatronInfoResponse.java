package velvitro.reader.picture.model.network.response;

import com.google.gson.annotations.SerializedName;

/**
 * The patron's details as the library server returns them: the patron type and the settings the
 * patron keeps on the server.
 */
public class PatronInfoResponse {

    @SerializedName("name")
    private String name;

    @SerializedName("patronType")
    private String patronType;

    /**
     * The JSON key is plural while the field and its getter are singular.
     */
    @SerializedName("showRecommendations")
    private boolean showRecommendation;

    @SerializedName("autoAcceptHolds")
    private boolean autoAcceptHolds;

    /**
     * It has no SerializedName, but Gson still reads and writes it under the field name because it
     * is not transient.
     */
    private boolean picturesLoaded;

    public String getName() {
        return name;
    }

    public String getPatronType() {
        return patronType;
    }

    public boolean isShowRecommendation() {
        return showRecommendation;
    }

    public boolean isAutoAcceptHolds() {
        return autoAcceptHolds;
    }

    /**
     * Kept on this device: the tutors' pictures are downloaded.
     */
    public void setPicturesLoaded(boolean picturesLoaded) {
        this.picturesLoaded = picturesLoaded;
    }
}
