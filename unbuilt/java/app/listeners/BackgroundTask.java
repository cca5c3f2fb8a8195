// Index 0 of BackgroundTask (open an activity from the main screen of the other version); nothing
// builds it. The note writes (index 1 and default) are in src/main/java/app/listeners/.
package app.listeners;

import android.content.Intent;
import obnelia.eclectik.com.obnelia.R;
import obnelia.eclectik.com.obnelia.activities.MainActivityKotlin;

/**
 * One Runnable for three jobs chosen by index, each with its own expected types for target and
 * payload.
 */
public final class BackgroundTask implements Runnable {

    /**
     * Fixed at construction. run() switches on it, and target and payload are read only through
     * the casts in the branch it selects.
     */
    public final int index;
    /**
     * Typed Object so one class can carry any job's arguments. Because the cast happens in run(),
     * a wrong type fails only when the task runs, not when it is built.
     */
    public final Object target;
    public final Object payload;

    public BackgroundTask(
            int index,
            Object target,
            Object payload
    ) {
        this.index = index;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.index) {
            case 0: {
                // Index 0 needs a MainActivityKotlin target and a Class payload; other types throw
                // ClassCastException.
                MainActivityKotlin target = (MainActivityKotlin) this.target;
                Class<?> payload = (Class<?>) this.payload;
                // The Intent is explicit: target serves as the Context, and payload names the
                // activity class to open.
                target.startActivity(new Intent(target, payload));
                // This must come right after startActivity so the slide animation applies to that
                // launch.
                target.overridePendingTransition(R.anim.translate_right_to_left_in, R.anim.translate_right_to_left_out);
                return;
            }

        }
    }
}
