/*
 * Drives DownloadingQuestions through a refused connection, an HTTP 500 answer and then a 200
 * answer. Each failure must show its message in both the toast and the status and store nothing.
 * Success must store the served set and open MainActivity.
 */
package miranda.sean.androiddetechtouch.icawarmytestprepration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DownloadingQuestionsTest {

    @Before
    public void setUp() {
        TestSupport.resetGlobal();
    }

    @After
    public void tearDown() {
        TestSupport.stopServer();
    }

    private void assertFailed(final DownloadingQuestions download, String error) throws Exception {
        // Waits for showError to make Retry visible, since the download runs on its own thread.
        // waitFor gives up after about ten seconds, and the checks below then fail.
        TestSupport.waitFor(() -> download.btnRetry.getVisibility() == View.VISIBLE);
        assertTrue(ShadowToast.getTextOfLatestToast().contains(error));
        assertTrue(download.txtStatus.getText().toString().contains(error));
        assertFalse(new DatabaseHandler(RuntimeEnvironment.getApplication()).getQuestionsJSON());
    }

    @Test
    public void failureShowsTheErrorStoresNothingAndRetryDownloads() throws Exception {
        final DownloadingQuestions download = Robolectric.buildActivity(DownloadingQuestions.class).setup().get();
        // No server is running yet, so the download onCreate started fails to connect.
        assertFailed(download, "Connection refused");

        TestSupport.startServer(500);
        download.btnRetry.performClick();
        assertFailed(download, "Server answered 500");

        // The 500 server is stopped first so the 200 server can bind the same port.
        TestSupport.stopServer();
        TestSupport.startServer(200);
        download.btnRetry.performClick();
        // isFinishing turns true only once saveQuestions has stored the set and started the menu.
        TestSupport.waitFor(() -> download.isFinishing());
        TestSupport.nextStarted(MainActivity.class);
        assertTrue(new DatabaseHandler(RuntimeEnvironment.getApplication()).getQuestionsJSON());
        assertEquals(TestSupport.questionsJson(), Global.jsonQuestionsString);
    }
}
