/*
 * Home menu that opens one of six feature screens. Each tile shrinks on press, and 50 ms after
 * release clickview swaps in a new fragment for that tile through MainDrawerActivity.
 */
package sollebex.nikunj.nikads.view.ui.fragment;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import sollebex.nikunj.nikads.R;
import sollebex.nikunj.nikads.view.ui.MainDrawerActivity;

public class MainFragment extends BaseFragment implements View.OnTouchListener, View.OnClickListener {
    private LinearLayout mainDailyCheckin,mainAppReview;
    private LinearLayout mainSpin;
    private LinearLayout mainRollDice;
    private LinearLayout mainInstallEarn,mainRedeemPoint;

    @Override
    protected int layout() {
        return R.layout.fragment_main;
    }

    @Override
    protected void init(View view) {
        initView(view);
    }

    @Override
    protected void setActionBar() {

    }

    private void initView(View view) {
        mainDailyCheckin = view.findViewById(R.id.main_daily_checkin);
        mainAppReview = view.findViewById(R.id.main_app_review);
        mainSpin = view.findViewById(R.id.main_spin);
        mainRollDice = view.findViewById(R.id.main_roll_dice);
        mainInstallEarn = view.findViewById(R.id.main_install_earn);
        mainRedeemPoint = view.findViewById(R.id.main_redeem_point);
        mainDailyCheckin.setOnTouchListener(this);
        mainAppReview.setOnTouchListener(this);
        mainSpin.setOnTouchListener(this);
        mainRollDice.setOnTouchListener(this);
        mainInstallEarn.setOnTouchListener(this);
        mainRedeemPoint.setOnTouchListener(this);

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Returns true for ACTION_DOWN so the matching ACTION_UP is delivered here, and false for any
     * other action.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean handled = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.animate().scaleX(0.9f).setDuration(50).start();
                v.animate().scaleY(0.9f).setDuration(50).start();


                handled = true;
                break;
            case MotionEvent.ACTION_UP:
                v.animate().cancel();
                v.animate().scaleX(1).setDuration(50).start();
                v.animate().scaleY(1).setDuration(50).start();
                // The 50 ms delay lets the tile's restore animation start before the screen
                // changes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clickview(v);
                    }
                }, 50);


                handled = true;
                break;
        }

        return handled;

    }

    /**
     * Maps a tile id to a new fragment instance on every tap and hands it to changeSupportFragment
     * with true; an unknown id does nothing.
     */
    private void clickview(View v) {
        if (v.getId() == R.id.main_daily_checkin) {
            ((MainDrawerActivity) activity).changeSupportFragment(new DailyCheckInFragment(), true);
        } else if (v.getId() == R.id.main_app_review) {
            ((MainDrawerActivity) activity).changeSupportFragment(new RateUsFragment(), true);
        } else if (v.getId() == R.id.main_spin) {
            ((MainDrawerActivity) activity).changeSupportFragment(new LuckyWheelFragment(), true);
        } else if (v.getId() == R.id.main_roll_dice) {
            ((MainDrawerActivity) activity).changeSupportFragment(new DiceFragment(), true);
        } else if (v.getId() == R.id.main_install_earn) {
            ((MainDrawerActivity) activity).changeSupportFragment(new InstallandEarnFragment(), true);
        } else if (v.getId() == R.id.main_redeem_point) {
            ((MainDrawerActivity) activity).changeSupportFragment(new ReedeemFragment(), true);
        }
    }


}
