/*
 * Runs a spin-the-wheel screen whose spin count comes from a Firebase record of daily remaining
 * spins, extra spins and a last date. setupWheel builds nine wheel segments, subscribes this
 * fragment to that record and starts a server date check. onDataChange keeps diceModel and the
 * shown count in step with the record, and setdate resets the daily count to 10 when the server
 * date from the "date" callable differs from the stored last date. A press on the spin button
 * either offers an app install, when the count is below 1, or spins to a random segment.
 * LuckyRoundItemSelected then awards coins equal to the index the wheel reports, and updateData
 * spends a daily spin first, else an extra one.
 */
package sollebex.nikunj.nikads.view.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallableResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import sollebex.nikunj.nikads.R;
import sollebex.nikunj.nikads.view.handling.Base_nikss_native;
import sollebex.nikunj.nikads.view.i.AppInstallCallback;
import sollebex.nikunj.nikads.view.i.NetworkAvailable;
import sollebex.nikunj.nikads.view.model.AdsResponce;
import sollebex.nikunj.nikads.view.model.DiceModel;
import sollebex.nikunj.nikads.view.model.ExtraCoins;
import sollebex.nikunj.nikads.view.spinwheel.LuckyWheelView;
import sollebex.nikunj.nikads.view.spinwheel.model.LuckyItem;
import sollebex.nikunj.nikads.view.ui.MainDrawerActivity;
import sollebex.nikunj.nikads.view.util.FireBaseUtils;
import sollebex.nikunj.nikads.view.util.Isonline;

public class LuckyWheelFragment extends BaseFragment implements View.OnClickListener, LuckyWheelView.LuckyRoundItemSelectedListener,
        View.OnTouchListener, ValueEventListener, AppInstallCallback {
    LuckyWheelView luckyWheelView;
    CardView button;
    TextView tv_number;
    /**
     * Loading dialog built by setProgressDialog; getCurrentDate, onDataChange and onCancelled
     * dismiss it, and updateData shows it again after each spin.
     */
    AlertDialog dialog;
    FireBaseUtils fireBaseUtils;
    /**
     * Latest snapshot of the spin record; null until the first onDataChange, and updateData reads
     * it to pick which counter to decrement.
     */
    DiceModel diceModel;
    /**
     * One background per segment, read by the same index as spinPoints in setupWheel, so it needs
     * at least as many entries as spinPoints.
     */
    Integer[] colors = new Integer[]{0xFFFFF3E0, 0xFFFFE0B2, 0xFFFFCC80, 0xFFFFF3E0, 0xFFFFE0B2, 0xFFFFCC80, 0xFFFFF3E0, 0xFFFFE0B2,
            0xFFFFCC80};
    /**
     * Server date; while it is empty, onDataChange skips the date comparison and getCurrentDate
     * treats the next success as the first.
     */
    String currentdate = "";
    List<LuckyItem> data = new ArrayList<>();
    Random rand = new Random();
    /**
     * Segment labels; their count sets the number of wheel segments and the range of
     * getRandomIndex.
     */
    String[] spinPoints = {"1", "2", "3", "4", "5", "6", "7", "8", "9"};
    /**
     * Install offer dialog; onInstallClick dismisses it, so InstallAppDialog must have built it
     * first.
     */
    Dialog dialogss;
    AlertDialog testDialog;

    @Override
    protected int layout() {
        return R.layout.fragment_luckywheel;
    }

    /**
     * Shrinks the button to 90% on press and restores it on release. Returning true for
     * ACTION_DOWN consumes the gesture so ACTION_UP reaches this listener; other actions return
     * false.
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
                // The 50 ms delay lets the restore animation run before the spin or dialog starts.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // No spins left: offer an app install for extra spins
                        if (Integer.parseInt(tv_number.getText().toString().trim()) < 1) {
                            Log.e("nikss", "appInstall");
                            InstallAppDialog(activity);
                        } else {
                            // Disabling the button blocks a second spin until
                            // LuckyRoundItemSelected enables it again.
                            button.setEnabled(false);
                            luckyWheelView.startLuckyWheelWithTargetIndex(getRandomIndex());
                        }

                    }
                }, 50);
                handled = true;
                break;
        }

        return handled;
    }

    /**
     * Shows a borderless dialog that dims the screen by 0.7 behind it and holds a native ad. This
     * fragment is passed in as the AppInstallCallback, so an install click arrives at
     * onInstallClick; the "nothanks" text only dismisses the dialog.
     */
    public void InstallAppDialog(Context context) {
        dialogss = new Dialog(context);
        dialogss.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogss.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialogss.getWindow().setDimAmount(0.7f);
        dialogss.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogss.setContentView(R.layout.dilog_app_install);

        Base_nikss_native.NativeAd_164(dialogss.findViewById(R.id.frame_native_164), this);
        TextView cancel = dialogss.findViewById(R.id.nothanks);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogss.dismiss();
            }
        });
        dialogss.show();
    }

    /**
     * Adds the won index to the magic_spin counter by reading it once and writing the sum. An
     * absent value starts the counter at the index; a stored 12 plus index 5 is written as 17. The
     * loading dialog is then shown, and the spin counter write below fires onDataChange, which
     * dismisses it when the dates match.
     */
    private void updateData(int index) {
        fireBaseUtils.setExtraCoinInsertRefrance().child("magic_spin").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot data) {
                if (data.getValue(Long.class) == null) {
                    fireBaseUtils.setExtraCoinInsertRefrance().child("magic_spin").setValue(index);
                } else {
                    fireBaseUtils.setExtraCoinInsertRefrance().child("magic_spin").setValue(index + (Long) data.getValue());
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
        if (dialog != null) {
            dialog.show();
        }
        // Daily spins are used up before extra spins
        if (diceModel.getDaily_remaining() > 0) {
            // The decrement uses diceModel as last read, e.g. 3 daily remaining is written as 2;
            // when both counts are 0, nothing is written.
            fireBaseUtils.setRemaining(fireBaseUtils.setSpinDateRefrance()).setValue((int) (diceModel.getDaily_remaining() - 1));
        } else if (diceModel.getExtra() > 0) {
            fireBaseUtils.setExtraSpin(fireBaseUtils.setSpinDateRefrance()).setValue((int) (diceModel.getExtra() - 1));
        }

    }

    @Override
    protected void init(View view) {
        setupWheel(view);
    }

    /**
     * fireBaseUtils must exist before the listener is attached and before getdate runs, and the
     * segment list must be filled before setData.
     */
    private void setupWheel(View view) {
        fireBaseUtils = new FireBaseUtils(activity);
        fireBaseUtils.setSpinDateRefrance().addValueEventListener(this);
        button = view.findViewById(R.id.spin);
        tv_number = view.findViewById(R.id.tv_number);
        button.setOnTouchListener(this);
        luckyWheelView = view.findViewById(R.id.luckyWheel);
        // Pairs label i with colour i to build each segment.
        for (int i = 0; i < spinPoints.length; i++) {
            LuckyItem luckyItem = new LuckyItem();
            luckyItem.text = spinPoints[i];
            luckyItem.color = colors[i];
            data.add(luckyItem);
        }
        luckyWheelView.setData(data);
        // Uses one random number of full turns, picked once per view, for every spin.
        luckyWheelView.setRound(getRandomRound());

        luckyWheelView.setLuckyRoundItemSelectedListener(this);
        getdate();

    }

    private int getRandomRound() {
        // nextInt(10) returns 0 to 9, so the wheel turns 11 to 20 times.
        return rand.nextInt(10) + 11;
    }

    private int getRandomIndex() {
        // With nine labels, nextInt(8) + 1 returns 1 to 8, so index 0 (label "1") is never the
        // target.
        return rand.nextInt(spinPoints.length - 1) + 1;
    }

    @Override
    protected void setActionBar() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the listener stops record changes from touching views after they are gone.
        fireBaseUtils.setSpinDateRefrance().removeEventListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.spin) {
            // Spins to a random segment on a click of the spin id; this path reads no spin count
            // and leaves the button enabled.
            luckyWheelView.startLuckyWheelWithTargetIndex(getRandomIndex());
        }
    }

    @Override
    public void LuckyRoundItemSelected(int index) {
        // Re-enables the spin button, credits coins equal to the index, then records the spin
        // through updateData.
        button.setEnabled(true);
        ((MainDrawerActivity) activity).addCoin(index);
        updateData(index);
    }

    /**
     * Builds a horizontal spinner plus "Loading ..." row, stores the dialog in the shared field,
     * shows it and sizes its window to wrap the content. Any exception from creating or showing is
     * swallowed, so dialog may be assigned but not showing.
     */
    public void setProgressDialog(Context activity) {

        int llPadding = 30;
        LinearLayout ll = new LinearLayout(activity);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setPadding(llPadding, llPadding, llPadding, llPadding);
        ll.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        llParam.gravity = Gravity.CENTER;
        ll.setLayoutParams(llParam);

        ProgressBar progressBar = new ProgressBar(activity);
        progressBar.setIndeterminate(true);
        progressBar.setPadding(0, 0, llPadding, 0);
        progressBar.setLayoutParams(llParam);

        // Fresh parameters for the text, so the spinner and the text do not share one LayoutParams
        // object.
        llParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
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
            dialog = builder.create();
            dialog.show();
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                layoutParams.copyFrom(dialog.getWindow().getAttributes());
                layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                dialog.getWindow().setAttributes(layoutParams);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Checks connectivity asynchronously; when online it shows the loader and asks the server for
     * the date, and when offline it opens the retry dialog.
     */
    private void getdate() {
        new Isonline(new NetworkAvailable() {
            @Override
            public void isAvailable(boolean online) {
                if (online) {
                    setProgressDialog(activity);
                    getCurrentDate();
                } else {
                    tryagainDate();

                }
            }
        }).execute();
    }

    /**
     * Calls the "date" callable function and reads the "date" key from the map it returns. The
     * first success stores the date and resets the daily count if the record's last date differs.
     * A later success, after a retry, only dismisses the loader when the date is unchanged, and
     * otherwise stores the new date and resets. A failure dismisses the loader and offers a retry.
     */
    private void getCurrentDate() {
        Map<String, Object> data = new HashMap<>();
        data.put("format", "MM/DD/YYYY");
        FirebaseFunctions.getInstance()
                .getHttpsCallable("date")
                .call(data)
                .addOnSuccessListener(new OnSuccessListener<HttpsCallableResult>() {
                    @Override
                    public void onSuccess(HttpsCallableResult httpsCallableResult) {
                        if (currentdate.trim().length() == 0) {
                            // dialog is non-null here, because getdate calls setProgressDialog
                            // before this request.
                            dialog.dismiss();
                            currentdate = (((HashMap) httpsCallableResult.getData()).get("date").toString());
                            Log.e("nik date", ((HashMap) httpsCallableResult.getData()).get("date") + ":");
                            // When the record has not loaded yet, diceModel is null, and
                            // onDataChange makes the comparison later because currentdate is now
                            // set.
                            if (diceModel != null && !currentdate.trim().equals(diceModel.getLast_date().trim())) setdate();
                        } else {
                            if (currentdate.trim().equals(((HashMap) httpsCallableResult.getData()).get("date").toString().trim())) {
                                dialog.dismiss();
                            } else {
                                currentdate = (((HashMap) httpsCallableResult.getData()).get("date").toString());
                                setdate();
                            }
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
                tryagainDate();
            }
        });
    }

    /**
     * Writes the server date as the last date and resets daily remaining spins to 10; extra spins
     * are left as they are.
     */
    private void setdate() {
        DatabaseReference reference = fireBaseUtils.setSpinDateRefrance();
        fireBaseUtils.setLastdate(reference).setValue(currentdate);
        fireBaseUtils.setRemaining(reference).setValue(10);
    }

    /**
     * Retry dialog for a failed date check. Try Again reruns getdate, and so does cancelling with
     * the back key, since touches outside are ignored. Back closes the dialog and passes a back
     * press to the activity.
     */
    private void tryagainDate() {
        AlertDialog.Builder test = new AlertDialog.Builder(activity);
        test.setTitle("Internet Connectivity Not Found");
        test.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                getdate();
            }
        });
        test.setMessage("Turn on mobile data or WIFI");
        test.setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                getdate();
            }
        });
        test.setNegativeButton("Back", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                testDialog.dismiss();
                ((MainDrawerActivity) activity).onBackPressed();
            }
        });
        testDialog = test.create();
        testDialog.setCanceledOnTouchOutside(false);
        testDialog.show();
    }

    @Override
    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
        // Turns the snapshot into a DiceModel; this is null when no spin record exists.
        DiceModel dice = dataSnapshot.getValue(DiceModel.class);
        diceModel = dice;
        if (diceModel == null) {
            // Seeds a missing record with 10 daily spins, 0 extra and the device's date; the write
            // fires this listener again with the new record.
            fireBaseUtils.setSpinDateRefrance().setValue(new DiceModel(10, 0, new SimpleDateFormat("MM/dd/yyyy").format(new Date())));
        } else {
            // Adds the two counts as numbers before the string append, so 4 daily and 2 extra show
            // as "6".
            tv_number.setText(diceModel.getDaily_remaining() + diceModel.getExtra() + "");
            // Compares dates only once the server date is known. A mismatch calls setdate, whose
            // writes fire this listener again, and the matching branch then dismisses the loader.
            if (currentdate.trim().length() != 0) {
                if (currentdate.trim().equals(dice.getLast_date().trim())) {
                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();
                } else if (currentdate.trim().equals(dice.getLast_date().trim())) {
                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();
                } else {
                    setdate();
                }
            }
        }
    }

    @Override
    public void onCancelled(@NonNull DatabaseError databaseError) {
        // A cancelled read must not leave the loader blocking the screen.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onInstallClick(AdsResponce adsResponce) {
        // Closes the offer and saves an ExtraCoins entry with the ad's name and package and the
        // values 10 and 2.
        dialogss.dismiss();
        new ExtraCoins(adsResponce.getName(), adsResponce.getPackagename(), 10, 2).save();
    }
}
