/*
 * Shows a five-day daily check-in streak and lets the user claim coins for the current day. On
 * init it checks connectivity, shows a progress dialog, asks the "date" callable function for
 * today's date, and only then starts listening to the check-in record through
 * FireBaseUtils.setDailyCheckIn(). Each delivery of that record is checked against that date. A
 * missing record, a date outside the five days from start_date, or an unclaimed earlier day makes
 * the record restart today; otherwise the day tiles and marks are drawn and the redeem card is
 * enabled. Tapping the card adds 10 times the day number in coins unless that day is already
 * claimed. The fields currentdate, startdate, currentdates and mDailyCheckIn are shared state that
 * setupUI must fill before a claim can work.
 */
package sollebex.nikunj.nikads.view.ui.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallableResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import sollebex.nikunj.nikads.R;
import sollebex.nikunj.nikads.view.i.NetworkAvailable;
import sollebex.nikunj.nikads.view.model.DailyCheckIn;
import sollebex.nikunj.nikads.view.ui.MainDrawerActivity;
import sollebex.nikunj.nikads.view.util.FireBaseUtils;
import sollebex.nikunj.nikads.view.util.Isonline;

public class DailyCheckInFragment extends BaseFragment implements View.OnTouchListener, ValueEventListener {
    /**
     * Created in init; the same object supplies the reference the listener is added to in loadDays
     * and removed from in onDestroyView.
     */
    FireBaseUtils fireBaseUtils;
    private TextView tvDay1;
    private ImageView ivComplete1;
    private TextView tvDay2;
    private ImageView ivComplete2;
    private TextView tvDay3;
    private ImageView ivComplete3;
    private TextView tvDay4;
    private ImageView ivComplete4;
    private TextView tvDay5;
    private ImageView ivComplete5;
    /**
     * Disabled in initView and enabled only by setupUI or onCancelled. Android delivers touches to
     * its OnTouchListener only while the view is enabled, so this gate keeps ReedeemToday from
     * running before the dates are known.
     */
    private CardView cardReedeemDailyCheckin;
    /**
     * Last record handed to setupUI; ReedeemToday reads its day flags, so it is null until the
     * first matching delivery.
     */
    DailyCheckIn mDailyCheckIn;
    /**
     * Replaced by each setProgressDialog call. After a new claim it is left showing and is closed
     * by the next setupUI run that reaches the matching-date branch.
     */
    AlertDialog progressdialog;
    AlertDialog tryagainDialog;
    /**
     * Server date text, empty until getCurrentDate succeeds. It is compared by string equality
     * with the record's current_date and written into reset records.
     */
    String currentdate = "";
    /**
     * Parsed by setupUI from start_date and current_date; both stay null until the first
     * successful parse, and ReedeemToday dereferences them.
     */
    Date startdate;
    Date currentdates;

    @Override
    protected int layout() {
        return R.layout.fragment_daily_check_in;
    }

    @Override
    protected void setActionBar() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without removing the listener, later record changes would still call onDataChange and
        // touch views that no longer belong to a live fragment.
        fireBaseUtils.setDailyCheckIn().removeEventListener(this);
    }

    @Override
    protected void init(View view) {
        // Order matters: fireBaseUtils must exist before LoadDate reaches loadDays or
        // resetDailyCheckIn, and initView must bind the views before any callback draws into them.
        fireBaseUtils = new FireBaseUtils(activity);
        initView(view);
        LoadDate();
    }

    private void LoadDate() {
        // The connectivity answer arrives through the NetworkAvailable callback. Online opens the
        // spinner and fetches the date; offline opens the retry dialog, whose Try Again button
        // calls this method again.
        new Isonline(new NetworkAvailable() {
            @Override
            public void isAvailable(boolean isavailable) {
                if (isavailable) {
                    setProgressDialog(activity);
                    getCurrentDate();
                } else {
                    tryagainDate();
                }
            }
        }).execute();
    }

    // Fetches the current date from the server-side "date" callable function.
    private void getCurrentDate() {
        Map<String, Object> data = new HashMap<>();
        // Whatever the server does with this format, the reply is later compared as text with
        // current_date and parsed with the pattern "MM/dd/yyyy", so it must come back in that
        // shape.
        data.put("format", "MM/DD/YYYY");

        FirebaseFunctions.getInstance()
                .getHttpsCallable("date")
                .call(data)
                .addOnSuccessListener(new OnSuccessListener<HttpsCallableResult>() {
                    @Override
                    public void onSuccess(HttpsCallableResult httpsCallableResult) {
                        // The callable result is read as a map holding a "date" entry. The record
                        // listener starts only after this assignment because setupUI compares
                        // every delivery with currentdate.
                        currentdate = ((HashMap) httpsCallableResult.getData()).get("date").toString();
                        loadDays();
                        Log.e("nik date", ((HashMap) httpsCallableResult.getData()).get("date") + ":");
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // A failed fetch closes the spinner and offers a retry instead of leaving
                        // the dialog up.
                        if (progressdialog != null && progressdialog.isShowing()) {
                            progressdialog.dismiss();
                        }
                        tryagainDate();
                    }
                });
    }

    private void loadDays() {
        // A value listener fires once with the current record and again on every later change,
        // including this fragment's own writes. That is how a reset or claim comes back to setupUI
        // and redraws the tiles.
        fireBaseUtils.setDailyCheckIn().addValueEventListener(this);
    }


    public void setProgressDialog(AppCompatActivity activity) {
        // Builds a cancelable dialog whose view is a horizontal row holding an indeterminate
        // spinner and a "Loading ..." label, both padded by 30 pixels.
        int llPadding = 30;
        LinearLayout ll = new LinearLayout(activity);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setPadding(llPadding, llPadding, llPadding, llPadding);
        ll.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        llParam.gravity = Gravity.CENTER;
        ll.setLayoutParams(llParam);

        ProgressBar progressBar = new ProgressBar(activity);
        progressBar.setIndeterminate(true);
        progressBar.setPadding(0, 0, llPadding, 0);
        progressBar.setLayoutParams(llParam);

        // A fresh LayoutParams is made for the label so it does not share the instance already
        // attached to the spinner.
        llParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        llParam.gravity = Gravity.CENTER;
        TextView tvText = new TextView(activity);
        tvText.setText("Loading ...");
        tvText.setTextColor(Color.parseColor("#000000"));
        tvText.setTextSize(20);
        tvText.setLayoutParams(llParam);

        ll.addView(progressBar);
        ll.addView(tvText);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(true);
        builder.setView(ll);

        try {
            progressdialog = builder.create();
            progressdialog.show();
            Window window = progressdialog.getWindow();
            if (window != null) {
                // After show(), the window attributes are copied and width and height are set to
                // wrap content so the dialog shrinks to the row.
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                layoutParams.copyFrom(progressdialog.getWindow().getAttributes());
                layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                progressdialog.getWindow().setAttributes(layoutParams);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds the connectivity dialog. Try Again restarts the whole chain from LoadDate; Back
     * dismisses it and pops the screen through the activity.
     */
    private void tryagainDate() {

        AlertDialog.Builder test = new AlertDialog.Builder(activity);
        test.setTitle("Internet Connectivity Not Found");
        test.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {


            }
        });
        test.setMessage("Turn on mobile data or WIFI");
        test.setPositiveButton("Try Again", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                LoadDate();
            }
        });

        test.setNegativeButton("Back", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // tryagainDialog always holds the most recently created retry dialog, which is the
                // one whose button was pressed.
                tryagainDialog.dismiss();
                ((MainDrawerActivity) activity).onBackPressed();
            }
        });
        tryagainDialog = test.create();
        // Outside touches do not close it. A back-key cancel reaches the empty OnCancelListener
        // and leaves the screen without a date.
        tryagainDialog.setCanceledOnTouchOutside(false);
        tryagainDialog.show();


    }


    private void initView(View view) {
        tvDay1 = view.findViewById(R.id.tv_day_1);
        ivComplete1 = view.findViewById(R.id.iv_complete_1);
        tvDay2 = view.findViewById(R.id.tv_day_2);
        ivComplete2 = view.findViewById(R.id.iv_complete_2);
        tvDay3 = view.findViewById(R.id.tv_day_3);
        ivComplete3 = view.findViewById(R.id.iv_complete_3);
        tvDay4 = view.findViewById(R.id.tv_day_4);
        ivComplete4 = view.findViewById(R.id.iv_complete_4);
        tvDay5 = view.findViewById(R.id.tv_day_5);
        ivComplete5 = view.findViewById(R.id.iv_complete_5);
        cardReedeemDailyCheckin = view.findViewById(R.id.card_reedeemDaily_checkin);
        cardReedeemDailyCheckin.setOnTouchListener(this);
        // The card stays inert until setupUI confirms the record matches today's date.
        cardReedeemDailyCheckin.setEnabled(false);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        boolean value;
        // Press shrinks the card to 90% over 50 ms; release restores it and runs ReedeemToday 50
        // ms later, after the restore animation. Returning true for down is what makes the later
        // up event reach this listener; other actions return false.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                value = true;
                view.animate().scaleX(0.9f).setDuration(50).start();
                view.animate().scaleY(0.9f).setDuration(50).start();
                break;
            case MotionEvent.ACTION_UP:
                value = true;
                view.animate().cancel();
                view.animate().scaleX(1f).setDuration(50).start();
                view.animate().scaleY(1f).setDuration(50).start();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ReedeemToday();
                    }
                }, 50);
                break;
            default:
                value = false;
                break;
        }
        return value;
    }

    private void ReedeemToday() {
        setProgressDialog(activity);
        // Rebuilds the same five consecutive dates from startdate that setupUI used. If start_date
        // is day S and today is S plus 2, the third branch matches.
        Calendar c = Calendar.getInstance();

        c.setTime(startdate);
        Date day1 = c.getTime();
        c.add(Calendar.DATE, 1);
        Date day2 = c.getTime();
        c.add(Calendar.DATE, 1);
        Date day3 = c.getTime();
        c.add(Calendar.DATE, 1);
        Date day4 = c.getTime();
        c.add(Calendar.DATE, 1);
        Date day5 = c.getTime();


        // In every branch, an already set flag shows a toast and closes the spinner. Otherwise the
        // activity adds 10, 20, 30, 40 or 50 coins and the day number is passed to
        // setDailyCurrentDate.
        if (currentdates.equals(day1)) {
            if (mDailyCheckIn.getDay_1() == 1) {
                progressdialog.dismiss();
                Toast.makeText(activity, "You have Already Claimed Today. Come Tomorrow and Earn More Points", Toast.LENGTH_LONG).show();

            } else {
                ((MainDrawerActivity) activity).addCoin(10);
                fireBaseUtils.setDailyCurrentDate(1);
            }
        } else if (currentdates.equals(day2)) {
            if (mDailyCheckIn.getDay_2() == 1) {
                progressdialog.dismiss();
                Toast.makeText(activity, "You have Already Claimed Today. Come Tomorrow and Earn More Points", Toast.LENGTH_LONG).show();

            } else {
                ((MainDrawerActivity) activity).addCoin(20);
                fireBaseUtils.setDailyCurrentDate(2);
            }
        } else if (currentdates.equals(day3)) {
            if (mDailyCheckIn.getDay_3() == 1) {
                progressdialog.dismiss();
                Toast.makeText(activity, "You have Already Claimed Today. Come Tomorrow and Earn More Points", Toast.LENGTH_LONG).show();

            } else {
                ((MainDrawerActivity) activity).addCoin(30);
                fireBaseUtils.setDailyCurrentDate(3);
            }
        } else if (currentdates.equals(day4)) {
            if (mDailyCheckIn.getDay_4() == 1) {
                progressdialog.dismiss();
                Toast.makeText(activity, "You have Already Claimed Today. Come Tomorrow and Earn More Points", Toast.LENGTH_LONG).show();

            } else {
                ((MainDrawerActivity) activity).addCoin(40);
                fireBaseUtils.setDailyCurrentDate(4);
            }
        } else if (currentdates.equals(day5)) {
            if (mDailyCheckIn.getDay_5() == 1) {
                progressdialog.dismiss();
                Toast.makeText(activity, "You have Already Claimed Today. Come Tomorrow and Earn More Points", Toast.LENGTH_LONG).show();

            } else {
                ((MainDrawerActivity) activity).addCoin(50);
                fireBaseUtils.setDailyCurrentDate(5);
            }
        }

    }

    @Override
    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
        // A null value means nothing is stored at the check-in path yet, so a fresh record
        // starting today is written and comes back through this listener.
        DailyCheckIn dailyCheckIn = dataSnapshot.getValue(DailyCheckIn.class);
        if (dailyCheckIn == null) {
            resetDailyCheckIn();
        } else {
            setupUI(dailyCheckIn);
        }
    }

    @Override
    public void onCancelled(@NonNull DatabaseError databaseError) {
        // Acts only while the spinner is showing. The card is enabled only if an earlier delivery
        // already parsed a start date; then the retry dialog opens.
        if (progressdialog != null && progressdialog.isShowing()) {
            progressdialog.dismiss();
            cardReedeemDailyCheckin.setEnabled(startdate != null);
            tryagainDate();
        }
    }

    @SuppressLint("SimpleDateFormat")
    private void setupUI(DailyCheckIn dailyCheckIn) {
        mDailyCheckIn = dailyCheckIn;
        String currentDate = dailyCheckIn.getCurrent_date();
        // When the stored current_date differs from the server date, the server date is written
        // through setDailyCurrentDate and nothing is drawn. Drawing happens on a later delivery
        // whose current_date equals currentdate.
        if (currentDate.equals(currentdate)) {
            String startDate = dailyCheckIn.getStart_date();
            try {
                // SimpleDateFormat with only a date pattern yields local midnight, and
                // Calendar.add on DATE steps whole calendar days. That keeps the Date equality
                // checks exact for these midnight values.
                startdate = new SimpleDateFormat("MM/dd/yyyy").parse(startDate);
                currentdates = new SimpleDateFormat("MM/dd/yyyy").parse(currentDate);

                Date day1 = startdate;
                Calendar c = Calendar.getInstance();
                c.setTime(startdate);

                c.add(Calendar.DATE, 1);
                Date day2 = c.getTime();
                c.add(Calendar.DATE, 1);
                Date day3 = c.getTime();
                c.add(Calendar.DATE, 1);
                Date day4 = c.getTime();
                c.add(Calendar.DATE, 1);
                Date day5 = c.getTime();
                // The streak is valid only while today falls on one of the five days from
                // start_date; a day six or later, or a date before the start, takes the reset
                // path.
                if (currentdates.equals(day1) || currentdates.equals(day2) || currentdates.equals(day3) || currentdates.equals(day4) || currentdates.equals(day5)) {

                    // Day one is matched by comparing the raw strings, which equal each other
                    // exactly when today is the start date.
                    if (currentDate.equals(startDate)) {
                        setCurrentDay(1, dailyCheckIn);
                    } else if (currentdates.equals(day2)) {
                        setCurrentDay(2, dailyCheckIn);
                    } else if (currentdates.equals(day3)) {
                        setCurrentDay(3, dailyCheckIn);
                    } else if (currentdates.equals(day4)) {
                        setCurrentDay(4, dailyCheckIn);
                    } else if (currentdates.equals(day5)) {
                        setCurrentDay(5, dailyCheckIn);
                    }

                    Log.e("days", day1 + "\n" + day2 + "\n" + day3 + "\n" + day4 + "\n" + day5);


                    // The card is enabled only on the pass that closes the spinner. A redraw with
                    // no spinner showing leaves the card as it was.
                    if (progressdialog != null && progressdialog.isShowing()) {
                        progressdialog.dismiss();
                        cardReedeemDailyCheckin.setEnabled(true);
                    }

                } else {
                    // The streak window of five days has passed, start a new one.
                    resetDailyCheckIn();
                }

            } catch (ParseException e) {
                // On a parse failure the exception is only printed; the tiles, card and spinner
                // stay unchanged.
                e.printStackTrace();
            }
        } else {
            fireBaseUtils.setDailyCurrentDate(currentdate);
        }
    }

    /**
     * For day N, the first N tiles get daily_currrent and the rest daily_disable. Earlier days
     * must each have flag 1, otherwise the streak is broken and the record restarts. Today's mark
     * shows only when its own flag is 1, and later marks are cleared.
     */
    private void setCurrentDay(int day, DailyCheckIn dailyCheckIn) {
        if (day == 1) {
            tvDay1.setBackgroundResource(R.drawable.daily_currrent);
            tvDay2.setBackgroundResource(R.drawable.daily_disable);
            tvDay3.setBackgroundResource(R.drawable.daily_disable);
            tvDay4.setBackgroundResource(R.drawable.daily_disable);
            tvDay5.setBackgroundResource(R.drawable.daily_disable);

            if (dailyCheckIn.getDay_1() == 1) {
                ivComplete1.setImageResource(R.drawable.daily_complete);
            } else {
                ivComplete1.setImageResource(0);
            }

            ivComplete2.setImageResource(0);
            ivComplete3.setImageResource(0);
            ivComplete4.setImageResource(0);
            ivComplete5.setImageResource(0);
        } else if (day == 2) {
            tvDay1.setBackgroundResource(R.drawable.daily_currrent);
            tvDay2.setBackgroundResource(R.drawable.daily_currrent);
            tvDay3.setBackgroundResource(R.drawable.daily_disable);
            tvDay4.setBackgroundResource(R.drawable.daily_disable);
            tvDay5.setBackgroundResource(R.drawable.daily_disable);

            if (dailyCheckIn.getDay_1() == 0) {
                resetDailyCheckIn();
            } else {
                ivComplete1.setImageResource(R.drawable.daily_complete);
                if (dailyCheckIn.getDay_2() == 1) {
                    ivComplete2.setImageResource(R.drawable.daily_complete);
                } else {
                    ivComplete2.setImageResource(0);
                }
                ivComplete3.setImageResource(0);
                ivComplete4.setImageResource(0);
                ivComplete5.setImageResource(0);
            }
        } else if (day == 3) {
            tvDay1.setBackgroundResource(R.drawable.daily_currrent);
            tvDay2.setBackgroundResource(R.drawable.daily_currrent);
            tvDay3.setBackgroundResource(R.drawable.daily_currrent);
            tvDay4.setBackgroundResource(R.drawable.daily_disable);
            tvDay5.setBackgroundResource(R.drawable.daily_disable);

            ivComplete1.setImageResource(R.drawable.daily_complete);
            ivComplete2.setImageResource(R.drawable.daily_complete);
            // For days three to five, the earlier marks are set before this check, but a reset
            // record comes back through the listener and redraws as day one.
            if (dailyCheckIn.getDay_1() == 0 || dailyCheckIn.getDay_2() == 0) {
                resetDailyCheckIn();
            } else {
                if (dailyCheckIn.getDay_3() == 1) {
                    ivComplete3.setImageResource(R.drawable.daily_complete);
                } else {
                    ivComplete3.setImageResource(0);
                }
                ivComplete4.setImageResource(0);
                ivComplete5.setImageResource(0);
            }
        } else if (day == 4) {
            tvDay1.setBackgroundResource(R.drawable.daily_currrent);
            tvDay2.setBackgroundResource(R.drawable.daily_currrent);
            tvDay3.setBackgroundResource(R.drawable.daily_currrent);
            tvDay4.setBackgroundResource(R.drawable.daily_currrent);
            tvDay5.setBackgroundResource(R.drawable.daily_disable);

            ivComplete1.setImageResource(R.drawable.daily_complete);
            ivComplete2.setImageResource(R.drawable.daily_complete);
            ivComplete3.setImageResource(R.drawable.daily_complete);
            if (dailyCheckIn.getDay_1() == 0 || dailyCheckIn.getDay_2() == 0 || dailyCheckIn.getDay_3() == 0) {
                resetDailyCheckIn();
            } else {
                if (dailyCheckIn.getDay_4() == 1) {
                    ivComplete4.setImageResource(R.drawable.daily_complete);
                } else {
                    ivComplete4.setImageResource(0);
                }
                ivComplete5.setImageResource(0);
            }
        } else if (day == 5) {
            tvDay1.setBackgroundResource(R.drawable.daily_currrent);
            tvDay2.setBackgroundResource(R.drawable.daily_currrent);
            tvDay3.setBackgroundResource(R.drawable.daily_currrent);
            tvDay4.setBackgroundResource(R.drawable.daily_currrent);
            tvDay5.setBackgroundResource(R.drawable.daily_currrent);

            ivComplete1.setImageResource(R.drawable.daily_complete);
            ivComplete2.setImageResource(R.drawable.daily_complete);
            ivComplete3.setImageResource(R.drawable.daily_complete);
            ivComplete4.setImageResource(R.drawable.daily_complete);
            if (dailyCheckIn.getDay_1() == 0 || dailyCheckIn.getDay_2() == 0 || dailyCheckIn.getDay_3() == 0 || dailyCheckIn.getDay_4() == 0) {
                resetDailyCheckIn();
            } else {
                if (dailyCheckIn.getDay_5() == 1) {
                    ivComplete5.setImageResource(R.drawable.daily_complete);
                } else {
                    ivComplete5.setImageResource(0);
                }
            }
        }
    }

    private void resetDailyCheckIn() {
        // Both dates become currentdate and all five flags 0. When this record comes back,
        // current_date matches and today equals start_date, so setupUI draws day one.
        fireBaseUtils.setDailyCheckIn()
                .setValue(new DailyCheckIn(currentdate, currentdate, 0, 0, 0, 0, 0));
    }
}
