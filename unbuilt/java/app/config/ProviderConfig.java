/*
 * Immutable holder for a provider's client, endpoint, scope, issuer and timeout settings.
 */
package app.config;

import app.callbacks.ServiceConfig;

public final class ProviderConfig {

    public final String authUri;

    public final String clientId;

    public final String clientSecret;

    public final String issuer;

    public final String redirectUri;

    public final ServiceConfig serviceConfig;

    public final String tokenUri;

    public final int timeoutMillis;

    public final String scope;

    /**
     * Arguments follow this order, not the field order, and seven of the nine parameters are
     * Strings, so a swap such as authUri for tokenUri still compiles; timeoutMillis is stored as
     * given, without any check.
     */
    public ProviderConfig(String clientId, String clientSecret, String authUri, String tokenUri,
                          ServiceConfig serviceConfig, String redirectUri,
                          String scope, String issuer, int timeoutMillis) {
        super();
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.authUri = authUri;
        this.tokenUri = tokenUri;
        this.serviceConfig = serviceConfig;
        this.redirectUri = redirectUri;
        this.scope = scope;
        this.issuer = issuer;
        this.timeoutMillis = timeoutMillis;
    }
}
