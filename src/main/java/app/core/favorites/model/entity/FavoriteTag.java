package app.core.favorites.model.entity;

import java.util.List;

import app.data.model.book.icon.BookIcon;
import velvitro.reader.favorites.model.network.response.FavoriteItem;

/**
 * A favourite title as the list shows it.
 */
public class FavoriteTag {

    /**
     * Every getter reads through to this item, which is not copied.
     */
    private final FavoriteItem item;

    public FavoriteTag(FavoriteItem item) {
        this.item = item;
    }

    /** The favourite's resource id, by which the server deletes it. */
    public String getId() {
        return item.getId();
    }

    public String getRecordId() {
        return item.getRecordId();
    }

    public String getTitle() {
        return item.getTitle();
    }

    public String getAuthor() {
        return item.getAuthor();
    }

    public String getThumbnail() {
        return item.getThumbnail();
    }

    /** When the patron added it, in epoch milliseconds. */
    public long getStatusDate() {
        return item.getDate();
    }

    public boolean isAvailable() {
        return item.isAvailable();
    }

    /** A free copy can be borrowed now. */
    public boolean canRequestLoan() {
        return item.isLoanable();
    }

    public List<String> getHoldQueue() {
        return item.getHoldQueue();
    }

    public BookIcon getFormat() {
        // The format is upper-cased and matched to a BookIcon constant by name. A format with no
        // matching constant throws IllegalArgumentException.
        return BookIcon.valueOf(item.getFormat().toUpperCase());
    }
}
