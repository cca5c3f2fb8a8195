/*
 * Runs one credential sign-in for an auth method picker: it takes a credential client from the
 * activity's S, requests a credential, and passes the returned credential with the activity to z.
 * A CredentialException is logged and the activity's e is called instead.
 */
package app.auth.picker

import android.util.Log
import com.firebase.ui.auth.ui.idp.AuthMethodPickerActivity
import credentialerrors.CredentialException
import credentials.CredentialClient
import credentials.CredentialRequest
import credentials.CredentialResponse

class CredentialSignInCoroutine(
    val activity: com.firebase.ui.auth.ui.idp.AuthMethodPickerActivity,
    val request: CredentialRequest,
) {
    suspend fun run() {
        try {
            // If S holds another type, the resulting ClassCastException is not caught by the
            // handler below.
            val credentialManager = activity.S.value as CredentialClient
            val result = credentialManager.getCredential(activity, request)
            com.firebase.ui.auth.ui.idp.AuthMethodPickerActivity.z(activity, (result as CredentialResponse).credential)
        } catch (e: CredentialException) {
            Log.e("AuthMethodPickerActivity", "Credential Manager sign in failed", e)
            activity.e()
        }
    }
}
