/*
 * Opens practice mode from the menu. Checks that only the option matching the answer is green,
 * that Next and Prev move between questions, and that one interstitial appears on the step past
 * counter 10. A set shorter than ten questions must close the screen with an error toast.
 */
package miranda.sean.androiddetechtouch.icawarmytestprepration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PreparationTest {

    @Before
    public void setUp() {
        TestSupport.resetGlobal();
    }

    @Test
    public void practiceShowsAnswersAndMovesOnPastTheAd() throws Exception {
        MainActivity menu = TestSupport.menuWithQuestions();
        Preparation practice = TestSupport.open(menu.btnPractice, Preparation.class);
        String first = practice.txtQuestion.getText().toString();
        // The expected answer is read from Global.answerArrayGlobal at the screen's
        // currentQuestion index.
        String answer = Global.answerArrayGlobal[practice.currentQuestion];
        for (TextView option : new TextView[] {practice.txtOption1, practice.txtOption2, practice.txtOption3, practice.txtOption4}) {
            // The option whose text equals the answer must have the green background, and every
            // other option the plain one.
            assertEquals(option.getText().toString().equals(answer) ? R.drawable.question_bg_green : R.drawable.question_bg,
                    TestSupport.background(option));
        }

        practice.btnNext.performClick();
        assertEquals("Q. No: 2", practice.txtCounter.getText().toString());
        // After Next the label reads 2 and the text differs; Prev must bring back the first
        // question, and a second Next/Prev pair must too.
        assertNotEquals(first, practice.txtQuestion.getText().toString());
        practice.btnPrev.performClick();
        assertEquals(first, practice.txtQuestion.getText().toString());
        practice.btnNext.performClick();
        practice.btnPrev.performClick();
        assertEquals(first, practice.txtQuestion.getText().toString());

        // Steps up to counter 10 with no ad shown; the next Next shows exactly one ad and still
        // moves the counter to 11.
        while (practice.counter < 10) {
            practice.btnNext.performClick();
        }
        assertEquals(0, TestSupport.adsDisplayed());
        practice.btnNext.performClick();
        assertEquals(1, TestSupport.adsDisplayed());
        assertEquals(11, practice.counter);
    }

    @Test
    public void fewerThanTenQuestionsCloseThePractice() throws Exception {
        TestSupport.menuWithQuestions();
        // Only the question array is cut to 9 entries, while the other arrays keep 40, yet the
        // screen must still finish with the error toast.
        Global.questionArrayGlobal = Arrays.copyOf(Global.questionArrayGlobal, 9);
        // Built directly rather than from a menu click, so Preparation reads the shortened array.
        Preparation practice = Robolectric.buildActivity(Preparation.class).setup().get();
        assertTrue(practice.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Sorry error in fetching Question"));
    }
}
