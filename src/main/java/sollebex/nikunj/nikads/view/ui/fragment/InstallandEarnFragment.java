/*
 * Screen that shows one app ad in its native frame and, when that ad's install button is tapped,
 * records the ad locally as an ExtraCoins row for a later reward.
 */
package sollebex.nikunj.nikads.view.ui.fragment;

import android.view.View;

import sollebex.nikunj.nikads.R;
import sollebex.nikunj.nikads.view.handling.Base_nikss_native;
import sollebex.nikunj.nikads.view.i.AppInstallCallback;
import sollebex.nikunj.nikads.view.model.AdsResponce;
import sollebex.nikunj.nikads.view.model.ExtraCoins;

public class InstallandEarnFragment extends BaseFragment implements AppInstallCallback {

    @Override
    protected int layout() {
        return R.layout.fragment_install_earn;
    }

    @Override
    protected void init(View view) {
        // Passes this fragment as the callback, so onInstallClick runs after the store page is
        // opened.
        Base_nikss_native.NativeAd_164(view.findViewById(R.id.frame_native_164), this);
    }

    @Override
    protected void setActionBar() {
    }

    @Override
    public void onInstallClick(AdsResponce adsResponce) {
        // Type 0: coins, paid by PackageReceiver once the app is installed.
        new ExtraCoins(adsResponce.getName(), adsResponce.getPackagename(), 10, 0).save();
    }
}
