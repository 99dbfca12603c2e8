/*
 * Rebuilds Global's parallel question arrays from the JSON text in Global.jsonQuestionsString and
 * loads the candidate's name from shared preferences, then wires four buttons to other screens. A
 * parse error is only shown as a toast, so the menu still opens with whatever arrays Global then
 * holds. Refresh finishes the menu, since DownloadingQuestions starts a new one when it succeeds.
 */
package miranda.sean.androiddetechtouch.icawarmytestprepration;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Menu: refills Global from the stored question set and the saved name, then opens practice, quiz,
 * settings or a fresh download.
 */
public class MainActivity extends AppCompatActivity {

    Button btnPractice, btnQuiz, btnSettings, btnRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Global's statics are lost when the process restarts, so they are filled again here.
        try {
            fillQuestionArrays();
        } catch (Exception e) {
            // "" + e shows the exception's class and message, and the menu stays usable.
            Toast.makeText(this, "" + e, Toast.LENGTH_SHORT).show();
        }
        // The current Global.studentName is the fallback, so with no saved name it keeps its
        // earlier value.
        Global.studentName = getSharedPreferences("candidateName", MODE_PRIVATE)
                .getString("name", Global.studentName);

        btnPractice = (Button) findViewById(R.id.btnPractice);
        btnQuiz = (Button) findViewById(R.id.btnQuiz);
        btnSettings = (Button) findViewById(R.id.btnSettings);
        btnRefresh = (Button) findViewById(R.id.btnRefresh);

        btnPractice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), Preparation.class));
            }
        });
        btnQuiz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), Quiz.class));
            }
        });
        btnSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), Settings.class));
            }
        });
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the download opens a fresh menu when it is done
                startActivity(new Intent(getApplicationContext(), DownloadingQuestions.class));
                // Only Refresh finishes the menu; the other three buttons leave it below the
                // screen they open.
                finish();
            }
        });
    }

    /**
     * Parses Global.jsonQuestionsString, a JSON array of questions, into the Global arrays in the
     * same order.
     */
    public void fillQuestionArrays() throws Exception {
        // Throws JSONException if the text is not a JSON array; in that case the arrays keep their
        // old contents.
        JSONArray questions = new JSONArray(Global.jsonQuestionsString);
        int count = questions.length();

        // All seven arrays get the same length, so one index i names one question across all of
        // them.
        Global.questionIDsArrayGlobal = new String[count];
        Global.questionArrayGlobal = new String[count];
        Global.option1ArrayGlobal = new String[count];
        Global.option2ArrayGlobal = new String[count];
        Global.option3ArrayGlobal = new String[count];
        Global.option4ArrayGlobal = new String[count];
        Global.answerArrayGlobal = new String[count];

        for (int i = 0; i < count; i++) {
            // Each element must be an object with all seven keys. getString throws on a missing
            // key and turns a number into text, e.g. an id of 1 becomes "1". A throw midway leaves
            // the earlier indexes filled and the later ones null.
            JSONObject question = questions.getJSONObject(i);
            Global.questionIDsArrayGlobal[i] = question.getString("id");
            Global.questionArrayGlobal[i] = question.getString("question");
            Global.option1ArrayGlobal[i] = question.getString("option1");
            Global.option2ArrayGlobal[i] = question.getString("option2");
            Global.option3ArrayGlobal[i] = question.getString("option3");
            Global.option4ArrayGlobal[i] = question.getString("option4");
            Global.answerArrayGlobal[i] = question.getString("answer");
        }
    }
}
