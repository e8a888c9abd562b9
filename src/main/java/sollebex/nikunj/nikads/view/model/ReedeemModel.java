/*
 * A DBFlow row for one redeemed pack: its cost, type, start and end times, and a block flag.
 * Util.adsLifeLine reads the rows with block 0 and switches a row to 1 once its end time has
 * passed.
 */
package sollebex.nikunj.nikads.view.model;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

@Table(database = Datatable.class)
public class ReedeemModel extends BaseModel {
    /**
     * Left at 0 by the constructor so that the database assigns the next id on insert.
     */
    @PrimaryKey(autoincrement = true)
    int id;
    @Column
    long points;
    @Column
    String start_time;
    @Column
    String type;
    /**
     * Parsed by Util as dd/MM/yyyy HH:mm; a value that cannot be parsed is treated as already
     * ended.
     */
    @Column
    String end_time;
    /**
     * 0 while the pack is active and 1 once Util has found its end time past.
     */
    @Column
    int block;

    public ReedeemModel() {
    }

    public ReedeemModel(long points, String start_time, String type, String end_time, int block) {
        this.points = points;
        this.start_time = start_time;
        this.type = type;
        this.end_time = end_time;
        this.block = block;
    }

    public long getPoints() {
        return points;
    }

    public String getType() {
        return type;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setBlock(int block) {
        this.block = block;
    }
}
