/*
 * Checks FileDownloader against a local LibraryServer with a user and token set. A loan's file is
 * written as an EPUB, progress ends at 100, and DownloadRecorder keeps its format and size. When
 * the server answers with an HTML page instead, the download fails and leaves neither a file nor a
 * record. downloadFromRecord names the resource and target before start runs the download. The
 * callback stores success or failure in fields that the tests poll.
 */
package velvitro.reader.utils.network.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipFile;

import app.databinding.download.manager.data.DownloadRecorder;
import app.databinding.download.manager.data.DownloadableResource;
import es.velvitro.mirasur.TestSession;
import server.LibraryServer;
import velvitro.reader.utils.AppDirectories;

@RunWith(RobolectricTestRunner.class)
public class FileDownloaderTest {

    private LibraryServer server;
    /**
     * percents collects each progress percentage in order. done and failure hold whichever
     * callback answers.
     */
    private final List<Integer> percents = new ArrayList<>();
    private DownloadableResource done;
    private Throwable failure;

    private final DownloadCallback callback = new DownloadCallback() {
        @Override
        public void onSuccess(DownloadableResource resource) {
            done = resource;
        }

        @Override
        public void onError(Throwable throwable) {
            failure = throwable;
        }
    };

    @Before
    public void startServer() throws Exception {
        server = LibraryServer.start();
        // useLibrary returns the preferences, so the OTK token is set before any download.
        TestSession.useLibrary(server.getUrl(), "norte", "eva").setOtkToken("otk");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aLoansFileIsStoredAndRecordedWithItsProgressTo100() throws Exception {
        File book = new File(AppDirectories.getFullBookDir(), "r1001.epub");
        FileDownloader downloader = new FileDownloader(new ProgressReporter(progress -> percents.add(progress.getPercent())));
        downloader.downloadFromRecord(new DownloadableResource("r1001", book.getPath()), book, callback);
        downloader.start();
        // Waiting for either callback means a failure ends the wait rather than stalling it.
        TestSession.await(() -> done != null || failure != null);

        assertNull(failure);
        // The last progress value reported is 100.
        assertEquals(Integer.valueOf(100), percents.get(percents.size() - 1));
        // Opening the file as a zip and finding a chapter entry shows a real EPUB was written, not
        // just some bytes.
        try (ZipFile epub = new ZipFile(book)) {
            assertNotNull(epub.getEntry("OEBPS/chapter1.xhtml"));
        }
        // The record keeps format EPUB and a size equal to the file on disk, and the downloader is
        // idle afterwards.
        DownloadableResource stored = new DownloadRecorder().find("r1001");
        assertEquals("EPUB", stored.getFormat());
        assertEquals(Files.size(book.toPath()), stored.getFileSize());
        assertFalse(downloader.isDownloading());
    }

    @Test
    public void anHtmlPageInPlaceOfTheFileIsRefused() {
        // Eva has no loan of record 1006: the server answers its sign-in page.
        File book = new File(AppDirectories.getFullBookDir(), "r1006.epub");
        FileDownloader downloader = new FileDownloader(new ProgressReporter(progress -> percents.add(progress.getPercent())));
        downloader.downloadFromRecord(new DownloadableResource("r1006", book.getPath()), book, callback);
        downloader.start();
        TestSession.await(() -> done != null || failure != null);

        // The refused download reports an error, leaves no file at the target path and writes no
        // record.
        assertNotNull(failure);
        assertNull(done);
        assertFalse(book.exists());
        assertNull(new DownloadRecorder().find("r1006"));
    }
}
