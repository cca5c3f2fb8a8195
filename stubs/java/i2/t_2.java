// Stand-in for Google Mobile Ads' OnUserEarnedRewardListener under the minified name the app's
// code implements (tasks.TaskCallback); the SDK is not served.
package i2;

public interface t_2 {
    void onUserEarnedReward(D2.b_2 rewardItem);
}
