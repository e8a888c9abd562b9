package sollebex.nikunj.nikads.view.model;

/**
 * Rolls (or spins) left today, extra ones earned, and the date they were last reset (MM/dd/yyyy).
 */
public class DiceModel {
    private long daily_remaining;
    private long extra;
    private String last_date;

    public DiceModel() {
    }

    public DiceModel(long daily_remaining, long extra, String last_date) {
        this.daily_remaining = daily_remaining;
        this.extra = extra;
        this.last_date = last_date;
    }

    public long getDaily_remaining() {
        return daily_remaining;
    }

    public long getExtra() {
        return extra;
    }

    public String getLast_date() {
        return last_date;
    }
}
