package app.data.model.book.icon;

/**
 * The formats of the library's records.
 */
public enum BookIcon {
    EPUB(false, true),
    PDF(false, true),
    AUDIOBOOK(true, false),
    VIDEO(true, false),
    STREAMING(true, false),
    COURSE(true, false);

    private final boolean streaming;
    private final boolean downloadable;

    BookIcon(boolean streaming, boolean downloadable) {
        this.streaming = streaming;
        this.downloadable = downloadable;
    }

    public boolean isStreaming() {
        return streaming;
    }

    public boolean isCourse() {
        return this == COURSE;
    }

    public boolean isDownloadable() {
        return downloadable;
    }
}
