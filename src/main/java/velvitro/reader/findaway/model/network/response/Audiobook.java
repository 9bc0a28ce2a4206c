package velvitro.reader.findaway.model.network.response;

import java.util.ArrayList;
import java.util.List;

/**
 * An audiobook of the audiobook service, as the library serves its resources: its id at the
 * service, title, cover and chapters.
 */
public class Audiobook {
    /**
     * Public fields filled from the answer. data is null when the answer has none.
     */
    public Data data;

    public static class Data {
        public String id;
        public String title;
        public String cover;
        public List<Chapter> chapters = new ArrayList<>();
    }

    /**
     * An audiobook's length is the sum of its chapters' durations.
     */
    public static class Chapter {
        /** In ms. */
        public long duration;
    }
}
