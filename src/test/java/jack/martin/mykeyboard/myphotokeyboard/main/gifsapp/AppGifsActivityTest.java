package jack.martin.mykeyboard.myphotokeyboard.main.gifsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static run.Online.run;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import jack.martin.mykeyboard.myphotokeyboard.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import run.Online;
import stubserver.ContentServer;

/** The GIF search: a query typed in the search box shows the matching GIFs and related searches the (Tenor) client gets from the content server. */
@RunWith(RobolectricTestRunner.class)
public class AppGifsActivityTest {
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        server = ContentServer.start(ContentServer.APP_PORT);
        Online.prepare();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void showsResultsForAQuery() throws Exception {
        AppGifsActivity screen = Robolectric.buildActivity(AppGifsActivity.class).setup().get();
        run(2000);
        ((EditText) screen.findViewById(R.id.searchEditText)).setText("blue");
        run(3000);
        RecyclerView results = screen.findViewById(R.id.rvSearchGifs);
        Online.layout(results);

        // The two blue GIFs under the row of related searches.
        assertEquals(3, results.getAdapter().getItemCount());
        run(1000);
        Online.layout(results);
        assertTrue(Online.texts(results).contains("blue square"));
    }
}
