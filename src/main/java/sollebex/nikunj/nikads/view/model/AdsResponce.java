/*
 * A DBFlow table row in Datatable and also the shape Firebase maps an applist child into. It holds
 * an app ad's display fields plus its package name, which is the primary key. Base_nikss_native
 * sets that key from the snapshot key after mapping. Apart from the no-argument constructor, the
 * members are plain getters and setters, one pair per column.
 */
package sollebex.nikunj.nikads.view.model;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * DBFlow generates the table and its companion classes from these annotations.
 */
@Table(database = Datatable.class)
public class AdsResponce extends BaseModel {
    @Column
    private String banner;
    @Column
    private String cat;
    @Column
    private String description;
    @Column
    private String icon;
    @Column
    private String json;
    @Column
    private String name;
    /**
     * Rows are keyed by package name. DBFlow's save() updates an existing row with the same key
     * instead of adding a second one.
     */
    @PrimaryKey
    @Column
    private String packagename;
    @Column
    private String rating;
    @Column
    private String required;

    /**
     * Both Firebase's getValue(AdsResponce.class) and DBFlow create instances through this
     * no-argument constructor.
     */
    public AdsResponce() {
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getCat() {
        return cat;
    }

    public void setCat(String cat) {
        this.cat = cat;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPackagename() {
        return packagename;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getRequired() {
        return required;
    }

    public void setRequired(String required) {
        this.required = required;
    }
}
