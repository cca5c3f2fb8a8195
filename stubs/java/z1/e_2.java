// Stands for Play Billing's ConsumeResponseListener: e is a successful consume.
package z1;

public interface e_2 {
    void e();
}
