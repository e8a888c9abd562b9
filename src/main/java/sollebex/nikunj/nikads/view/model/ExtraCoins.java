/*
 * Holds one DBFlow row of extra coins per app, keyed by package name, with a display name and an
 * integer type.
 */
package sollebex.nikunj.nikads.view.model;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

@Table(database = Datatable.class)
public class ExtraCoins extends BaseModel {
    @Column
    String appname;
    @PrimaryKey
    @Column
    String packagename;
    @Column
    int extra_coin;
    @Column
    int type;

    public ExtraCoins() {
    }

    public ExtraCoins(String appname, String packagename, int extra_coin, int type) {
        this.appname = appname;
        // Underscores are turned into dots, so com_example_app becomes com.example.app. A null
        // packagename throws NullPointerException here.
        this.packagename = packagename.replace("_","." );
        this.extra_coin = extra_coin;
        this.type = type;
    }

    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public String getPackagename() {
        // Converts on every read, so a value stored with underscores through setPackagename is
        // still returned with dots.
        return packagename.replace("_","." );
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public int getExtra_coin() {
        return extra_coin;
    }

    public void setExtra_coin(int extra_coin) {
        this.extra_coin = extra_coin;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
