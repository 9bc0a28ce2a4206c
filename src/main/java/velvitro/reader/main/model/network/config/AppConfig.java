/*
 * Holds the app configuration that Gson fills from JSON, matching each field by the key in its
 * SerializedName. Keys missing from the payload leave the defaults in place: flags stay false,
 * objects and the urls array stay null, and the two id strings stay empty. The nested inner
 * classes hold reader accessibility options, recommendation settings, the book club link and named
 * links with one value per language. getForgotPasswordUrl and getHelpUrl scan the urls array for a
 * name and pass the first match to Link.getLocalizedValue, which picks the value for the device
 * language.
 */
package velvitro.reader.main.model.network.config;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Locale;

public class AppConfig {

    @SerializedName("historyEnabled")
    public boolean historyEnabled = false;

    @SerializedName("visualizationHistoryEnabled")
    public boolean visualizationHistoryEnabled = false;

    @SerializedName("statisticsEnabled")
    public boolean statisticsEnabled = false;

    @SerializedName("dateFormatString")
    public String dateFormat = "dd/MM/yyyy";

    @SerializedName("helpEnabled")
    public boolean helpEnabled = false;

    @SerializedName("bookClubEnabled")
    public boolean bookClubEnabled = false;

    @SerializedName("registrationEnabled")
    public boolean registrationEnabled = false;

    @SerializedName("virtualCardEnabled")
    private boolean virtualCardEnabled = false;

    @SerializedName("urlRegistration")
    String urlRegistration = "";

    @SerializedName("clientId")
    String clientId = "";

    @SerializedName("urls")
    Link[] urls = null;

    @SerializedName("bookClub")
    public BookClub bookClub = null;

    /**
     * Gson matches the key exactly as spelled here, so this field is filled only from a JSON key
     * written "accesibility".
     */
    @SerializedName("accesibility")
    Accessibility accessibility = null;

    @SerializedName("recommended")
    Recommended recommended = null;

    public class Recommended {
        @SerializedName("enabled")
        public boolean enabled;

        @SerializedName("tenantId")
        public String tenantId;

        @SerializedName("host")
        public String host;

    }

    public class Accessibility{
        @SerializedName("openDyslexicEnabled")
        public boolean openDyslexicEnabled;

        @SerializedName("readerTTSEnabled")
        public boolean readerTTSEnabled;
    }

    public class BookClub {
        @SerializedName("url")
        private String url;

        @SerializedName("titles")
        private List<Object> titles;

        public String getUrl() {
            return url;
        }
    }

    /**
     * Returns the first entry whose name equals "forgotPassword", ignoring case, resolved to the
     * device language. It returns "" when urls is null or no entry matches, and null when the
     * matched entry has no value for the chosen language.
     */
    public String getForgotPasswordUrl() {

        if (urls != null) {
            for (Link url : urls) {
                if (url.name.equalsIgnoreCase("forgotPassword"))
                    return url.getLocalizedValue();
            }
        }
        return "";
    }

    /**
     * Same lookup as getForgotPasswordUrl, for the entry named "help", ignoring case. It returns
     * "" when there is no such entry.
     */
    public String getHelpUrl() {

        if (urls != null) {
            for (Link url : urls) {
                if (url.name.equalsIgnoreCase("help"))
                    return url.getLocalizedValue();
            }
        }
        return "";
    }

    public class Link {

        public class LocalizedUrls {

            @SerializedName("en")
            String english;

            @SerializedName("es")
            String spanish;

            @SerializedName("fr")
            String french;

            @SerializedName("ca")
            String catalan;

            @SerializedName("gl")
            String galician;

            @SerializedName("eu")
            String basque;
        }

        @SerializedName("name")
        public String name;

        @SerializedName("values")
        public LocalizedUrls values;

        /**
         * Reads only the language part of the default locale. For example, es_MX gives "es" and so
         * the Spanish value, while a language outside the six listed, such as "pt", falls through
         * to the English value.
         */
        public String getLocalizedValue() {

            String languageCode = Locale.getDefault().getLanguage();

            if (languageCode.equalsIgnoreCase("en")) {

                return values.english;

            } else if (languageCode.equalsIgnoreCase("es")) {

                return values.spanish;

            } else if (languageCode.equalsIgnoreCase("fr")) {

                return values.french;

            } else if (languageCode.equalsIgnoreCase("ca")) {

                return values.catalan;

            } else if (languageCode.equalsIgnoreCase("gl")) {

                return values.galician;

            } else if (languageCode.equalsIgnoreCase("eu")) {

                return values.basque;

            } else {
                return values.english;
            }
        }
    }

    public String getUrlRegistration() {
        return urlRegistration;
    }
}
