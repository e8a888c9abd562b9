package sollebex.nikunj.nikads.view;

import android.app.Application;
import android.content.Context;

import com.raizlabs.android.dbflow.config.FlowManager;

/** The app's Application: sets the shared context and the local database up before any screen or receiver runs. */
public class NikssAds extends Application {
    public static Context mcontext;

    @Override
    public void onCreate() {
        super.onCreate();
        mcontext = this;
        FlowManager.init(this);
    }
}
