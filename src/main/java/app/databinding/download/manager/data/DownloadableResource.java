/*
 * Plain holder of one downloaded file's details, which DownloadRecorder stores as JSON keyed by
 * resourceId; its find drops the entry when the file at filePath no longer exists, and delete
 * removes both.
 */
package app.databinding.download.manager.data;

/**
 * A loan's file on this device: where it is kept, what it is, and when it was last opened.
 */
public class DownloadableResource {

    /**
     * Id and path are fixed at construction; format, size and last-opened time start as null or 0
     * until set.
     */
    private final String resourceId;
    private final String filePath;
    private String format;
    private long fileSize;
    private long lastOpened;

    public DownloadableResource(String resourceId, String filePath) {
        this.resourceId = resourceId;
        this.filePath = filePath;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getLastOpened() {
        return lastOpened;
    }

    public void setLastOpened(long lastOpened) {
        this.lastOpened = lastOpened;
    }
}
