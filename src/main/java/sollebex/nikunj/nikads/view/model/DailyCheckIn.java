/*
 * Plain value object for the daily check-in node. Its field names match the keys that
 * FireBaseUtils writes (current_date and day_1 to day_5), so Firebase can map the node straight
 * into it.
 */
package sollebex.nikunj.nikads.view.model;

/**
 * A five-day check-in streak: its first day, the last date seen (MM/dd/yyyy), and 1 for each
 * claimed day.
 */
public class DailyCheckIn {
    private String start_date;
    private String current_date;
    private int day_1;
    private int day_2;
    private int day_3;
    private int day_4;
    private int day_5;

    /**
     * Needed by Firebase to create the object before it fills the fields.
     */
    public DailyCheckIn() {
    }

    /**
     * Builds a full record, for example when a new streak is written as a whole.
     */
    public DailyCheckIn(String start_date, String current_date, int day_1, int day_2, int day_3, int day_4, int day_5) {
        this.start_date = start_date;
        this.current_date = current_date;
        this.day_1 = day_1;
        this.day_2 = day_2;
        this.day_3 = day_3;
        this.day_4 = day_4;
        this.day_5 = day_5;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getCurrent_date() {
        return current_date;
    }

    public int getDay_1() {
        return day_1;
    }

    public int getDay_2() {
        return day_2;
    }

    public int getDay_3() {
        return day_3;
    }

    public int getDay_4() {
        return day_4;
    }

    public int getDay_5() {
        return day_5;
    }
}
