package core.data.record.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import app.core.favorites.model.entity.FavoriteTag;
import app.data.model.book.icon.BookIcon;
import velvitro.reader.utils.widgets.ButtonView;

/**
 * A record of the library's catalogue, as screens hand it to each other. The library server's
 * record detail fills the rest: the texts, the lists of the record screen and where the signed-in
 * patron stands with it (loan, hold, favourite).
 */
public class Record implements Parcelable {

    /**
     * Only the fields from id through freeDownload that writeToParcel writes survive a parcel. The
     * rest come from the record detail.
     */
    private String id;
    private String title;
    private BookIcon format;
    private String author;
    private String cover;
    private String description;
    private String publisher;
    private String date;
    private String language;
    private int pages;
    private String isbn;
    private List<String> subjects;
    private List<String> branches;
    private List<Record> related;
    private List<String> experiences;
    private List<String> images;
    private String previewUrl;
    private String resource;
    private boolean freeDownload;
    private boolean onLoan;
    private String holdId;
    private boolean favorite;
    private int availableCopies;
    private Info info;

    /** What the record is as a periodical: a magazine or newspaper has issues by date. */
    public static class Info {
        @SerializedName("magazine")
        private boolean magazine;
        @SerializedName("issueDates")
        private List<String> issueDates;

        public boolean isMagazine() {
            return magazine;
        }

        public List<String> getIssueDates() {
            return issueDates == null ? new ArrayList<>() : issueDates;
        }
    }

    public Record(String id, String title, BookIcon format) {
        this.id = id;
        this.title = title;
        this.format = format;
    }

    /** The record of a favourite, as far as the favourites list knows it. */
    public Record(FavoriteTag favorite) {
        // The favourite must be non-null. Its other fields stay null, zero or false until the
        // detail fills them.
        this(favorite.getRecordId(), favorite.getTitle(), favorite.getFormat());
        author = favorite.getAuthor();
        cover = favorite.getThumbnail();
    }

    /**
     * Reads only what writeToParcel writes, in the same order. Every other field comes back null,
     * zero or false, so getButtonType sees a parcelled record as not on loan, not held and with no
     * free copy.
     */
    protected Record(Parcel in) {
        id = in.readString();
        title = in.readString();
        int ordinal = in.readInt();
        // -1 stands for no format. Any other value indexes BookIcon by declaration order, so
        // reordering its constants changes what a written parcel reads back as.
        format = ordinal < 0 ? null : BookIcon.values()[ordinal];
        author = in.readString();
        cover = in.readString();
        resource = in.readString();
        // Only 1 reads as true, matching the 1 or 0 that is written.
        freeDownload = in.readInt() == 1;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public BookIcon getFormat() {
        return format;
    }

    /** The name of the record's format, none when the server gave none or one the app lacks. */
    public String getIconCode() {
        return format == null ? null : format.name();
    }

    /** The format shown for a record without one: a printed book. */
    public BookIcon getDefaultIcon() {
        return BookIcon.BOOK;
    }

    public String getAuthor() {
        // Null becomes an empty string, so a view can show the value as it is.
        return author == null ? "" : author;
    }

    public String getThumbnailUrl() {
        return cover == null ? "" : cover;
    }

    public String getDescription() {
        return description == null ? "" : description;
    }

    /** The detail rows: label and value of each known field, in the order the screen shows them. */
    public List<String[]> getDetails() {
        List<String[]> details = new ArrayList<>();
        // A page count of zero or less counts as unknown. A null or empty value drops its row.
        // With only language "es" and 320 pages, the list is language, then pages "320".
        String[][] fields = {{"publisher", publisher}, {"date", date}, {"language", language},
                {"pages", pages > 0 ? String.valueOf(pages) : null}, {"isbn", isbn}};
        for (String[] field : fields) {
            if (field[1] != null && !field[1].isEmpty()) {
                details.add(field);
            }
        }
        return details;
    }

    public String getPublisher() {
        return publisher;
    }

    public List<String> getSubjects() {
        // A null list yields a new empty one on each call. It isn't stored, so adding to it leaves
        // the record unchanged.
        return subjects == null ? new ArrayList<>() : subjects;
    }

    public List<String> getBranches() {
        return branches == null ? new ArrayList<>() : branches;
    }

    public List<Record> getRelated() {
        return related == null ? new ArrayList<>() : related;
    }

    public List<String> getExperiences() {
        return experiences == null ? new ArrayList<>() : experiences;
    }

    public List<String> getImages() {
        return images == null ? new ArrayList<>() : images;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public String getResource() {
        return resource;
    }

    public boolean isFreeDownload() {
        return freeDownload;
    }

    public String getHoldId() {
        return holdId;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public boolean isAvailable() {
        // Stays 0 when the server sends no count, and the title then reads as unavailable.
        return availableCopies > 0;
    }

    public Info getInfo() {
        // Without info, a default one that isn't kept: not a magazine and with no issue dates.
        return info == null ? new Info() : info;
    }

    /**
     * The main button for the signed-in patron. A title on loan opens: in the library tab when its
     * file is downloaded there, in its viewer otherwise. A free title downloads in its format, a
     * held one offers to cancel the hold, an image gallery or outside resource is viewed at once,
     * and any other title is borrowed while a copy is free, else held.
     */
    public int getButtonType() {
        // The checks run in priority order: a loan outranks a free download, which outranks a
        // hold. A title both on loan and held gives a loan button. On loan with a null format it
        // gives VISUALIZE.
        if (onLoan) {
            return (format != null && format.isDownloadable() ? ButtonView.ButtonType.ONLOAN : ButtonView.ButtonType.VISUALIZE).getValue();
        }
        if (freeDownload) {
            // A free title in any other format, or with none, gets the plain download.
            return (format == BookIcon.EPUB ? ButtonView.ButtonType.DOWNLOAD_EPUB
                    : format == BookIcon.PDF ? ButtonView.ButtonType.DOWNLOAD_PDF : ButtonView.ButtonType.DOWNLOAD).getValue();
        }
        if (holdId != null) {
            return ButtonView.ButtonType.CANCEL_HOLD.getValue();
        }
        // Galleries and outside resources skip loan and hold, whatever the copy count.
        if (format != null && (format.isImageGallery() || format.isExternalResource())) {
            return ButtonView.ButtonType.VISUALIZE.getValue();
        }
        // With zero copies, or no count known, the patron can only place a hold.
        return (availableCopies > 0 ? ButtonView.ButtonType.LOAN : ButtonView.ButtonType.HOLD).getValue();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        // A record known only by its id has no format yet.
        dest.writeInt(format == null ? -1 : format.ordinal());
        dest.writeString(author);
        dest.writeString(cover);
        dest.writeString(resource);
        dest.writeInt(freeDownload ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getIsbn() {
        return isbn == null ? "" : isbn;
    }

    public static final Creator<Record> CREATOR = new Creator<Record>() {
        @Override
        public Record createFromParcel(Parcel in) {
            return new Record(in);
        }

        @Override
        public Record[] newArray(int size) {
            return new Record[size];
        }
    };
}
