// Stands for Play Billing's BillingFlowParams.SubscriptionUpdateParams.
package o4;

public final class b_2 {
}
