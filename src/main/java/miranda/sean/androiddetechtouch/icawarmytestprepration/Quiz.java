/*
 * Runs a multiple-choice quiz over the shared Global question arrays. It draws random unseen
 * questions until Global.quizQuestionsLimit have been shown, then passes the score to ResultScreen
 * through Global.correctAns. Each question follows a fixed cycle: questionNext shows it with
 * Submit visible, an option tap records the choice, questionSubmit scores it and colours the
 * options, and Next moves on. counter and previousQuestions change together, so the list holds the
 * shown indices in order and its size equals counter, which lets questionPrev step back. Every
 * seventh Next tap tries to show a full-screen ad, and in that case the ad's dismiss callback is
 * what advances the quiz.
 */
package miranda.sean.androiddetechtouch.icawarmytestprepration;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.ArrayList;
import java.util.Random;

public class Quiz extends AppCompatActivity {


    TextView txtQuestion,txtOption1,txtOption2,txtOption3,txtOption4,txtCounter,txtScore,txtAnswer;
    Button btnNext,btnPrev,btnSubmit;

    InterstitialAd interstitial;
    AdView adView;
    Ad adfacebook;
    String afterClosingAd = "0";
    Boolean interstitialAdLoadedOrNot = false;

    /**
     * Indices of the questions shown so far, in the order shown; its size tracks counter.
     */
    ArrayList<Integer> previousQuestions;

    /**
     * Text of the option last tapped, compared against the stored answer on submit.
     */
    String userAns;

    boolean gotDataFromDBorNot = false;

    int i = 0;
    int currentQuestion = 0;
    /**
     * Number of questions shown so far, which is 1 after the first questionNext; it drives the
     * remaining count, the ad interval and the end of the quiz.
     */
    int counter = 0;

    /**
     * True once an option has been tapped for the current question; questionSubmit refuses to
     * score until then.
     */
    boolean ansCheckedOrNot = false;

    /**
     * Running score, copied to Global.correctAns when the quiz ends.
     */
    int correct = 0;

    /**
     * 1 to 4 for the option tapped on the current question, 0 before any tap.
     */
    int clickedPosition = 0;

    /**
     * 1 to 4 for the option matching the stored answer, set by findCorrectAnsPosition before the
     * options are coloured.
     */
    int correctAnsPosition = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_quiz);

        previousQuestions = new ArrayList<Integer>();

        initComponent();
        initiateInterstitialAd();
        initiateNativeBannerAd();

        // Starts loading the interstitial early so one is likely ready by the seventh Next tap.
        interstitial.loadAd();

        // Fewer than 10 stored questions ends the screen with a message instead of starting the
        // quiz; this also keeps generateRandomNo's bound positive.
        if(Global.questionArrayGlobal.length < 10){
            Toast.makeText(this, "Sorry error in fetching Question, Please refresh Questions from menus", Toast.LENGTH_SHORT).show();
            finish();
        }else{
                questionNext();
        }


        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // counter counts shown questions, so this fires on the Next tap after questions 7,
                // 14, 21 and so on. When the ad is ready the quiz does not advance here, because
                // onInterstitialDismissed calls questionNext once the user closes the ad. Without
                // a ready ad a fresh load is started and the quiz moves on without waiting.
                if(counter % 7 == 0){
                    if(interstitial.isAdLoaded()){
                            Log.i("interstitialAd", "ad");
                            interstitial.show();
                    }else{
                        interstitial.loadAd();
                        questionNext();
                    }
                }else{
                    questionNext();
                }
            }
        });

        btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                questionPrev();
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                questionSubmit();
            }
        });

        txtOption1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option handler stores that option's text and position, then clears every
                // highlight before marking the tapped one, so only one option looks selected at a
                // time.
                userAns = Global.option1ArrayGlobal[currentQuestion];
                ansCheckedOrNot = true;
                clickedPosition = 1;
                clearAllClicked();
                txtOption1.setBackgroundResource(R.drawable.question_bg_darkw);
            }
        });

        txtOption2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userAns = Global.option2ArrayGlobal[currentQuestion];
                ansCheckedOrNot = true;
                clickedPosition = 2;
                clearAllClicked();
                txtOption2.setBackgroundResource(R.drawable.question_bg_darkw);
            }
        });

        txtOption3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userAns = Global.option3ArrayGlobal[currentQuestion];
                ansCheckedOrNot = true;
                clickedPosition = 3;
                clearAllClicked();
                txtOption3.setBackgroundResource(R.drawable.question_bg_darkw);
            }
        });

        txtOption4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userAns = Global.option4ArrayGlobal[currentQuestion];
                ansCheckedOrNot = true;
                clickedPosition = 4;
                clearAllClicked();
                txtOption4.setBackgroundResource(R.drawable.question_bg_darkw);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases both ad objects before the activity goes away.
        adView.destroy();
        interstitial.destroy();
        super.onDestroy();
    }

    public void questionNext(){

        // Once the limit has been shown, the next call ends the quiz instead of drawing another
        // question. For example, with a limit of 20 the tap after question 20 sees counter 20 and
        // opens ResultScreen.
        if(counter < Global.quizQuestionsLimit){
            currentQuestion = generateRandomNo();
            // An index already in previousQuestions is rejected and another is drawn by recursing,
            // so no question repeats within one quiz.
            if(!previousQuestions.contains(currentQuestion)){
                ansCheckedOrNot = false;
                // Resets the per-question state: Submit replaces Next, the options become tappable
                // again and lose any colouring from the last answer.
                btnNext.setVisibility(View.GONE);btnSubmit.setVisibility(View.VISIBLE);
                makeOptionsBtnClickableTrue();
                reinstainBackground();
                // Added together with the counter bump so the list size and counter stay equal for
                // questionPrev.
                previousQuestions.add(currentQuestion);
                counter++;
                setValues(currentQuestion);
            }else{
                questionNext();
            }
        }else{
          Global.correctAns = correct;
          startActivity(new Intent(getApplicationContext(),ResultScreen.class));
        }
    }

    public void questionSubmit(){
        if(ansCheckedOrNot){
            // Swaps Submit for Next so each question is scored once, and the options are made
            // untappable below so the answer can't change after scoring.
            btnSubmit.setVisibility(View.GONE);btnNext.setVisibility(View.VISIBLE);
            findCorrectAnsPosition();
            // Counts as correct when the tapped option's trimmed text contains the trimmed stored
            // answer. Both branches colour the options; only the score differs.
            if(userAns.trim().contains(Global.answerArrayGlobal[currentQuestion].trim())){
                correct++;
                setCorrectFalseBGColor();
            }else{
                setCorrectFalseBGColor();
            }
            makeOptionsBtnClickableFalse();
        }else{
            Toast.makeText(this, "Please Select Your ans first", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Steps back by popping the current question; the question before it is shown again and
     * stays as the last entry. Nothing happens on the first question.
     */
    public void questionPrev(){
        if(counter != 1){
            reinstainBackground();
            counter--;
            // counter is the 1-based number of the question now shown, so after the decrement,
            // index counter - 1 is the earlier question and index counter is the one dropped. For
            // example, counter 3 becomes 2, index 1 is shown again and index 2 is removed.
            currentQuestion = previousQuestions.get(counter - 1);
            previousQuestions.remove(counter);
            setValues(currentQuestion);
        }
    }

    public int generateRandomNo(){
        Random rand = new Random();
        // nextInt excludes its bound, so the index runs from 0 to length minus 2. onCreate only
        // calls questionNext when the array holds at least 10 entries, so the bound is positive.
        return rand.nextInt(Global.questionArrayGlobal.length - 1);
    }



    public void initComponent(){
        txtQuestion = (TextView)findViewById(R.id.txtQuestion);
        txtOption1 = (TextView)findViewById(R.id.txtAnswer1);
        txtOption2 = (TextView)findViewById(R.id.txtAnswer2);
        txtOption3 = (TextView)findViewById(R.id.txtAnswer3);
        txtOption4 = (TextView)findViewById(R.id.txtAnswer4);
        txtCounter = (TextView)findViewById(R.id.txtQcounter);
        txtScore = (TextView)findViewById(R.id.txtScore);
        btnNext = (Button)findViewById(R.id.btnNext);btnPrev = (Button)findViewById(R.id.btnPrev);btnSubmit = (Button)findViewById(R.id.btnSubmit);
    }

    public void setValues(int question){
        txtQuestion.setText("Q:  " + Global.questionArrayGlobal[question]);
        txtOption1.setText(Global.option1ArrayGlobal[question]);
        txtOption2.setText(Global.option2ArrayGlobal[question]);
        txtOption3.setText(Global.option3ArrayGlobal[question]);
        txtOption4.setText(Global.option4ArrayGlobal[question]);
        // counter is bumped before this runs, so with a limit of 20 the first question shows
        // "Remaining: 19".
        txtCounter.setText("Remaining:  " + (Global.quizQuestionsLimit - counter));
        // The score is shown out of the full limit, not out of the questions answered so far.
        txtScore.setText("Score:  " + correct + "/" + Global.quizQuestionsLimit);
    }

    /**
     * Restores the plain background on all four options, dropping both the selection highlight and
     * the right/wrong colours.
     */
    public void reinstainBackground(){
        txtOption1.setBackgroundResource(R.drawable.question_bg);
        txtOption2.setBackgroundResource(R.drawable.question_bg);
        txtOption3.setBackgroundResource(R.drawable.question_bg);
        txtOption4.setBackgroundResource(R.drawable.question_bg);
    }

    public void findCorrectAnsPosition(){

        // The checks run in order without else, so if several options contain the answer the last
        // one wins, for example option 4 over option 2.
        if(Global.option1ArrayGlobal[currentQuestion].trim().contains(Global.answerArrayGlobal[currentQuestion].trim())){
            correctAnsPosition = 1;
        }
        if(Global.option2ArrayGlobal[currentQuestion].trim().contains(Global.answerArrayGlobal[currentQuestion].trim())){
            correctAnsPosition = 2;
        }
        if(Global.option3ArrayGlobal[currentQuestion].trim().contains(Global.answerArrayGlobal[currentQuestion].trim())){
            correctAnsPosition = 3;
        }
        if(Global.option4ArrayGlobal[currentQuestion].trim().contains(Global.answerArrayGlobal[currentQuestion].trim())){
            correctAnsPosition = 4;
        }

    }

    public void setCorrectFalseBGColor(){
        // On a wrong pick the tapped option turns red and the correct one green. On a right pick
        // only the correct one, which is also the tapped one, turns green.
        if(correctAnsPosition != clickedPosition){

            if(clickedPosition == 1){
                txtOption1.setBackgroundResource(R.drawable.question_bg_red);
            }else if(clickedPosition == 2){
                txtOption2.setBackgroundResource(R.drawable.question_bg_red);
            }else if(clickedPosition == 3){
                txtOption3.setBackgroundResource(R.drawable.question_bg_red);
            }else  if(clickedPosition == 4){
                txtOption4.setBackgroundResource(R.drawable.question_bg_red);
            }

            if(correctAnsPosition == 1){
                txtOption1.setBackgroundResource(R.drawable.question_bg_green);
            }else if(correctAnsPosition == 2){
                txtOption2.setBackgroundResource(R.drawable.question_bg_green);
            }else if(correctAnsPosition == 3){
                txtOption3.setBackgroundResource(R.drawable.question_bg_green);
            }else  if(correctAnsPosition == 4){
                txtOption4.setBackgroundResource(R.drawable.question_bg_green);
            }

        }else{
            if(correctAnsPosition == 1){
                txtOption1.setBackgroundResource(R.drawable.question_bg_green);
            }else if(correctAnsPosition == 2){
                txtOption2.setBackgroundResource(R.drawable.question_bg_green);
            }else if(correctAnsPosition == 3){
                txtOption3.setBackgroundResource(R.drawable.question_bg_green);
            }else  if(correctAnsPosition == 4){
                txtOption4.setBackgroundResource(R.drawable.question_bg_green);
            }
        }

    }

    public void clearAllClicked(){
        txtOption1.setBackgroundResource(R.drawable.question_bg);
        txtOption2.setBackgroundResource(R.drawable.question_bg);
        txtOption3.setBackgroundResource(R.drawable.question_bg);
        txtOption4.setBackgroundResource(R.drawable.question_bg);
    }

    public void makeOptionsBtnClickableFalse(){
        // Stops the option handlers from firing after submit, so the choice and its colouring stay
        // fixed until the next question.
        txtOption1.setClickable(false);
        txtOption2.setClickable(false);
        txtOption3.setClickable(false);
        txtOption4.setClickable(false);
    }

    public void makeOptionsBtnClickableTrue(){
        // Re-enables tapping for the fresh question that questionNext shows.
        txtOption1.setClickable(true);
        txtOption2.setClickable(true);
        txtOption3.setClickable(true);
        txtOption4.setClickable(true);
    }


    public void initiateNativeBannerAd(){
        // The banner uses the placement id in R.string.facebook_banner and a size 50dp high.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout fb_banner = (LinearLayout) findViewById(R.id.fb_banner);

        // Add the ad view to your activity layout
        fb_banner.addView(adView);

        // Request an ad
        adView.loadAd();
    }
    public void initiateInterstitialAd(){
        // Instantiate an InterstitialAd object.
        interstitial = new InterstitialAd(this, getString(R.string.facebook_interstitial));

        // Listener callbacks for the Interstitial Ad
        interstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e("interstitialAd", "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e("interstitialAd", "Interstitial ad dismissed.");

                // After the ad closes, a new one is requested for the next interval, and
                // questionNext advances the quiz to finish the Next tap that showed the ad.
                interstitialAdLoadedOrNot = false;

                interstitial.loadAd();
                questionNext();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                interstitialAdLoadedOrNot = false;
                // A failed load is retried at once, so isAdLoaded may become true before the next
                // interval.
                interstitial.loadAd();
                Log.e("interstitialAd", "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Only records readiness; the Next handler asks isAdLoaded directly.
                interstitialAdLoadedOrNot = true;
                Log.d("interstitialAd", "Interstitial ad is loaded and ready to be displayed!");

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d("interstitialAd", "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d("interstitialAd", "Interstitial ad impression logged!");
            }
        });

    }
}
