package velvitro.reader.signUp.model.network.request;

import com.google.gson.annotations.SerializedName;

/**
 * One value of the sign-up form as the server takes it: the field's key and the value.
 */
public class RegisterField {

    /**
     * These names fix the JSON keys, so renaming the Java fields does not change the request.
     */
    @SerializedName("key")
    private final String key;

    @SerializedName("value")
    private final String value;

    public RegisterField(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
