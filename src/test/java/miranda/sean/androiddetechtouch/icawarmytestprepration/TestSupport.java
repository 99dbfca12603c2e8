/*
 * Static helpers shared by the tests. They run an HTTP server on localhost that answers
 * /questions.json with stubs/questions.json and a chosen status. They also reset every Global
 * field the app reads, build the menu, follow the intent a click starts, poll the main looper for
 * work on other threads, count logged ads and read a view's background resource. startServer must
 * be paired with stopServer, as the teardowns do, so the next start can bind the port again.
 */
package miranda.sean.androiddetechtouch.icawarmytestprepration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Shared by the tests: the question-server stand-in, Global's reset and screen hand-overs. */
class TestSupport {

    /**
     * Null when no server runs; stopServer checks it, so a test that stops the server before its
     * teardown does no harm.
     */
    static HttpServer server;

    /** Serves stubs/questions.json on localhost:8080, answering with the given status. */
    static void startServer(final int status) throws Exception {
        // The body is read once and sent whatever the status, so a 500 answer still carries the
        // JSON; DownloadingQuestions rejects it by code alone.
        final byte[] json = questionsJson().getBytes("UTF-8");
        // Backlog 0 leaves the system default, and creating the server fails if another still
        // holds the port.
        server = HttpServer.create(new InetSocketAddress("localhost", 8080), 0);
        server.createContext("/questions.json", exchange -> {
            // Passing the byte length sets a fixed Content-Length for the body.
            exchange.sendResponseHeaders(status, json.length);
            exchange.getResponseBody().write(json);
            exchange.close();
        });
        server.start();
    }

    static void stopServer() {
        if (server != null) {
            // stop(0) closes at once without waiting for exchanges still in progress.
            server.stop(0);
            server = null;
        }
    }

    static String questionsJson() throws Exception {
        // The relative path is resolved against the test run's working directory, and the bytes
        // are decoded as UTF-8.
        return new String(Files.readAllBytes(Paths.get("stubs/questions.json")), "UTF-8");
    }

    static void resetGlobal() {
        Global.questionArrayGlobal = null;
        Global.option1ArrayGlobal = null;
        Global.option2ArrayGlobal = null;
        Global.option3ArrayGlobal = null;
        Global.option4ArrayGlobal = null;
        Global.answerArrayGlobal = null;
        Global.questionIDsArrayGlobal = null;
        Global.jsonQuestionsString = null;
        Global.correctAns = 0;
        // The quiz and result tests count on a quiz of 30 questions, and ResultScreen divides by
        // this value.
        Global.quizQuestionsLimit = 30;
        Global.percentage = 0;
        Global.grade = null;
        // The name the menu keeps when no name is saved.
        Global.studentName = "Candidate Name";
    }

    /** The menu, opened on the served question set as the download leaves it. */
    static MainActivity menuWithQuestions() throws Exception {
        // Sets the text as a successful download would, without the network, before MainActivity's
        // onCreate parses it.
        Global.jsonQuestionsString = questionsJson();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Clicks a menu button and opens the screen it starts. */
    static <T extends Activity> T open(View button, Class<T> screen) {
        button.performClick();
        // Builds the screen from the intent the click started, so any extras in it reach the
        // screen.
        return Robolectric.buildActivity(screen, nextStarted(screen)).setup().get();
    }

    static Intent nextStarted(Class<?> screen) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Fails unless the next started intent targets the given class. getNextStartedActivity
        // also removes it, so calls read intents in order; with none started, next is null and
        // this throws NullPointerException.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Runs the main looper until the condition holds, for work done on another thread. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 100 times with 100 ms sleeps, about ten seconds. Idling the main looper
        // runs the tasks other threads post with runOnUiThread. On time-out it returns quietly and
        // leaves the caller's checks to fail.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static long adsDisplayed() {
        // Counts the log entries Robolectric captured under the tag "interstitialAd" whose message
        // is exactly "Interstitial ad displayed.".
        return ShadowLog.getLogsForTag("interstitialAd").stream()
                .filter(log -> log.msg.equals("Interstitial ad displayed.")).count();
    }

    static int background(View view) {
        // Gives the drawable resource id the background was created from, for comparison with
        // R.drawable values.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }
}
