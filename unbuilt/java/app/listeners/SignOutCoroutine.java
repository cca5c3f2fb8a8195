package app.listeners;

import android.content.Intent;

import app.helpers.AppHelpers;
import obnelia.eclectik.com.obnelia.activities.LoginActivity;
import obnelia.eclectik.com.obnelia.activities.MainActivityKotlin;

/**
 * Coroutine body that sends the user to login after signing out; it never suspends.
 */
public final class SignOutCoroutine extends M5.j_2 implements T5.p_2 {
    public final MainActivityKotlin activity;

    public SignOutCoroutine(MainActivityKotlin activity, K5.d_2 continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final K5.d_2 create(Object value, K5.d_2 continuation) {
        // Each call builds a fresh instance bound to the same activity.
        return new SignOutCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SignOutCoroutine) this.create((c6.z_2) scope, (K5.d_2) continuation)).invokeSuspend(H5.q_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        L5.a suspended = L5.a.COROUTINE_SUSPENDED;

        a3.g_2.e0(result);

        Intent intent = new Intent(activity, LoginActivity.class);

        // The login screen is launched first, and only then is this activity finished.
        activity.startActivity(intent);

        activity.finish();

        // The application context is used because the activity is already finishing.
        AppHelpers.runInBackground(activity.getApplicationContext(), "Signed out successfully.");


        return H5.q_2.a;
    }
}
