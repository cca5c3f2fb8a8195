// Stand-in for Google Mobile Ads' RewardItem under the minified name the app's code takes
// (tasks.TaskCallback.onUserEarnedReward); the SDK is not served. The app reads nothing from it.
package D2;

public interface b_2 {
}
