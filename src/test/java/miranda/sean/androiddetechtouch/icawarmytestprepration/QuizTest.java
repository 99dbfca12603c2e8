/*
 * Runs the quiz from the menu. A full 30-question run with 21 right answers must end on
 * ResultScreen showing 21/30, 70% and grade B, with one interstitial shown by the seventh Next. A
 * second test checks that Submit needs a picked option and how a wrong pick is coloured.
 */
package miranda.sean.androiddetechtouch.icawarmytestprepration;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    @Before
    public void setUp() {
        TestSupport.resetGlobal();
    }

    /**
     * Returns the first option whose text equals the current answer (right true) or differs from
     * it (right false). It fails if there is none, e.g. when asking for a wrong option and all
     * four match.
     */
    private static TextView option(Quiz quiz, boolean right) {
        String answer = Global.answerArrayGlobal[quiz.currentQuestion];
        for (TextView option : new TextView[] {quiz.txtOption1, quiz.txtOption2, quiz.txtOption3, quiz.txtOption4}) {
            if (option.getText().toString().equals(answer) == right) {
                return option;
            }
        }
        throw new AssertionError("no such option");
    }

    @Test
    public void wholeQuizEndsOnTheResultScreen() throws Exception {
        Quiz quiz = TestSupport.open(TestSupport.menuWithQuestions().btnQuiz, Quiz.class);
        // Questions 1 to 21 get the right option and 22 to 30 a wrong one, giving 21 correct. Each
        // pass also checks that the counter matches n.
        for (int n = 1; n <= 30; n++) {
            assertEquals(n, quiz.counter);
            option(quiz, n <= 21).performClick();
            quiz.btnSubmit.performClick();
            quiz.btnNext.performClick();
            if (n == 7) {
                // Checked only after the seventh Next, so it shows one ad by then, not the exact
                // step it appeared on.
                assertEquals(1, TestSupport.adsDisplayed());
            }
        }
        // The result screen is built from the intent the quiz started after question 30, as the
        // app would build it.
        ResultScreen result = Robolectric.buildActivity(ResultScreen.class,
                TestSupport.nextStarted(ResultScreen.class)).setup().get();
        assertEquals("Candidate Name", result.txtName.getText().toString());
        assertEquals("Score:  21/30", result.txtResult.getText().toString());
        // 21 * 100 / 30 = 70 exactly, which lands on the lower bound of B.
        assertEquals("Percentage:  70%", result.txtPercentage.getText().toString());
        assertEquals("Grade:  B", result.txtGrade.getText().toString());
    }

    @Test
    public void submitNeedsAPickAndMarksAWrongOne() throws Exception {
        Quiz quiz = TestSupport.open(TestSupport.menuWithQuestions().btnQuiz, Quiz.class);
        quiz.btnSubmit.performClick();
        // With no option picked, Submit only warns and stays visible.
        assertEquals("Please Select Your ans first", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, quiz.btnSubmit.getVisibility());

        TextView wrong = option(quiz, false);
        wrong.performClick();
        // A picked option gets the darkw background before Submit. After Submit a wrong pick turns
        // red, the right option turns green, and correct stays 0.
        assertEquals(R.drawable.question_bg_darkw, TestSupport.background(wrong));
        quiz.btnSubmit.performClick();
        assertEquals(0, quiz.correct);
        assertEquals(R.drawable.question_bg_red, TestSupport.background(wrong));
        assertEquals(R.drawable.question_bg_green, TestSupport.background(option(quiz, true)));

        String first = quiz.txtQuestion.getText().toString();
        // Next then Prev must show the first question again. Picking the right option and
        // submitting on the already answered question is repeated twice, and must raise nothing.
        for (int n = 0; n < 2; n++) {
            quiz.btnNext.performClick();
            quiz.btnPrev.performClick();
            assertEquals(first, quiz.txtQuestion.getText().toString());
            option(quiz, true).performClick();
            quiz.btnSubmit.performClick();
        }
    }
}
