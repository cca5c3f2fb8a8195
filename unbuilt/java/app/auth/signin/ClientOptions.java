/*
 * Immutable options pair, a flag and an account name, copied from a ResultCallback at
 * construction; DEFAULT is built from a callback whose first slot is FALSE. equals and hashCode
 * both use the flag and the name, so equal options hash alike.
 */
package app.auth.signin;

import com.google.android.gms.common.api.e_2;
import com.google.android.gms.common.internal.G_2;

import java.util.Arrays;

import options.ResultCallback;

public final class ClientOptions implements e_2 {

    public static final ClientOptions DEFAULT;

    public final String accountName;

    public final boolean enabled;

    static {
        ResultCallback builder = new ResultCallback(3);
        builder.first = Boolean.FALSE;
        DEFAULT = new ClientOptions(builder);
    }

    public ClientOptions(ResultCallback builder) {
        super();
        // builder.first must hold a Boolean: a null there fails on unboxing, and a value of
        // another type fails the cast.
        this.enabled = ((Boolean) builder.first).booleanValue();
        this.accountName = (String) builder.second;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof ClientOptions)) {
            return false;
        }

        ClientOptions other0 = (ClientOptions) other;
        Object nullVal = null;
        if (G_2.l(nullVal, nullVal) && this.enabled == other0.enabled &&
                G_2.l(this.accountName, other0.accountName)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        Object[] args = new Object[]{null, Boolean.valueOf(this.enabled), this.accountName};
        return Arrays.hashCode(args);
    }
}
