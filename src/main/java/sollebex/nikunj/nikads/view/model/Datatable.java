/*
 * Declares the local DBFlow database that AdsResponce and ReedeemModel are stored in.
 */
package sollebex.nikunj.nikads.view.model;

import com.raizlabs.android.dbflow.annotation.Database;

@Database(name = Datatable.NAME, version = Datatable.VERSION)
public class Datatable {
    public static final String NAME = "Datatable";
    /**
     * DBFlow compares this with the installed schema version.
     */
    public static final int VERSION = 1;
}
