/*
 * Launches Splash and runs one second of main-looper time, then checks where it goes. With nothing
 * stored it opens DownloadingQuestions, whose download from the started server ends in a menu
 * holding 40 parsed questions. With a set already stored it opens MainActivity directly.
 */
package miranda.sean.androiddetechtouch.icawarmytestprepration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Also the README's start: the app from its launcher, through the download, to the menu. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Before
    public void setUp() {
        TestSupport.resetGlobal();
    }

    @After
    public void tearDown() {
        TestSupport.stopServer();
    }

    private Splash splashAfterDelay() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Advances the paused main looper's clock by one second and runs everything due by then,
        // then requires Splash to have finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(splash.isFinishing());
        return splash;
    }

    @Test
    public void emptyStoreDownloadsThenOpensTheMenu() throws Exception {
        TestSupport.startServer(200);
        splashAfterDelay();
        // Built from the intent Splash started, so its onCreate begins the download from the
        // server started above.
        final DownloadingQuestions download = Robolectric.buildActivity(DownloadingQuestions.class,
                TestSupport.nextStarted(DownloadingQuestions.class)).setup().get();

        TestSupport.waitFor(() -> download.isFinishing());
        // Built from the intent the download started; its onCreate parses Global's text into the
        // arrays checked below.
        Robolectric.buildActivity(MainActivity.class, TestSupport.nextStarted(MainActivity.class)).setup();
        assertEquals(40, Global.questionArrayGlobal.length);
        assertEquals(TestSupport.questionsJson(), Global.jsonQuestionsString);
    }

    @Test
    public void storedSetOpensTheMenu() throws Exception {
        // The set is stored directly and no server is started, so reaching MainActivity shows that
        // Splash skips the download when a set is stored.
        new DatabaseHandler(RuntimeEnvironment.getApplication()).addQuestionsJSON(TestSupport.questionsJson());
        splashAfterDelay();
        TestSupport.nextStarted(MainActivity.class);
    }
}
