/*
 * One test walks the app's screens from launch. It builds LoginActivity from the launcher intent,
 * signs in if the button shows, and then follows each started activity for up to three more
 * screens, drawing each window into a PNG. Sign-in is completed by building the KickoffActivity
 * the button requested and feeding its result back to the login screen.
 */
package obnelia.eclectik.com.obnelia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.firebase.ui.auth.KickoffActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.FileOutputStream;

import obnelia.eclectik.com.obnelia.activities.LoginActivity;

/**
 * Starts the app in its host as Android would: the launcher, then each screen it opens (signing in
 * through the stand-in on the way), saving a picture of each under target/screens/.
 * Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class StartApp {
    @Test
    public void start() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = Robolectric.buildActivity(LoginActivity.class, launcher).setup().get();
        LoginActivity login = (LoginActivity) screen;
        // Waits until login either shows its button or has started another screen, which covers
        // both ways it can open.
        Waits.until(() -> login.signInButton.getVisibility() == View.VISIBLE || shadowOf(login).peekNextStartedActivity() != null);
        save(screen, 1);
        if (login.signInButton.getVisibility() == View.VISIBLE) {
            login.signInButton.performClick();
            ShadowActivity.IntentForResult signIn = shadowOf(login).getNextStartedActivityForResult();
            Activity kickoff = Robolectric.buildActivity(KickoffActivity.class, signIn.intent).create().get();
            // The kickoff activity's result intent is delivered as login's activity result, as if
            // the user had signed in.
            shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_OK, shadowOf(kickoff).getResultIntent());
        }
        // n numbers the pictures, so at most three more screens follow the first.
        for (int n = 2; n < 5; n++) {
            // After the first pass, screen is the newest activity, so each step follows what that
            // activity started.
            Intent next = shadowOf(screen).getNextStartedActivity();
            while (next != null && next.getComponent().getClassName().equals(KickoffActivity.class.getName())) {
                next = shadowOf(screen).getNextStartedActivity();
            }
            // A screen that starts nothing ends the walk early.
            if (next == null) {
                break;
            }
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            // The started intent is replayed into a fresh activity of the class it names.
            screen = Robolectric.buildActivity(type, next).setup().get();
            Thread.sleep(1000);
            Waits.until(() -> true);
            save(screen, n);
            System.out.println("Reached " + type.getSimpleName());
        }
    }

    private static void save(Activity screen, int n) throws Exception {
        View root = screen.getWindow().getDecorView();
        // The decor view must already be laid out, because a zero width or height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new java.io.File("target/screens").mkdirs();
        // For example, the first picture is target/screens/1-LoginActivity.png.
        String name = "target/screens/" + n + "-" + screen.getClass().getSimpleName() + ".png";
        try (FileOutputStream out = new FileOutputStream(name)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + name);
    }
}
