/*
 * Checks that Settings saves the typed name under "name" in the "candidateName" preferences and in
 * Global, and finishes after saving. It must show the saved name when opened again, and store an
 * empty entry as "" rather than keep the old name.
 */
package miranda.sean.androiddetechtouch.icawarmytestprepration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void setUp() {
        TestSupport.resetGlobal();
    }

    private Settings saveName(String name) {
        // Types the name and presses Enter, then returns the screen so the caller can check that
        // it finished.
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        settings.edCandidateNameSettings.setText(name);
        settings.btnEnterSettings.performClick();
        return settings;
    }

    private String savedName() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("candidateName", Context.MODE_PRIVATE).getString("name", null);
    }

    @Test
    public void savedNameIsKeptAndShownAgain() {
        assertTrue(saveName("Ann Lee").isFinishing());
        assertEquals("Ann Lee", savedName());
        assertEquals("Ann Lee", Global.studentName);

        // Resetting Global first shows that the field is filled from the preferences, not from
        // Global.studentName.
        TestSupport.resetGlobal();
        Settings again = Robolectric.buildActivity(Settings.class).setup().get();
        assertEquals("Ann Lee", again.edCandidateNameSettings.getText().toString());

        saveName("");
        assertEquals("", savedName());
        // An empty entry is saved as it is, so both stores hold "".
        assertEquals("", Global.studentName);
    }
}
