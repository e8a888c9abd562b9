package sollebex.nikunj.nikads.view.handling;

import android.content.Context;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;

import java.util.Map;

public class Reward_inmobi {
    /**
     * Public static result read by callers; set true on a reward action or a failed load, and
     * false when the user leaves the app from the ad.
     */
    public static boolean isRewarded = false;

    /**
     * Returns isRewarded as it stands when this method returns, so it reflects only callbacks that
     * have already run.
     */
    public static boolean show(Context context) {
        // Placeholder placement id
        InMobiInterstitial interstitialAd = new InMobiInterstitial(context,
                Long.parseLong("0000000000000"),
                new InMobiInterstitial.InterstitialAdListener2() {
                    /**
                     * Called when the interstitial ad could not be displayed.
                     *
                     * @param inMobiInterstitial The InMobiInterstitial object whose callback is received.
                     */
                    @Override
                    public void onAdDisplayFailed(InMobiInterstitial inMobiInterstitial) {

                    }

                    /**
                     * Called whenever an ad is received.
                     *
                     * @param inMobiInterstitial The InMobiInterstitial object whose callback is received.
                     */
                    @Override
                    public void onAdReceived(InMobiInterstitial inMobiInterstitial) {
                    }

                    /**
                     * Called when an ad has been loaded successfully.
                     *
                     * @param inMobiInterstitial
                     */

                    @Override
                    public void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial) {
                        // Once the ad is loaded successfully, it can be shown.
                        inMobiInterstitial.show();
                    }

                    /**
                     * This is called when the user should be given the reward against his achievement.
                     *
                     * @param inMobiInterstitial The InMobiInterstitial object whose callback is received.
                     * @param rewards            Map consisting of the reward parameters.
                     */

                    @Override
                    public void onAdRewardActionCompleted(InMobiInterstitial inMobiInterstitial, Map<Object, Object> rewards) {
                        isRewarded = true;
                    }


                    @Override
                    public void onAdLoadFailed(InMobiInterstitial ad,
                                               InMobiAdRequestStatus status) {
                        // Ad failed to load.
                        isRewarded = true;
                    }


                    @Override
                    public void onAdWillDisplay(InMobiInterstitial ad) {
                        // The ad will display on the user's screen.
                    }

                    @Override
                    public void onAdDisplayed(InMobiInterstitial ad) {
                        // The ad was displayed onto the screen.
                    }

                    @Override
                    public void onAdInteraction(InMobiInterstitial ad,
                                                Map<Object, Object> interactions) {
                        // The user interacted with the ad.
                    }

                    @Override
                    public void onAdDismissed(InMobiInterstitial ad) {
                        // The ad was closed.
                    }

                    @Override
                    public void onUserLeftApplication(InMobiInterstitial ad) {
                        // Left application due to ad.
                        isRewarded = false;
                    }

                });

        // Load the interstitial ad.
        interstitialAd.load();
        return isRewarded;
    }

}
