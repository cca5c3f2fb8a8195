/*
 * Routes the outcome of an identity-provider sign-in started from an auth method picker. A
 * cancellation becomes an intent extra passed to the activity's u; other failures and every
 * success go to handleResponse, which sends failed responses, and successes for providers in
 * AuthSessionHolder.PROVIDER_IDS, to the activity's N and otherwise passes the response intent to
 * u.
 */
package app.auth.picker

import android.app.Activity
import android.content.Intent
import authcore.AuthSessionHolder
import authcore.ResultFactory
import authcore.SignInCancelledException
import com.firebase.ui.auth.ui.idp.AuthMethodPickerActivity
import observers.ResultObserver

class IdpResponseCallback(
    val activity: com.firebase.ui.auth.ui.idp.AuthMethodPickerActivity,
    val providerId: String?,
    val listener: AuthSessionHolder,
) : ResultObserver(activity) {
    override fun onFailure(e: Exception) {
        if (e is SignInCancelledException) {
            val resultIntent = Intent().putExtra(
                "extra_idp_response",
                ResultFactory.from(e)
            )
            // Result code 0 is the value of Activity.RESULT_CANCELED.
            activity.u(resultIntent, 0)
            return
        }

        val exception = ResultFactory.from(e)
        handleResponse(exception)
    }

    override fun onSuccess(result: Any?) {
        val response = result as ResultFactory
        handleResponse(response)
    }

    fun handleResponse(response: ResultFactory) {
        var handled = false

        if (AuthSessionHolder.PROVIDER_IDS.contains(providerId)) {
            handled = true
        }

        if (!response.isSuccessful()) {
            val handler = activity.N
            handler.handle(response)
        } else if (handled) {
            val handler = activity.N
            handler.handle(response)
        } else {
            // Only successful responses reach this branch, so this always yields RESULT_OK.
            val result = if (response.isSuccessful()) Activity.RESULT_OK else Activity.RESULT_CANCELED
            activity.u(response.toIntent(), result)
        }
    }
}
