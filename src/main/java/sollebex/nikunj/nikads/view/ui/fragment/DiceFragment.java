/*
 * Runs a daily-limited dice game. A GL surface reports the dice's rotation angles; once the dice
 * rests on a face for 600 ms, the face value is read from a lookup table, added to a Firebase
 * "dice" total and to the activity's coins, and one roll is spent from the daily or extra
 * allowance. A Firebase dice record holds remaining rolls, extra rolls and the last date, and each
 * change to it updates the remaining-roll text and unlocks rolling. A callable Firebase function
 * supplies the current date, and when it differs from the stored date the daily rolls are reset to
 * 10.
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
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import sollebex.nikunj.nikads.R;
import sollebex.nikunj.nikads.view.dice.DiceGLSurfaceView;
import sollebex.nikunj.nikads.view.dice.Dicechanger;
import sollebex.nikunj.nikads.view.handling.Base_nikss_native;
import sollebex.nikunj.nikads.view.i.AppInstallCallback;
import sollebex.nikunj.nikads.view.i.NetworkAvailable;
import sollebex.nikunj.nikads.view.model.AdsResponce;
import sollebex.nikunj.nikads.view.model.DiceModel;
import sollebex.nikunj.nikads.view.model.ExtraCoins;
import sollebex.nikunj.nikads.view.ui.MainDrawerActivity;
import sollebex.nikunj.nikads.view.util.FireBaseUtils;
import sollebex.nikunj.nikads.view.util.Isonline;

public class DiceFragment extends BaseFragment implements View.OnTouchListener, ValueEventListener, AppInstallCallback {
    DiceGLSurfaceView drawSurface;
    TextView tv_dicenumber, tv_diceroll_remaining;

    FireBaseUtils fireBaseUtils;
    AlertDialog dialog,testDialog;
    Dialog dialogss;

    DiceModel diceModel;

    String currentdate = "";

    /**
     * Face values indexed by quarter turns about x, then about y. For example x=180 and y=90 give
     * indices 2 and 1, so the face is 5.
     */
    int dice[][] = new int[][]{
            {1, 2, 6, 5},
            {3, 3, 3, 3},
            {6, 5, 1, 2},
            {4, 4, 4, 4}
    };

    /**
     * Set when a face settles and cleared on every record change or cancellation, so one roll
     * stays locked until its write comes back.
     */
    boolean isLocked = false;
    @Override
    protected int layout() {
        return R.layout.fragment_dice;
    }

    @Override
    protected void init(View view) {
        getdate();
        fireBaseUtils = new FireBaseUtils(activity);
        // Callbacks arrive asynchronously after init returns, so the views below are assigned
        // before onDataChange uses them; they keep coming until onDestroyView removes the
        // listener.
        fireBaseUtils.setDiceDateRefrance().addValueEventListener(this);
        tv_dicenumber = view.findViewById(R.id.tv_dicenumber);
        tv_diceroll_remaining = view.findViewById(R.id.tv_diceroll_remaining);
        drawSurface = view.findViewById(R.id.surfaceviewclass);
        drawSurface.setDiceListner(new Dicechanger() {
            @Override
            public void onDiceChange(final float x, final float y) {
                // Repeated reports of the same angles are skipped, so each rest position is
                // handled once.
                if (prex != x || prey != y) {
                    // Only exact multiples of 90 count as resting on a face; angles in between,
                    // during a spin, are ignored.
                    if (x % 90 == 0 && y % 90 == 0) {
                        prex = x;
                        prey = y;
                        // Quarter-turn count modulo 4. Java's remainder keeps the sign, so -90
                        // gives -1, which Math.abs below turns into index 1.
                        final int xx = (int) (x / 90 % 4);
                        final int yy = (int) (y / 90 % 4);
                        // The latest rest position; the delayed check compares against it, so a
                        // move within 600 ms means the earlier face is not credited.
                        settledX = x;
                        settledY = y;
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Locked from the face the dice settles on until its roll is saved
                                isLocked = true;
                                // Only count the roll if the dice has stayed on this face for the whole delay
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (settledX == x && settledY == y) {
                                            updateData(dice[Math.abs(xx)][Math.abs(yy)]);
                                            ((MainDrawerActivity)activity).addCoin(dice[Math.abs(xx)][Math.abs(yy)]);
                                        }
                                    }
                                }, 600);
                                // The number is shown at once, even if the delayed check later
                                // declines to credit it.
                                tv_dicenumber.setText("" + dice[Math.abs(xx)][Math.abs(yy)]);
                                Log.e("Dice", xx + " : " + yy);
                            }
                        });
                    }
                }
            }


        });
        drawSurface.setOnTouchListener(this);
    }

    /**
     * Reads the running "dice" total once and writes it back raised by point. It then reshows the
     * loading dialog and spends one roll, daily first and then extra. That write reaches
     * onDataChange, which unlocks rolling. Relies on diceModel already having been set by
     * onDataChange.
     */
    private void updateData(final int point) {
        fireBaseUtils.setExtraCoinInsertRefrance().child("dice")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        // No stored total yet, so point becomes the total; otherwise, for example,
                        // a stored 12 plus 5 is written as 17.
                        if (dataSnapshot.getValue(Long.class) == null) {
                            fireBaseUtils.setExtraCoinInsertRefrance().child("dice").setValue(point);
                        } else {
                            fireBaseUtils.setExtraCoinInsertRefrance().child("dice")
                                    .setValue(point + (Long) dataSnapshot.getValue());
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {

                    }
                });
        // The progress dialog from setProgressDialog stays up until onDataChange finds the dates
        // equal and dismisses it.
        if (dialog != null)
            dialog.show();
        // When both allowances are 0, nothing is decremented.
        if (diceModel.getDaily_remaining() > 0) {
            fireBaseUtils.setRemaining(fireBaseUtils.setDiceDateRefrance())
                    .setValue((int) (diceModel.getDaily_remaining() - 1));
        } else if (diceModel.getExtra() > 0) {
            fireBaseUtils.setExtraSpin(fireBaseUtils.setDiceDateRefrance())
                    .setValue((int) (diceModel.getExtra() - 1));
        }
    }

    /**
     * Checks connectivity asynchronously. When online, it shows the loading dialog and asks the
     * server for the date; when offline, it shows the retry dialog.
     */
    private void getdate() {
        new Isonline(new NetworkAvailable() {
            @Override
            public void isAvailable(boolean isavilable) {
                if (isavilable) {
                    setProgressDialog(activity);
                    getCurrentDate();
                } else {
                    tryagainDate();
                }
            }
        }).execute();
    }

    private void tryagainDate() {
        AlertDialog.Builder test = new AlertDialog.Builder(activity);
        test.setTitle("Internet Connectivity Not Found");
        test.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling, like "Try Again", restarts the connectivity check, so the prompt
                // repeats until the device is online or the user goes back.
                getdate();
            }
        });
        test.setMessage("Turn on mobile data or WIFI");

        test.setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getdate();
            }
        });
        test.setNegativeButton("Back", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Closes the prompt and leaves the screen through the activity's back handling.
                testDialog.dismiss();
                ((MainDrawerActivity)activity).onBackPressed();
            }
        });

        testDialog = test.create();
        testDialog.setCanceledOnTouchOutside(false);
        testDialog.show();
    }

    /**
     * Asks the "date" callable function for the server date, which is read from the "date" entry
     * of the returned map, and reconciles it with currentdate.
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
                        // No date known yet, so the server date is adopted and written, which also
                        // resets the daily rolls to 10.
                        if (currentdate.trim().length() == 0) {
                            currentdate = ((HashMap) httpsCallableResult.getData()).get("date").toString();
                            setdate();
                            Log.e("nik date", ((HashMap) httpsCallableResult.getData()).get("date") + ":");
                        } else if (currentdate.trim().equals(((HashMap) httpsCallableResult.getData()).get("date").toString().trim())) {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        } else {
                            // The server date differs from the stored date, so this is treated as
                            // a new day and the rolls are reset.
                            currentdate = ((HashMap) httpsCallableResult.getData()).get("date").toString();
                            setdate();
                        }

                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // On failure, loading is hidden and the retry prompt is shown, which leads back
                // into getdate.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                tryagainDate();
            }
        });
    }

    /**
     * Builds a spinner with "Loading ..." in code and keeps it in dialog, so other methods can
     * reshow or dismiss it. Any exception while creating or showing it is swallowed.
     */
    public void setProgressDialog(Context context) {

        int llPadding = 30;
        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setPadding(llPadding, llPadding, llPadding, llPadding);
        ll.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        llParam.gravity = Gravity.CENTER;
        ll.setLayoutParams(llParam);

        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        progressBar.setPadding(0, 0, llPadding, 0);
        progressBar.setLayoutParams(llParam);

        llParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        llParam.gravity = Gravity.CENTER;
        TextView tvText = new TextView(context);
        tvText.setText("Loading ...");
        tvText.setTextColor(Color.parseColor("#000000"));
        tvText.setTextSize(20);
        tvText.setLayoutParams(llParam);

        ll.addView(progressBar);
        ll.addView(tvText);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(true);
        builder.setView(ll);

        try {
            dialog = builder.create();
            dialog.show();
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                layoutParams.copyFrom(dialog.getWindow().getAttributes());
                // Shrinks the dialog window to the size of its content.
                layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                dialog.getWindow().setAttributes(layoutParams);
            }
        } catch (Exception e) {

        }

    }

    /**
     * Writes currentdate as the last date and sets daily rolls to 10, leaving extra rolls
     * untouched. The resulting onDataChange then sees equal dates and hides the loading dialog.
     */
    private void setdate() {
        DatabaseReference databaseReference = fireBaseUtils.setDiceDateRefrance();
        fireBaseUtils.setLastdate(databaseReference).setValue(currentdate);
        fireBaseUtils.setRemaining(databaseReference).setValue(10);
    }

    @Override
    protected void setActionBar() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        fireBaseUtils.setDiceDateRefrance().removeEventListener(this);
    }

    /**
     * The last angles handled. They start at 0, so an initial report of 0,0 is ignored.
     */
    float prex = 0f, prey = 0f;
    float settledX, settledY;

    /**
     * Returning false on ACTION_DOWN drops the rest of that gesture, so a locked dice or an empty
     * allowance blocks the whole drag.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {

            case MotionEvent.ACTION_DOWN:
                if (!isLocked) {
                    // The remaining count is parsed from the displayed text, which onDataChange
                    // sets to daily plus extra rolls.
                    if (Integer.parseInt(tv_diceroll_remaining.getText().toString().trim()) >= 1)
                        drawSurface.getmRenderer().setIsMotionDone(false);
                    else {
                        // With no rolls left, a touch offers the install dialog instead of
                        // rolling.
                        InstallAppDialog(activity);
                        return false;
                    }
                } else {
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isLocked) {
                    if (Integer.parseInt(tv_diceroll_remaining.getText().toString().trim()) >= 1)
                        drawSurface.getmRenderer().setIsMotionDone(false);
                    else
                        return false;
                } else {
                    return false;

                }
                break;
            case MotionEvent.ACTION_UP:
                // Release marks the motion finished even while locked, letting the renderer bring
                // the dice to rest.
                drawSurface.getmRenderer().setIsMotionDone(true);
                break;
        }
        return true;
    }

    /**
     * Keeps diceModel and the remaining-roll text current and reconciles the stored date with
     * currentdate in the same three cases as getCurrentDate.
     */
    @Override
    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
        DiceModel dice = dataSnapshot.getValue(DiceModel.class);
        diceModel = dice;
        isLocked = false;
        // With no record, it creates one with 10 daily rolls, 0 extra rolls and the device's local
        // date; that write calls back here with the new record.
        if (dice == null) {
            fireBaseUtils.setDiceDateRefrance().setValue(new DiceModel(10, 0,
                    new SimpleDateFormat("MM/dd/yyyy").format(new Date())));
        } else {
            Log.e("firebase_dice", dice.toString() + isLocked + ":");
            // The numbers are added before the empty string is appended, so 3 daily plus 2 extra
            // displays "5".
            tv_diceroll_remaining.setText(dice.getDaily_remaining() + dice.getExtra() + "");
            // With no server date yet, the stored date is adopted; getCurrentDate later compares
            // the server date against it.
            if (currentdate.trim().length() == 0) {
                currentdate = dice.getLast_date();
                isLocked = false;
            } else if (currentdate.trim().equals(dice.getLast_date().trim())) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                isLocked = false;
            } else {
                // The stored date is out of date, so the current date is written and the daily
                // rolls are reset.
                setdate();
                isLocked = false;

            }
        }
    }

    @Override
    public void onCancelled(@NonNull DatabaseError databaseError) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        isLocked = false;
        Log.e("firebase_dice", "failure" + databaseError.getMessage());

    }

    /**
     * Shows a dimmed, untitled dialog with a native ad placed in its frame. "nothanks" only closes
     * it.
     */
    public void InstallAppDialog(Context context) {
        dialogss = new Dialog(context);
        dialogss.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogss.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialogss.getWindow().setDimAmount(0.7f);
        dialogss.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogss.setContentView(R.layout.dilog_app_install);
        // This fragment is passed as the AppInstallCallback, so an install choice reaches
        // onInstallClick.
        Base_nikss_native.NativeAd_164(dialogss.findViewById(R.id.frame_native_164),DiceFragment.this);
        TextView nothanks=dialogss.findViewById(R.id.nothanks);
        nothanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogss.dismiss();
            }
        });
        dialogss.show();
    }

    @Override
    public void onInstallClick(AdsResponce adsResponce) {
        dialogss.dismiss();
        new ExtraCoins(adsResponce.getName(),adsResponce.getPackagename(),10,1).save();
    }
}
