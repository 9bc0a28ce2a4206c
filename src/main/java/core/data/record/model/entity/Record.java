package core.data.record.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import app.data.model.book.icon.BookIcon;

/**
 * A record of the library's catalogue, as screens hand it to each other.
 */
public class Record implements Parcelable {

    private String id;
    private String title;
    private BookIcon format;

    protected Record(Parcel in) {
        id = in.readString();
        title = in.readString();
        format = BookIcon.values()[in.readInt()];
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeInt(format.ordinal());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // The catalogue data of a title found in a search.
    private String author;
    private String publisher;
    private String isbn;
    private String cover;

    public String getAuthor() {
        return author;
    }

    public String getPublisher() {
        return publisher;
    }

    public String getIsbn() {
        return isbn == null ? "" : isbn;
    }

    public String getThumbnailUrl() {
        return cover;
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
