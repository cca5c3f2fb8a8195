/*
 * Resolves a task with the recorded purchase for one product id. Phase 0 busy-waits until
 * state.ready is true, then posts phase 1 to the main looper. Phase 1 reads ownedPurchases, which
 * h fills with acknowledged paid purchases.
 */
package app.billing;

import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * SkuPurchaseRunnable Class
 */
public final class SkuPurchaseRunnable implements Runnable
{
    public final int phase;

    public final String sku;

    public final BillingManager2 state;

    public final TaskCompletionSource taskSource;

    public SkuPurchaseRunnable(BillingManager2 state, TaskCompletionSource taskSource, String sku, int phase)
    {
        this.phase = phase;
        this.state = state;
        this.sku = sku;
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

                Handler handler = new Handler(Looper.getMainLooper());
                // The sku is carried into the new instance so that phase 1 looks up the same id.
                handler.post(new SkuPurchaseRunnable(state1, this.taskSource, this.sku,1));
                break;
            }
            default:
            {
                // Gives whatever ownedPurchases holds for this id, so the result depends on h
                // having recorded it.
                final Purchase purchase = (Purchase) this.state.ownedPurchases.get(this.sku);

                this.taskSource.setResult(purchase);
                break;
            }
        }
    }
}
