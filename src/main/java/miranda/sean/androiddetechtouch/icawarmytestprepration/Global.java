/*
 * Static state shared between the app's screens: per-question fields, the raw question JSON, and
 * quiz settings and results.
 */
package miranda.sean.androiddetechtouch.icawarmytestprepration;

public class Global {

    /**
     * The per-question arrays are read in parallel, so index n in each of them belongs to the same
     * question.
     */
    public static String[] questionArrayGlobal;
    public static String[] option1ArrayGlobal;
    public static String[] option2ArrayGlobal;
    public static String[] option3ArrayGlobal;
    public static String[] option4ArrayGlobal;
    public static String[] answerArrayGlobal;
    public static String[] questionIDsArrayGlobal;

    public static String jsonQuestionsString;
    public static int correctAns;
    public static int quizQuestionsLimit = 30;//number of questions per exam, 30 by default
    public static int percentage = 0;
    public static String grade;
    public static String studentName = "Candidate Name";

}
