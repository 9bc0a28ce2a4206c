/*
 * Robolectric test for the e-book reader against a local library server. Setup downloads the
 * patron's first loan to r1001.epub in the full-book directory and waits for the download
 * callback. The open helper launches the reader through ReaderLauncher from a host activity,
 * checks the request code, and builds the reader from the intent sent. The test reads the first
 * page and enlarges the text from the font popup. It then closes the reader, checks that the
 * statistics service counted the reading, and reopens to find the larger size kept.
 */
package velvitro.reader.reader.base.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import app.core.stats.model.EbookStatistics;
import app.databinding.download.manager.data.DownloadableResource;
import app.stats.service.StatisticsService;
import core.app.library.model.book.Book;
import es.velvitro.mirasur.R;
import es.velvitro.mirasur.TestSession;
import readerengine.BookView;
import server.LibraryServer;
import velvitro.reader.library.model.network.LibraryServices;
import velvitro.reader.main.view.constants.ActivityRequestCodes;
import velvitro.reader.reader.base.view.launcher.ReaderLauncher;
import velvitro.reader.utils.AppDirectories;
import velvitro.reader.utils.network.RetrofitFactory;
import velvitro.reader.utils.network.download.DownloadCallback;
import velvitro.reader.utils.network.download.FileDownloader;

@RunWith(RobolectricTestRunner.class)
public class ReaderActivityTest {

    private LibraryServer server;
    private Book book;
    /**
     * One fixed path serves as both the download target and the file the launcher opens.
     */
    private final File file = new File(AppDirectories.getFullBookDir(), "r1001.epub");
    private boolean downloaded;

    @Before
    public void downloadTheLoan() throws Exception {
        server = LibraryServer.start();
        TestSession.useLibrary(server.getUrl(), "norte", "eva").setOtkToken("otk");
        // The first loan is taken unchecked, so the server's loan order decides which book is
        // read; the file name stays r1001.epub either way.
        book = RetrofitFactory.getInstance().getDefaultRetrofit().create(LibraryServices.class)
                .getLoans("eva").toBlocking().value().get(0);
        FileDownloader downloader = new FileDownloader(null);
        downloader.downloadFromRecord(new DownloadableResource(book.getResourceId(), file.getPath()), file, new DownloadCallback() {
            @Override
            public void onSuccess(DownloadableResource resource) {
                downloaded = true;
            }

            @Override
            public void onError(Throwable throwable) {
                throw new AssertionError(throwable);
            }
        });
        downloader.start();
        TestSession.await(() -> downloaded);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private ActivityController<ReaderActivity> open() {
        AppCompatActivity library = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        new ReaderLauncher(library, book, file.getPath()).launch();
        ShadowActivity.IntentForResult sent = shadowOf(library).getNextStartedActivityForResult();
        // The intent is used only after the request code is confirmed as REQUEST_READER.
        assertEquals(ActivityRequestCodes.REQUEST_READER, sent.requestCode);
        return Robolectric.buildActivity(ReaderActivity.class, sent.intent).setup();
    }

    @Test
    public void theReaderShowsTheDownloadedBookKeepsALargerTextSizeAndCountsTheRead() {
        ActivityController<ReaderActivity> reader = open();
        BookView page = reader.get().findViewById(R.id.reader_book);
        assertTrue(page.getText().toString().startsWith("La ciudad y los perros"));
        float size = page.getTextSize();

        reader.get().findViewById(R.id.reader_font).performClick();
        // The font button shows a PopupWindow, and the shadow application returns the most recent
        // one.
        PopupWindow fonts = shadowOf(reader.get().getApplication()).getLatestPopupWindow();
        assertTrue(fonts.isShowing());
        fonts.getContentView().findViewById(R.id.font_up).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        float larger = page.getTextSize();
        assertTrue(larger > size);
        // The reader is destroyed before the statistics are read. The await polls until statistics
        // for the patron exist.
        reader.pause().stop().destroy();
        StatisticsService statistics = KoinJavaComponent.get(StatisticsService.class);
        // firstOrDefault(null) yields null instead of throwing while no statistics are there yet,
        // so the poll can keep retrying.
        TestSession.await(() -> statistics.getEbookStatistics("eva").toBlocking().firstOrDefault(null) != null);
        EbookStatistics read = statistics.getEbookStatistics("eva").toBlocking().first();
        assertEquals(1, read.getTotalEBooks());
        assertEquals(1, read.getPagesRead());
        // The record id is stored without the r prefix of the resource id.
        assertEquals("1001", read.getRecordId());

        BookView reopened = open().get().findViewById(R.id.reader_book);
        // A freshly opened reader showing the larger size, within a 0.01 float tolerance, means
        // the change was stored.
        assertEquals(larger, reopened.getTextSize(), 0.01);
    }
}
