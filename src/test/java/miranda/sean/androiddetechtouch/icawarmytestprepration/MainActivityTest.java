/*
 * Opens MainActivity on the served question set and checks the parsed arrays, the name taken from
 * shared preferences and the screen each button starts.
 */
package miranda.sean.androiddetechtouch.icawarmytestprepration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        TestSupport.resetGlobal();
    }

    /**
     * Gathers index i from all seven arrays in the order id, question, option1–4, answer, matching
     * one JSON object.
     */
    private static String[] row(int i) {
        return new String[] {Global.questionIDsArrayGlobal[i], Global.questionArrayGlobal[i],
                Global.option1ArrayGlobal[i], Global.option2ArrayGlobal[i], Global.option3ArrayGlobal[i],
                Global.option4ArrayGlobal[i], Global.answerArrayGlobal[i]};
    }

    @Test
    public void storedSetFillsEveryArrayInOrder() throws Exception {
        TestSupport.menuWithQuestions();
        // The served set has 40 questions, and checking the first and last rows shows that file
        // order is kept.
        assertEquals(40, Global.option4ArrayGlobal.length);
        assertArrayEquals(new String[] {"1", "How many days are in a week?", "Five", "Six", "Seven", "Eight", "Seven"}, row(0));
        assertArrayEquals(new String[] {"40", "What is 1000 divided by 4?", "200", "250", "300", "400", "250"}, row(39));
        // With no saved name, the value from resetGlobal survives as the fallback.
        assertEquals("Candidate Name", Global.studentName);
    }

    @Test
    public void savedNameReachesGlobal() throws Exception {
        // commit writes at once, so the name is stored before the menu reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("candidateName", Context.MODE_PRIVATE)
                .edit().putString("name", "Ann Lee").commit();
        TestSupport.menuWithQuestions();
        assertEquals("Ann Lee", Global.studentName);
    }

    @Test
    public void eachButtonOpensItsScreen() throws Exception {
        MainActivity menu = TestSupport.menuWithQuestions();
        menu.btnPractice.performClick();
        // nextStarted removes each started intent as it reads it, so each click is checked against
        // its own screen.
        TestSupport.nextStarted(Preparation.class);
        menu.btnQuiz.performClick();
        TestSupport.nextStarted(Quiz.class);
        menu.btnSettings.performClick();
        TestSupport.nextStarted(Settings.class);
        // The first three buttons leave the menu open; only Refresh finishes it.
        assertFalse(menu.isFinishing());
        menu.btnRefresh.performClick();
        TestSupport.nextStarted(DownloadingQuestions.class);
        assertTrue(menu.isFinishing());
    }
}
