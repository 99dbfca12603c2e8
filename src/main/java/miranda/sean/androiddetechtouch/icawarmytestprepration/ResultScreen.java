/*
 * Computes the quiz percentage and letter grade from Global's counters, stores both back in Global
 * and shows them with the name and the raw score.
 */
package miranda.sean.androiddetechtouch.icawarmytestprepration;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * Shows the candidate's name, score, percentage and grade once a quiz is over.
 */
public class ResultScreen extends AppCompatActivity {

    TextView txtName, txtResult, txtPercentage, txtGrade;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_screen);

        txtName = (TextView) findViewById(R.id.txtName);
        txtResult = (TextView) findViewById(R.id.txtResult);
        txtPercentage = (TextView) findViewById(R.id.txtPercentage);
        txtGrade = (TextView) findViewById(R.id.txtGrade);

        // Integer division truncates: 21 of 30 gives 2100/30 = 70, and 23 of 30 gives 2300/30 = 76
        // rather than 76.67. A limit of 0 throws ArithmeticException.
        Global.percentage = Global.correctAns * 100 / Global.quizQuestionsLimit;
        Global.grade = findGrade(Global.percentage);

        txtName.setText("" + Global.studentName);
        txtResult.setText("Score:  " + Global.correctAns + "/" + Global.quizQuestionsLimit);
        txtPercentage.setText("Percentage:  " + Global.percentage + "%");
        txtGrade.setText("Grade:  " + Global.grade);
    }

    /**
     * Bands are tested from the top and each lower bound is inclusive: 80 and up is A, 70–79 B,
     * 60–69 C, 50–59 D, and below that F; 76 gives B.
     */
    public String findGrade(int percentage) {
        if (percentage >= 80) {
            return "A";
        } else if (percentage >= 70) {
            return "B";
        } else if (percentage >= 60) {
            return "C";
        } else if (percentage >= 50) {
            return "D";
        } else {
            return "F";
        }
    }
}
