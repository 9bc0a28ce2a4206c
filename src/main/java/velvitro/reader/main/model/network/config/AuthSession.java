/*
 * Session data that Gson fills at login. The ids and creationTime are private with no accessors,
 * while expirationTime and token are public for callers to read.
 */
package velvitro.reader.main.model.network.config;

import com.google.gson.annotations.SerializedName;

public class AuthSession {

    @SerializedName("id")
    private String sessionId;

    @SerializedName("userId")
    private String userId;

    @SerializedName("libraryId")
    private String libraryId;

    @SerializedName("creationTime")
    private long creationTime;

    @SerializedName("expirationTime")
    public long expirationTime;

    @SerializedName("token")
    public String token;

}
