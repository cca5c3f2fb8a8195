/*
 * Coroutine body, bound to the main activity, that runs at sign-out: it starts the login screen,
 * finishes the main activity and hands a confirmation message with the application context to
 * AppHelpers.runInBackground. It then returns Unit without suspending.
 */
package app.listeners;

import android.content.Intent;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import app.helpers.AppHelpers;
import obnelia.eclectik.com.obnelia.activities.LoginActivity;
import obnelia.eclectik.com.obnelia.activities.MainActivityKotlin;

public final class SignOutCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivityKotlin activity;

    public SignOutCoroutine(MainActivityKotlin activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Each start gets a new instance carrying the same activity and the given continuation;
        // the value argument is not read.
        return new SignOutCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Builds a fresh instance and runs its body at once with Unit as the resume value.
        return ((SignOutCoroutine) this.create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);

        Intent intent = new Intent(activity, LoginActivity.class);

        activity.startActivity(intent);

        activity.finish();

        AppHelpers.runInBackground(activity.getApplicationContext(), "Signed out successfully.");


        return Unit.INSTANCE;
    }
}
