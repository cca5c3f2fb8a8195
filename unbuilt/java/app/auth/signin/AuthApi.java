package app.auth.signin;

import clients.ApiClientBuilder;

import com.google.android.gms.common.api.Api;

/**
 * Holds the sign-in Api, built once when this class is first initialized and shared by every
 * caller.
 */
public abstract class AuthApi {

    public static final Api signInApi;

    static {
        Api.ClientKey builder = new Api.ClientKey();
        ApiClientBuilder cb = new ApiClientBuilder(2);
        // Reading the field makes sure the holder class is initialized first
        Api holderApi = AuthApiHolder.api;
        Api client = new Api("Auth.GOOGLE_SIGN_IN_API", cb, builder);
        signInApi = client;
    }
}
