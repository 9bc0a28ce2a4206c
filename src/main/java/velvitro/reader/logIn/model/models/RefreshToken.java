/*
 * Holds the access and refresh tokens that Gson reads from the server's JSON under the names given
 * in SerializedName; LoginResponse extends it with the patron's details.
 */
package velvitro.reader.logIn.model.models;

import com.google.gson.annotations.SerializedName;

/**
 * OAuth token pair the library server hands out at sign-in; expiresIn is in seconds.
 */
public class RefreshToken {

    @SerializedName("access_token")
    private String accessToken;

    @SerializedName("refresh_token")
    private String refreshToken;

    @SerializedName("expires_in")
    private long expiresIn;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    /**
     * Both tokens must be present and non-empty; expiresIn is not checked, so an expired pair
     * still counts as valid.
     */
    public boolean isValid() {
        return accessToken != null && !accessToken.isEmpty() && refreshToken != null && !refreshToken.isEmpty();
    }
}
