/*
 * Clears the in-progress flag on the shared state, which ends BillingTask's wait, then passes a
 * thank-you message to AppHelpers.
 */
package app.billing;

import app.helpers.AppHelpers;

/**
 * ShowThanksRunnable Class
 */
public final class ShowThanksRunnable implements Runnable
{
    public final BillingManager manager;

    public ShowThanksRunnable(BillingManager manager)
    {
        this.manager = manager;
    }

    @Override
    public final void run()
    {
        // The manager must have been built from a BillingManager2, or this cast fails.
        BillingManager2 state = (BillingManager2) this.manager.owner;
        state.purchaseInProgress = false;

        AppHelpers.runInBackground(state.app, "Purchase Complete!\n\nThank you for supporting me in further development of Obnelia!");
    }
}
