/*
 * Starts the setup task on the background executor in onCreate; the sign-in views keep their
 * layout state until onConsentChecked reveals them. When sign-in returns with RESULT_OK the screen
 * records activity_executed in the app preferences, opens MainActivityKotlin and finishes; any
 * other result plays the fade on the sign-in button again.
 */
package obnelia.eclectik.com.obnelia.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import app.executors.AppExecutors;
import app.listeners.BaseActivity;
import app.listeners.FadeOutAnimationCallback;
import app.listeners.LoginSetupTask;
import obnelia.eclectik.com.obnelia.R;

/**
 * The launcher. LoginSetupTask 0 prepares the word database off the UI thread, then 1 shows
 * sign-in or opens the main screen.
 */
public class LoginActivity extends BaseActivity {
    public static final int INIT_FLAG = 0;
    /**
     * onActivityResult acts only for this request code; results with any other code go only to
     * super.
     */
    public static final int RC_SIGN_IN = 123;

    public View signInButton;
    public View signInInfoButton;
    public View privacyInfoButton;
    public View loadingView;

    public boolean consentChecked;
    public boolean consentFormRequired;
    public boolean consentUpdateFailed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        signInButton = findViewById(R.id.sign_in_button);
        signInInfoButton = findViewById(R.id.sign_in_info_button);
        privacyInfoButton = findViewById(R.id.privacy_info_button);
        loadingView = findViewById(R.id.loading_view);

        SharedPreferences preferences = getSharedPreferences(getString(R.string.app_preference), MODE_PRIVATE);
        // The task gets the same app_preference file that onActivityResult later writes
        // activity_executed to.
        AppExecutors.getInstance().backgroundExecutor.execute(new LoginSetupTask(this, preferences, 0));
    }

    /** The consent status is known: the sign-in views can be used. */
    public static void onConsentChecked(LoginActivity activity) {
        // INVISIBLE rather than GONE keeps the loading view's space, so the layout does not shift
        // when the buttons appear.
        activity.loadingView.setVisibility(View.INVISIBLE);
        activity.signInButton.setVisibility(View.VISIBLE);
        activity.signInInfoButton.setVisibility(View.VISIBLE);
        activity.privacyInfoButton.setVisibility(View.VISIBLE);
    }

    public static void onSignInInfoClick(LoginActivity activity) {
        Toast.makeText(activity, R.string.sign_in_info, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != RC_SIGN_IN) {
            return;
        }
        if (resultCode == RESULT_OK) {
            getSharedPreferences(getString(R.string.app_preference), MODE_PRIVATE).edit()
                    .putBoolean("activity_executed", true).apply();
            startActivity(new Intent(this, MainActivityKotlin.class));
            // finish removes this screen from the back stack, so back from the main screen does
            // not return to sign-in.
            finish();
        } else {
            // Sign-in did not finish: the loading view gives way to the button again.
            YoYo.with(Techniques.FadeIn).duration(500L).onStart(new FadeOutAnimationCallback(this)).playOn(signInButton);
        }
    }
}
