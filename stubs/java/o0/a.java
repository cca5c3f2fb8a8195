// Stands for Play Billing's pending-purchases setting (BillingClient.Builder.enablePendingPurchases).
package o0;

public final class a {
}
