/*
 * Runs the sparkle and animation list screens against a local content server started before each
 * test and stopped after it. The sparkle test checks the three-tile list, downloads the tapped
 * sparkle and checks its saved path. It then opens a keyboard that must show the sparkle layer,
 * and taps the first tile to clear the path and hide that layer. The animation test taps the
 * second tile, opens a keyboard and checks that the animation view and every ancestor up to the
 * input view are visible, with ten laid-out frames from the downloaded folder.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.sparkleapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static run.Online.run;

import android.animation.ValueAnimator;
import android.content.SharedPreferences;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.io.File;

import jack.martin.mykeyboard.myphotokeyboard.R;
import jack.martin.mykeyboard.myphotokeyboard.main.allview.MySimAnimView;
import jack.martin.mykeyboard.myphotokeyboard.main.animationapp.AppAnimationListActivity;
import jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appinputmethod.views.MyAppInputView;
import jack.martin.mykeyboard.myphotokeyboard.main.onlinedataapp.OnlineDataPaths;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import prefs.PrefsHelper;
import run.ImeHost;
import run.Online;
import stubserver.ContentServer;

/** The sparkle and animation lists: the "none" tile, then the content server's decorations; a tapped one downloads and shows on a keyboard opened afterwards. */
@RunWith(RobolectricTestRunner.class)
public class AppSparkleListActivityTest {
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
    public void listsSparklesAndTheTappedOneBecomesTheKeyboards() throws Exception {
        AppSparkleListActivity screen = Robolectric.buildActivity(AppSparkleListActivity.class).setup().get();
        run(3000);
        Online.layout(screen.recyclerView);
        // Three tiles: the fixed first tile plus two from the server, with Glow at index 1.
        assertEquals(3, screen.recyclerView.getAdapter().getItemCount());
        assertEquals("Glow", screen.visibleSparkles.get(1).name);

        screen.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.sparkleImage).performClick();
        run(3000);
        File sparkle = new File(OnlineDataPaths.getSparkleFilePath(), "glow.png");
        assertTrue(sparkle.isFile());
        SharedPreferences prefs = PrefsHelper.getPrefs(screen);
        // The preference holds the full file path of the downloaded image, not just its name.
        assertEquals(sparkle.getPath(), prefs.getString("sparkle_path", null));
        // A keyboard opened afterwards shows it. Animations off: its sparkles twinkle without end, which the
        // host's frame clock would follow without end.
        ValueAnimator.setDurationScale(0f);
        // Only the constructor is needed; the keyboard it opens reads the saved path on its own.
        new ImeHost();
        assertEquals(View.VISIBLE, MyAppInputView.sparkleLayout.getVisibility());
        assertNotNull(MyAppInputView.sparkleImage.getDrawable());

        // The first tile turns sparkles off.
        screen.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sparkleImage).performClick();
        assertEquals("", prefs.getString("sparkle_path", null));
        // The open keyboard's layer hides right after the tap, without being reopened.
        assertEquals(View.GONE, MyAppInputView.sparkleLayout.getVisibility());
    }

    @Test
    public void theTappedAnimationsFramesShowOverTheKeys() throws Exception {
        AppAnimationListActivity screen = Robolectric.buildActivity(AppAnimationListActivity.class).setup().get();
        run(3000);
        Online.layout(screen.recyclerView);
        assertEquals("Bubbles", screen.visibleAnimations.get(1).name);
        screen.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_image).performClick();
        run(3000);

        ImeHost keyboard = new ImeHost();
        MySimAnimView frames = MyAppInputView.simAnimView;
        // Every view from the animation view up to the input view must be visible; a single hidden
        // ancestor would keep the frames off screen.
        for (View view = frames; view != keyboard.input; view = (View) view.getParent()) {
            assertEquals("shown with its layer", View.VISIBLE, view.getVisibility());
        }
        // Ten frames of the downloaded animation, each laid out over the keys.
        assertTrue(frames.getPath().endsWith("/Bubbles"));
        // One child view per frame, ten for this pack, and the first must have a non-zero width
        // once laid out.
        assertEquals(10, frames.getChildCount());
        assertTrue(frames.getHeight() > 0 && frames.getChildAt(0).getWidth() > 0);
    }
}
