package core.app.library.model.book;

import app.data.model.book.icon.BookIcon;
import core.data.record.model.entity.Record;

/**
 * A loan of the patron as the library tab shows it: the loan and its record, the resource to
 * download or stream, and the player URL of a streaming title.
 */
public class Book {

    private String id;
    private String recordId;
    private String resourceId;
    private BookIcon format;
    private String mediaUrl;
    private String mediaId;
    private boolean findaway;
    private Loan loan;
    private Resource resource;

    public Book() {
    }

    /** A title known only by its id, as the audiobook player asks for it. */
    public Book(String id) {
        this.id = id;
        // The id is used as the media id too, so the player finds the title by the id alone.
        this.mediaId = id;
    }

    /** A free title downloaded from its record: a loan with no end, kept under the record's id. */
    public Book(Record record) {
        // The record id serves as checkout, record and resource id alike, so lookups by any of
        // them find this title.
        this(record.getId());
        recordId = record.getId();
        resourceId = record.getId();
        format = record.getFormat();
        // The loan's end time stays 0, which isFree reads as a free title.
        loan = new Loan();
        loan.record = record;
        resource = new Resource();
        resource.info = new Info();
        resource.info.title = record.getTitle();
        resource.info.author = record.getAuthor();
    }

    /** The checkout's id. */
    public String getId() {
        return id;
    }

    public String getRecordId() {
        return recordId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public BookIcon getFormat() {
        return format;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    /** Its id in its player: the audiobook service's id of a title that plays there. */
    public String getMediaId() {
        return mediaId;
    }

    /** Whether it plays in the audiobook service's player. */
    public boolean isFindaway() {
        return findaway;
    }

    public Loan getLoan() {
        return loan;
    }

    public boolean isFree() {
        // Needs a loan; an end time of 0 means the loan has no end.
        return loan.endTime == 0;
    }

    public Resource getResource() {
        return resource;
    }

    public static class Loan {
        private long startTime;
        private long endTime;
        private Record record;

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public Record getRecord() {
            return record;
        }
    }

    public static class Resource {
        private Info info;

        public Info getInfo() {
            return info;
        }
    }

    public static class Info {
        private String title;
        private String author;
        private long size;

        public String getTitle() {
            return title;
        }

        public String getAuthor() {
            return author;
        }

        public long getSize() {
            return size;
        }
    }
}
