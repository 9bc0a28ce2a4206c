package velvitro.reader.record.model.network.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A record's physical side in the library's branches: its copies, the issues of a magazine and the
 * records it holds (descendants).
 */
public class PhysicalItems {

    /**
     * Any of the three lists is null when the JSON leaves out its key, and the getters return it
     * as is. Callers must check for null before iterating.
     */
    @SerializedName("copies")
    private List<PhysicalItem> physicals;

    @SerializedName("issues")
    private List<Fascicle> magazines;

    @SerializedName("descendants")
    private List<Descendant> descendants;

    public List<PhysicalItem> getPhysicals() {
        return physicals;
    }

    public List<Fascicle> getMagazines() {
        return magazines;
    }

    public List<Descendant> getDescendants() {
        return descendants;
    }

    /** A copy on a branch's shelf. */
    public static class PhysicalItem {
        /**
         * The "" defaults below hold only when a key is absent and Gson can run the no-argument
         * constructor. An explicit JSON null still leaves the field null.
         */
        @SerializedName("id")
        private String id;
        @SerializedName("branch")
        private String branch = "";
        @SerializedName("location")
        private String location = "";
        @SerializedName("callNumber")
        private String callNumber = "";
        /**
         * A copy whose JSON has no "available" stays false, so it reads as not available.
         */
        @SerializedName("available")
        private boolean available;

        public String getId() {
            return id;
        }

        public String getBranch() {
            return branch;
        }

        public String getLocation() {
            return location;
        }

        public String getCallNumber() {
            return callNumber;
        }

        public boolean isAvailable() {
            return available;
        }
    }

    /** An issue of a magazine or newspaper. */
    public static class Fascicle {
        @SerializedName("id")
        private String id;
        @SerializedName("title")
        private String title = "";
        @SerializedName("date")
        private String date = "";

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDate() {
            return date;
        }
    }

    /** A record held by this one (an article, a volume). */
    public static class Descendant {
        @SerializedName("id")
        private String id;
        @SerializedName("title")
        private String title = "";

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
