/*
 * One-shot background check of connectivity: doInBackground asks the system's ConnectivityManager,
 * and onPostExecute passes the result to the NetworkAvailable callback.
 */
package sollebex.nikunj.nikads.view.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import sollebex.nikunj.nikads.view.NikssAds;
import sollebex.nikunj.nikads.view.i.NetworkAvailable;

/**
 * Asks ConnectivityManager whether a network is connected and answers on the main thread.
 */
public class Isonline extends AsyncTask<Void, Void, Boolean> {
    private NetworkAvailable networkAvailable;

    public Isonline(NetworkAvailable networkAvailable) {
        this.networkAvailable = networkAvailable;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        // Uses the context kept by the Application class, so it depends on NikssAds.onCreate
        // having run.
        ConnectivityManager connectivityManager = (ConnectivityManager) NikssAds.mcontext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A null active network counts as offline.
        return networkInfo != null && networkInfo.isConnected();
    }

    @Override
    protected void onPostExecute(Boolean online) {
        // AsyncTask calls this on the main thread, so the callback can touch views.
        networkAvailable.isAvailable(online);
    }
}
