package app.data.model.book.icon;

import es.velvitro.mirasur.R;
import velvitro.reader.base.view.App;

/**
 * The formats of the library's records, with what each format means on the record screen: its
 * icon and name, the share message, and whether it opens as an image gallery or an outside
 * resource.
 */
public enum BookIcon {
    /**
     * Arguments are streaming, downloadable, icon and description. Only EPUB and PDF are
     * downloadable, and every other format except BOOK streams.
     */
    EPUB(false, true, R.drawable.i_format_epub_24, R.string.record_format_epub),
    PDF(false, true, R.drawable.i_format_pdf_24, R.string.record_format_pdf),
    AUDIOBOOK(true, false, R.drawable.i_format_audiobook_24, R.string.record_format_audiobook),
    VIDEO(true, false, R.drawable.i_format_video_24, R.string.record_format_video),
    STREAMING(true, false, R.drawable.i_format_streaming_24, R.string.record_format_streaming),
    COURSE(true, false, R.drawable.i_format_course_24, R.string.record_format_course),
    GALLERY(true, false, R.drawable.i_format_gallery_24, R.string.record_format_gallery),
    EXTERNAL(true, false, R.drawable.i_format_external_24, R.string.record_format_external),
    /** A printed title: no format icon. */
    BOOK(false, false, 0, R.string.record_format_book);

    private final boolean streaming;
    private final boolean downloadable;
    private final int iconRes;
    private final int descriptionRes;

    BookIcon(boolean streaming, boolean downloadable, int iconRes, int descriptionRes) {
        this.streaming = streaming;
        this.downloadable = downloadable;
        this.iconRes = iconRes;
        this.descriptionRes = descriptionRes;
    }

    public boolean isStreaming() {
        return streaming;
    }

    public boolean isCourse() {
        return this == COURSE;
    }

    public boolean isAudio() {
        return this == AUDIOBOOK;
    }

    public boolean isVideo() {
        // STREAMING counts as video. COURSE, GALLERY and EXTERNAL are neither audio nor video.
        return this == VIDEO || this == STREAMING;
    }

    public boolean isDownloadable() {
        return downloadable;
    }

    /** Whether a title in this format is read or played in the app (a printed one is picked up). */
    public boolean isAvailable() {
        return streaming || downloadable;
    }

    public boolean isImageGallery() {
        return this == GALLERY;
    }

    public boolean isExternalResource() {
        return this == EXTERNAL;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getDescription() {
        return App.getAppString(descriptionRes);
    }

    /** The share text's template: e-books are read, the other formats enjoyed. */
    public String getShareMessage() {
        // Keyed on downloadable, so only EPUB and PDF get the e-book text, and BOOK gets the media
        // text.
        return App.getAppString(downloadable ? R.string.record_share_ebook : R.string.record_share_media);
    }
}
