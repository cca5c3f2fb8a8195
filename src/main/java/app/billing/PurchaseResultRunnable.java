/*
 * Resolves a task with the user's ad-free or pro purchase once billing state is ready. Phase 0
 * spins on whichever thread runs it until ready is set by the purchase or details handling. It
 * then posts phase 1 to the main looper, and phase 1 sets the task result.
 */
package app.billing;

import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * PurchaseResultRunnable Class
 */
public final class PurchaseResultRunnable implements Runnable {

    public final int phase;

    public final BillingManager2 state;

    public final TaskCompletionSource taskSource;

    public PurchaseResultRunnable(BillingManager2 state, TaskCompletionSource taskSource, int phase)
    {
        this.phase = phase;
        this.state = state;
        this.taskSource = taskSource;
    }

    @Override
    public final void run() {

        switch (this.phase)
        {
            case 0:
            {
                BillingManager2 state1;
                do
                {
                    state1 = this.state;
                }
                while (!state1.ready);

                final Handler handler = new Handler(Looper.getMainLooper());
                // Posting a new phase-1 instance moves setResult onto the main thread.
                handler.post(new PurchaseResultRunnable(state1, this.taskSource, 1));
                break;
            }
            default:
            {
                BillingManager2 state1 = this.state;
                Purchase purchase = state1.adFreePurchase;

                if (purchase == null)
                {
                    // The ad-free purchase takes priority over pro. If neither is set, the result
                    // is null.
                    purchase = state1.proPurchase;
                }

                this.taskSource.setResult(purchase);
                break;
            }
        }
    }
}
