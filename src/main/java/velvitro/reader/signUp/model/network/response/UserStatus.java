package velvitro.reader.signUp.model.network.response;

import com.google.gson.v.c_2;

/**
 * Gson response body carrying a user id and its status string.
 */
public class UserStatus {

    @c_2("userId")
    String userId;

    @c_2("status")
    String status;
}
