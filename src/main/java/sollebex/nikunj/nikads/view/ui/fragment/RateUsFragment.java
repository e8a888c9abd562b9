/*
 * Sends the user to the app's store listing and awards 50 coins once, when they come back after
 * more than 10 seconds and are online. A "review_state" flag in tinyDB picks which of two cards is
 * shown and blocks a second reward. start_time marks when the store opened and is saved with the
 * instance state, so the elapsed time survives if the fragment is recreated while the store is
 * open. A repeating bounce on the free coins text starts one second after the views are bound and
 * is stopped in onDestroyView.
 */
package sollebex.nikunj.nikads.view.ui.fragment;

import android.animation.Animator;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.widget.TextView;
import android.widget.Toast;

import sollebex.nikunj.nikads.R;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import sollebex.nikunj.nikads.view.i.NetworkAvailable;
import sollebex.nikunj.nikads.view.ui.MainDrawerActivity;
import sollebex.nikunj.nikads.view.util.FireBaseUtils;
import sollebex.nikunj.nikads.view.util.Isonline;

public class RateUsFragment extends BaseFragment implements View.OnTouchListener {
    private CardView rateUs,rate_us_done;
    private TextView tvFreecoins;
    /**
     * A single shared handler, so onDestroyView can drop the delayed bounce start along with any
     * other pending posts.
     */
    private final Handler handler = new Handler();
    private YoYo.YoYoString bounce;


    @Override
    protected int layout() {
        return R.layout.fragment_rateus;
    }

    @Override
    protected void init(View view) {
        fireBaseUtils = new FireBaseUtils(activity);
        initView(view);
    }

    @Override
    protected void setActionBar() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the store-open time so onActivityResult measures from the original press.
        if (savedInstanceState != null) start_time = savedInstanceState.getLong("start_time");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("start_time", start_time);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops a pending bounce start so it never runs against a destroyed view, then stops a
        // bounce that is already running.
        handler.removeCallbacksAndMessages(null);
        if (bounce != null) bounce.stop();
    }



    private void initView(View view) {

        tvFreecoins = view.findViewById(R.id.tv_freecoins);
        rate_us_done = view.findViewById(R.id.rate_us_done);
        rateUs = view.findViewById(R.id.rate_us);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Bounces the text once per second with no end, until onDestroyView stops it.
                bounce = YoYo.with(Techniques.BounceIn)
                        .duration(1000)
                        .repeat(Animation.INFINITE)
                        .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                        .interpolate(new AccelerateDecelerateInterpolator())
                        .onRepeat(new YoYo.AnimatorCallback() {
                            @Override
                            public void call(Animator animator) {
                            }
                        })

                        .playOn(tvFreecoins);

            }
        },1000);


        rateUs.setOnTouchListener(this);
        // Once the flag is set, the done card replaces the rate button.
        if (tinyDB.getBoolean("review_state")) {
            rate_us_done.setVisibility(View.VISIBLE);
            rateUs.setVisibility(View.GONE);
        } else {
            rate_us_done.setVisibility(View.GONE);
            rateUs.setVisibility(View.VISIBLE);
        }
    }

    public long start_time;
    FireBaseUtils fireBaseUtils;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Starts as true, so a touch on rate_us_done is consumed with no action; only ACTION_DOWN
        // and ACTION_UP keep it true for other views.
        boolean handled = true;
        if(v.getId() != R.id.rate_us_done){
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    v.animate().scaleX(0.9f).setDuration(50).start();
                    v.animate().scaleY(0.9f).setDuration(50).start();


                    break;
                case MotionEvent.ACTION_UP:
                    v.animate().cancel();
                    v.animate().scaleX(1).setDuration(50).start();
                    v.animate().scaleY(1).setDuration(50).start();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rateus();
                        }
                    }, 50);


                    break;
                default:
                    handled = false;
                    break;
            }

        }
        return handled;

    }

    /**
     * After a reward only a toast is shown. Otherwise it records the open time and opens the
     * listing with a market: link, falling back to the web page when no app handles that link;
     * both use request code 10.
     */
    private void rateus() {
        if (tinyDB.getBoolean("review_state")) {
            Toast.makeText(activity, "You are already Earned Review Points", Toast.LENGTH_LONG).show();
        } else {
            start_time = System.currentTimeMillis();
            String appPackageName = activity.getPackageName(); // getPackageName() from Context or Activity object

            try {
                startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)), 10);
            } catch (ActivityNotFoundException anfe) {
                startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)), 10);
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 10) {
            // Reward only if the user stayed on the store page for more than 10 seconds
            long sec = (System.currentTimeMillis()-start_time)/1000;
            if(sec > 10){
                new Isonline(new NetworkAvailable() {
                    @Override
                    public void isAvailable(boolean online) {
                        // Online: show the done card, record the review in Firebase, add 50 coins
                        // and set the flag that blocks later rewards.
                        if(online){
                            rate_us_done.setVisibility(View.VISIBLE);
                            rateUs.setVisibility(View.GONE);
                            fireBaseUtils.setReview();
                            ((MainDrawerActivity)activity).addCoin(50);
                            tinyDB.putBoolean("review_state", true);
                        }else{
                            rate_us_done.setVisibility(View.GONE);
                            rateUs.setVisibility(View.VISIBLE);
                            Toast.makeText(activity, "Try Again.. Want to earn Point?\nYou need to give us 5 Star on Playstore", Toast.LENGTH_LONG).show();
                        }
                    }
                }).execute();
            }else{
                rate_us_done.setVisibility(View.GONE);
                rateUs.setVisibility(View.VISIBLE);
                Toast.makeText(activity, "Try Again.. Want to earn Point?\nYou need to give us 5 Star on Playstore", Toast.LENGTH_LONG).show();
            }
        }
    }

}
