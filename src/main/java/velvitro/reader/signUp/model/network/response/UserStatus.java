/*
 * Gson response model mapping the userId and status JSON fields.
 */
package velvitro.reader.signUp.model.network.response;

import com.google.gson.annotations.SerializedName;

public class UserStatus {

    @SerializedName("userId")
    String userId;

    @SerializedName("status")
    String status;
}
