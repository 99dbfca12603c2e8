/*
 * Builds ResultScreen for eight scores out of 30, at and just below each grade bound, and checks
 * the stored percentage, the grade and the label.
 */
package miranda.sean.androiddetechtouch.icawarmytestprepration;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultScreenTest {

    @Before
    public void setUp() {
        TestSupport.resetGlobal();
    }

    @Test
    public void gradeBounds() {
        // With resetGlobal's limit of 30, 24 gives 80 (A), 23 gives 2300/30 = 76 truncated (B),
        // and 14 gives 46 (F).
        int[] correctAnswers = {24, 23, 21, 20, 18, 17, 15, 14};
        int[] percentages = {80, 76, 70, 66, 60, 56, 50, 46};
        String[] grades = {"A", "B", "B", "C", "C", "D", "D", "F"};
        for (int i = 0; i < grades.length; i++) {
            Global.correctAns = correctAnswers[i];
            ResultScreen result = Robolectric.buildActivity(ResultScreen.class).setup().get();
            assertEquals(percentages[i], Global.percentage);
            assertEquals(grades[i], Global.grade);
            assertEquals("Grade:  " + grades[i], result.txtGrade.getText().toString());
        }
    }
}
