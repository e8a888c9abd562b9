/*
 * Data for one wheel sector: its label and its fill colour.
 */
package sollebex.nikunj.nikads.view.spinwheel.model;

public class LuckyItem {
    public String text;
    public int color;
}
