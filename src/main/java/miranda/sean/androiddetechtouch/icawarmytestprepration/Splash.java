/*
 * Shows the splash layout full screen for one second. It then asks DatabaseHandler whether
 * questions are already stored and opens MainActivity if so or DownloadingQuestions if not,
 * closing itself afterwards. The pending start is held on a Handler so onDestroy can cancel it.
 */
package miranda.sean.androiddetechtouch.icawarmytestprepration;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.Toast;

public class Splash extends AppCompatActivity {

    // Splash screen timer
    private final int SPLASH_DISPLAY_LENGTH = 1000;
    /**
     * Created while the activity is built on the main thread, so the delayed Runnable runs on the
     * UI thread, where starting activities and showing toasts are allowed.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        /* Handler to start the next Activity
         * and close this Splash-Screen after a short delay.*/
        handler.postDelayed(new Runnable(){
            @Override
            public void run() {

                try {
                    DatabaseHandler db = new DatabaseHandler(getApplicationContext());
                    // True routes to the main screen, false to the download screen.
                    if(db.getQuestionsJSON()){
                        startActivity(new Intent(getApplicationContext(),MainActivity.class));
                    }else{
                        startActivity(new Intent(getApplicationContext(),DownloadingQuestions.class));
                    }
                    // Skipped when anything above throws; the error is shown as a toast and the
                    // splash stays open.
                    finish();
                }catch (Exception e){
                    Toast.makeText(Splash.this, ""+e, Toast.LENGTH_SHORT).show();
                }
            }
        }, SPLASH_DISPLAY_LENGTH);
    }

    @Override
    protected void onDestroy() {
        // Leaving the splash before the delay ends cancels the pending start.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
