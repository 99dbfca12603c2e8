/*
 * Fetches the question set as text over HTTP on a worker thread, then, back on the UI thread,
 * replaces the stored set in DatabaseHandler, puts it in Global and opens MainActivity. onCreate
 * starts the first download at once. downloadQuestions resets the screen and runs readQuestions
 * off the main thread. It passes the text to saveQuestions, or the exception's text to showError,
 * through runOnUiThread. Retry is hidden while a download runs and shown again only by showError.
 */
package miranda.sean.androiddetechtouch.icawarmytestprepration;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the question set from the questions_url setting, stores it and opens the menu; on a
 * failure it shows the error and offers Retry.
 */
public class DownloadingQuestions extends AppCompatActivity {

    TextView txtStatus;
    Button btnRetry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloading_questions);

        txtStatus = (TextView) findViewById(R.id.txtStatus);
        btnRetry = (Button) findViewById(R.id.btnRetry);

        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry repeats the whole download, which resets the status text and hides the
                // button first.
                downloadQuestions();
            }
        });

        downloadQuestions();
    }

    public void downloadQuestions() {
        txtStatus.setText("Downloading Questions...");
        btnRetry.setVisibility(View.GONE);
        // The URL is read here on the main thread and kept final so the worker thread can use it.
        final String questionsUrl = getString(R.string.questions_url);

        // network work is not allowed on the main thread
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any IOException or runtime error thrown here falls to the catch below.
                    // Results reach the views only through runOnUiThread, because views may be
                    // touched only on the UI thread.
                    final String json = readQuestions(questionsUrl);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            saveQuestions(json);
                        }
                    });
                } catch (final Exception e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Concatenating with "" gives the exception's toString, class name
                            // plus message, e.g. "java.io.IOException: Server answered 500", which
                            // the tests match by substring.
                            showError("" + e);
                        }
                    });
                }
            }
        }).start();
    }

    public String readQuestions(String questionsUrl) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(questionsUrl).openConnection();
        try {
            // Any status other than 200, including 204 or a redirect code, counts as failure, and
            // the message carries the code.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("Server answered " + connection.getResponseCode());
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            StringBuilder json = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine splits on LF, CR or CRLF, and each line is rejoined with '\n', so the
                // result always ends in a newline; JSON parsing ignores that whitespace.
                json.append(line).append('\n');
            }
            reader.close();
            return json.toString();
        } finally {
            // disconnect runs on success and on failure alike, including the non-200 throw above.
            connection.disconnect();
        }
    }

    public void saveQuestions(String json) {
        DatabaseHandler db = new DatabaseHandler(getApplicationContext());
        // The old set is deleted before the insert, so a failed insert leaves no set stored at
        // all.
        db.deleteQuestions();
        if (db.addQuestionsJSON(json) == -1) {
            showError("Sorry, the questions could not be saved");
            return;
        }
        // Global is set only after a successful insert, so the menu parses exactly the text that
        // was stored.
        Global.jsonQuestionsString = json;
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        // Finishing removes this screen from the back stack, so Back from the menu does not return
        // to it.
        finish();
    }

    public void showError(String error) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
        // The status keeps the error after the short toast has faded.
        txtStatus.setText("Sorry error in downloading Questions: " + error);
        btnRetry.setVisibility(View.VISIBLE);
    }
}
