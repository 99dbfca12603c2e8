/*
 * Study screen that shows questions from the shared Global arrays in random order, with the answer
 * option already highlighted in green, plus a banner and an interstitial ad. Next picks an index
 * not yet in previousQuestions and appends it, Prev steps back through that history, and counter
 * tracks the position on screen. On every tenth question, Next may show the interstitial instead
 * of advancing, and the dismissal callback then calls questionNext. The Global arrays must be
 * filled with at least ten questions before the activity starts.
 */
package miranda.sean.androiddetechtouch.icawarmytestprepration;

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

public class Preparation extends AppCompatActivity {


    TextView txtQuestion, txtOption1, txtOption2, txtOption3, txtOption4, txtAnswer, txtCounter;
    Button btnNext, btnPrev;
    InterstitialAd interstitial;
    AdView adView;
    Ad adfacebook;

    /**
     * Question indices in the order they were shown. Its size always equals counter, and it holds
     * no duplicates because questionNext adds only unseen indices.
     */
    ArrayList<Integer> previousQuestions;
    boolean gotDataFromDBorNot = false;
    int i = 0;
    int currentQuestion = 0;
    /**
     * One-based number of the question on screen, shown in txtCounter; it is 0 until the first
     * questionNext.
     */
    int counter = 0;


    String afterClosingAd = "0";
    /**
     * Set by the interstitial listener: true after a load, false after a dismissal or an error.
     */
    Boolean interstitialAdLoadedOrNot = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_preparation);


        // The interstitial must be created here before loadAd is called on it below. The banner
        // needs the layout set above because it looks up its container by id.
        initiateInterstitialAd();
        initiateNativeBannerAd();

        interstitial.loadAd();
        previousQuestions = new ArrayList<>();

        initComponent();

        // With fewer than ten loaded questions the screen closes with a message instead of showing
        // one.
        if (Global.questionArrayGlobal.length < 10) {
            Toast.makeText(this, "Sorry error in fetching Question, Please refresh Questions from menus", Toast.LENGTH_SHORT).show();
            this.finish();
        } else {
            questionNext();
        }


        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked here as well so that no ad is shown once every selectable question has
                // been seen.
                if (previousQuestions.size() == Global.questionArrayGlobal.length - 1) {
                    Toast.makeText(Preparation.this, "You are out of questions limit, Please refresh Questions from menu to Load more questions", Toast.LENGTH_SHORT).show();
                } else {
                    // every tenth question an interstitial is shown if available
                    if (counter % 10 == 0) {
                        // When the ad is shown the question does not change yet, because
                        // onInterstitialDismissed advances it. If no ad is ready, a new load
                        // starts and the question advances at once.
                        if (interstitial.isAdLoaded()) {
                            Log.i("interstitialAd", "ad");
                            interstitial.show();

                        } else {
                            interstitial.loadAd();
                            questionNext();
                        }
                    } else {
                        questionNext();
                    }
                }
            }
        });
        btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                questionPrev();
            }
        });
    }

    @Override
    protected void onDestroy() {
        adView.destroy();
        interstitial.destroy();
        super.onDestroy();
    }

    public void questionNext() {
        // Indices come only from 0 to length - 2, so length - 1 distinct ones exist. Once the
        // history holds that many, no unseen index is left and the retry below could never
        // succeed, so it stops here. Example: with 12 questions, after 11 have been shown every
        // further Next is refused.
        if (previousQuestions.size() == Global.questionArrayGlobal.length - 1) {
            Toast.makeText(Preparation.this, "You are out of questions limit, Please refresh Questions from menu to Load more questions", Toast.LENGTH_SHORT).show();
        } else {
            currentQuestion = generateRandomNo();

            // Each retry draws a fresh random index, so when few unseen indices are left this can
            // recurse several times before one is found.
            if (!previousQuestions.contains(currentQuestion)) {
                reinstainBackground();
                previousQuestions.add(currentQuestion);

                ++counter;

                setValues(currentQuestion);
            } else {
                // already shown, pick another one
                questionNext();
            }
        }
    }

    public void questionPrev() {
        // The first question has no earlier entry, so Prev does nothing there. Example: counter 3
        // with history [7, 2, 9] becomes counter 2, shows question 2 from list position 1, and
        // removes list position 2 (question 9), leaving [7, 2]; because counter is an int, remove
        // works by position.
        if (counter == 1) {
            return;
        } else {
            reinstainBackground();
            counter--;
            // Shows the history entry at the new counter position and drops the question being
            // left from previousQuestions, so questionNext can pick it again.
            currentQuestion = previousQuestions.get(counter - 1);
            previousQuestions.remove(counter);
            setValues(currentQuestion);
        }
    }

    public int generateRandomNo() {
        // The bound is length - 1, so results run from 0 to length - 2 and the last array entry is
        // never picked. The limit in questionNext relies on this count.
        Random rand = new Random();

        return rand.nextInt(Global.questionArrayGlobal.length - 1);
    }

    public void initComponent() {
        // Must run after setContentView, since every view is looked up in the inflated layout.
        txtQuestion = (TextView) findViewById(R.id.txtQuestion);
        txtOption1 = (TextView) findViewById(R.id.txtAnswer1);
        txtOption2 = (TextView) findViewById(R.id.txtAnswer2);
        txtOption3 = (TextView) findViewById(R.id.txtAnswer3);
        txtOption4 = (TextView) findViewById(R.id.txtAnswer4);
        txtCounter = (TextView) findViewById(R.id.txtQcounter);

        btnNext = (Button) findViewById(R.id.btnNext);
        btnPrev = (Button) findViewById(R.id.btnPrev);
    }

    public void setValues(int question) {

        // highlight the option that holds the answer
        if (Global.option1ArrayGlobal[question].trim().contains(Global.answerArrayGlobal[question].trim())) {
            txtOption1.setBackgroundResource(R.drawable.question_bg_green);
        } else if (Global.option2ArrayGlobal[question].trim().contains(Global.answerArrayGlobal[question].trim())) {
            txtOption2.setBackgroundResource(R.drawable.question_bg_green);
        } else if (Global.option3ArrayGlobal[question].trim().contains(Global.answerArrayGlobal[question].trim())) {
            txtOption3.setBackgroundResource(R.drawable.question_bg_green);
        } else if (Global.option4ArrayGlobal[question].trim().contains(Global.answerArrayGlobal[question].trim())) {
            txtOption4.setBackgroundResource(R.drawable.question_bg_green);
        }

        txtQuestion.setText("Q:  " + Global.questionArrayGlobal[question]);
        txtOption1.setText(Global.option1ArrayGlobal[question]);
        txtOption2.setText(Global.option2ArrayGlobal[question]);
        txtOption3.setText(Global.option3ArrayGlobal[question]);
        txtOption4.setText(Global.option4ArrayGlobal[question]);

        // The caller has already updated counter before this runs, so the label shows the new
        // position.
        txtCounter.setText("Q. No: " + counter);


    }

    /**
     * Same highlighting and text as setValues; only the spacing in the counter label differs.
     */
    public void setValues3(int question) {

        if (Global.option1ArrayGlobal[question].trim().contains(Global.answerArrayGlobal[question].trim())) {
            txtOption1.setBackgroundResource(R.drawable.question_bg_green);
        } else if (Global.option2ArrayGlobal[question].trim().contains(Global.answerArrayGlobal[question].trim())) {
            txtOption2.setBackgroundResource(R.drawable.question_bg_green);
        } else if (Global.option3ArrayGlobal[question].trim().contains(Global.answerArrayGlobal[question].trim())) {
            txtOption3.setBackgroundResource(R.drawable.question_bg_green);
        } else if (Global.option4ArrayGlobal[question].trim().contains(Global.answerArrayGlobal[question].trim())) {
            txtOption4.setBackgroundResource(R.drawable.question_bg_green);
        }

        txtQuestion.setText("Q:  " + Global.questionArrayGlobal[question]);
        txtOption1.setText(Global.option1ArrayGlobal[question]);
        txtOption2.setText(Global.option2ArrayGlobal[question]);
        txtOption3.setText(Global.option3ArrayGlobal[question]);
        txtOption4.setText(Global.option4ArrayGlobal[question]);
        txtCounter.setText("Q. No:  " + counter);
    }

    /**
     * Another copy of setValues whose counter label uses different spacing.
     */
    public void setValues33(int question) {

        if (Global.option1ArrayGlobal[question].trim().contains(Global.answerArrayGlobal[question].trim())) {
            txtOption1.setBackgroundResource(R.drawable.question_bg_green);
        } else if (Global.option2ArrayGlobal[question].trim().contains(Global.answerArrayGlobal[question].trim())) {
            txtOption2.setBackgroundResource(R.drawable.question_bg_green);
        } else if (Global.option3ArrayGlobal[question].trim().contains(Global.answerArrayGlobal[question].trim())) {
            txtOption3.setBackgroundResource(R.drawable.question_bg_green);
        } else if (Global.option4ArrayGlobal[question].trim().contains(Global.answerArrayGlobal[question].trim())) {
            txtOption4.setBackgroundResource(R.drawable.question_bg_green);
        }

        txtQuestion.setText("Q:  " + Global.questionArrayGlobal[question]);
        txtOption1.setText(Global.option1ArrayGlobal[question]);
        txtOption2.setText(Global.option2ArrayGlobal[question]);
        txtOption3.setText(Global.option3ArrayGlobal[question]);
        txtOption4.setText(Global.option4ArrayGlobal[question]);
        txtCounter.setText("Q.  No: " + counter);
    }

    /**
     * Returns all four options to the plain background. Callers run this before setValues, because
     * setValues only ever paints an option green and would otherwise leave an earlier highlight in
     * place.
     */
    public void reinstainBackground() {
        txtOption1.setBackgroundResource(R.drawable.question_bg);
        txtOption2.setBackgroundResource(R.drawable.question_bg);
        txtOption3.setBackgroundResource(R.drawable.question_bg);
        txtOption4.setBackgroundResource(R.drawable.question_bg);
    }

    public void initiateNativeBannerAd() {
        // The banner is added to the fb_banner container and starts loading at once; onDestroy
        // releases it.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout fb_banner = (LinearLayout) findViewById(R.id.fb_banner);
        fb_banner.addView(adView);
        adView.loadAd();
    }

    public void initiateInterstitialAd() {
        // Creates the interstitial and attaches a listener. The caller starts the first load, and
        // the listener starts a new one after each dismissal or error.
        interstitial = new InterstitialAd(this, getString(R.string.facebook_interstitial));

        // Set listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
                Log.e("interstitialAd", "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e("interstitialAd", "Interstitial ad dismissed.");
                // After the ad closes, a fresh load starts for the next tenth question, and the
                // question change held back by the Next button happens here.
                interstitialAdLoadedOrNot = false;
                interstitial.loadAd();
                questionNext();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                interstitialAdLoadedOrNot = false;
                // A failed load starts another load straight away, and the question is not changed
                // here.
                interstitial.loadAd();

                Log.e("interstitialAd", "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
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
        };
        interstitial.setAdListener(interstitialAdListener);
    }
}
