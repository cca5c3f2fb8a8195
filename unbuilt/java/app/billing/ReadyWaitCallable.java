package app.billing;

import java.util.concurrent.Callable;

/**
 * ReadyWaitCallable Class
 */
public final class ReadyWaitCallable implements Callable {

    public final BillingManager2 state;

    public ReadyWaitCallable(BillingManager2 state)
    {
        this.state = state;
    }

    @Override
    public final Object call() {

        // Spins without sleeping until the client's d() returns true, then reports TRUE.
        do
        {
        }
        while (!this.state.billingClient.d());

        return Boolean.TRUE;
    }
}
