/*
 * Edits the candidate name. On open it loads the saved name from the "candidateName" preferences
 * file into Global.studentName, falling back to "Candidate Name", and shows it in the text field.
 * The button writes the typed text to both the preferences file and Global.studentName, then
 * closes the screen.
 */
package miranda.sean.androiddetechtouch.icawarmytestprepration;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class Settings extends AppCompatActivity {

    EditText edCandidateNameSettings;
    Button btnEnterSettings;

    private String defaultUserName = "Candidate Name";
    /**
     * Name of the SharedPreferences file; the value itself sits under the key "name".
     */
    private String MY_PREFS_NAME = "candidateName";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings);

        try {

            edCandidateNameSettings = (EditText) findViewById(R.id.edCandidateName);
            btnEnterSettings = (Button) findViewById(R.id.btnEnterSettings);

            // Must run before the setText below, which reads the Global.studentName this call
            // fills in.
            retrieveDataPreference();

            edCandidateNameSettings.setText("" + Global.studentName);

        }catch (Exception e){
            // Any failure while binding views or reading preferences is shown as a toast instead
            // of ending the activity.
            Toast.makeText(this, ""+e, Toast.LENGTH_SHORT).show();
        }

        btnEnterSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (edCandidateNameSettings.getText() != null) {
                    // Saving to both places keeps the name across restarts and makes it visible to
                    // other screens at once.
                    setDataToPreferences(edCandidateNameSettings.getText().toString());
                    Global.studentName = edCandidateNameSettings.getText().toString();
                    Toast.makeText(Settings.this, "Name Saved", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });
    }



    public void setDataToPreferences(String name) {

        SharedPreferences.Editor editor = getSharedPreferences(MY_PREFS_NAME,
                MODE_PRIVATE).edit();
        editor.putString("name", name);
        // apply writes in the background, so the finish call after the save doesn't wait on disk.
        editor.apply();
    }

    public void retrieveDataPreference( ) {

        SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME,
                MODE_PRIVATE);
        String restoredText = prefs.getString("name", null);
        // A null read means no name was ever saved, which falls back to defaultUserName.
        if (restoredText != null) {
            Global.studentName = prefs.getString("name", defaultUserName);
        }else{
            Global.studentName = defaultUserName;
        }

    }
}
