package velvitro.reader.findaway.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import es.velvitro.mirasur.R;
import es.velvitro.mirasur.TestSession;
import server.LibraryServer;
import velvitro.reader.findaway.view.player.AudiobookPlayer;

@RunWith(RobolectricTestRunner.class)
public class FindawayActivityTest {

    @Test
    public void loadsTheAudiobooksChaptersAndNextChapterAdvances() throws Exception {
        LibraryServer server = LibraryServer.start();
        try {
            TestSession.useLibrary(server.getUrl(), "norte", "eva");
            AppCompatActivity library = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            new AudiobookPlayer(library, "fw7001").launch();
            FindawayActivity player = Robolectric.buildActivity(FindawayActivity.class,
                    shadowOf(library).getNextStartedActivityForResult().intent).setup().get();
            TextView chapter = player.findViewById(R.id.chapter_name);
            TestSession.await(() -> "Chapter 1".contentEquals(chapter.getText()));
            assertEquals("Marianela", ((TextView) player.findViewById(R.id.title_name)).getText().toString());

            player.findViewById(R.id.content_chapters).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView list = (RecyclerView) ((FrameLayout) player.findViewById(R.id.exo_overlay_view)).getChildAt(0);
            assertEquals(3, list.getAdapter().getItemCount());

            player.findViewById(R.id.controller_next).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Chapter 2", chapter.getText().toString());
        } finally {
            server.stop();
        }
    }
}
