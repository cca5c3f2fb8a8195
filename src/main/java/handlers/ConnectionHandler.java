/*
 * Billing connection callback for the widget settings screen: b compares the result's a field with
 * 0 and, only for that value, calls the screen's billingClient.f with the screen itself; h does
 * nothing.
 */
package handlers;

import obnelia.eclectik.com.obnelia.widget.WidgetConfigActivity;

/**
 * The widget settings' billing connection listener (BillingClientStateListener): once connected,
 * the purchases go to the screen's purchase observer.
 */
public final class ConnectionHandler implements z1.c_2 {
    public final WidgetConfigActivity activity;
    public final int mode;

    public ConnectionHandler(WidgetConfigActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void b(z1.d_2 billingResult) {
        if (billingResult.a == 0) {
            activity.billingClient.f(activity);
        }
    }

    @Override
    public void h() {
    }
}
