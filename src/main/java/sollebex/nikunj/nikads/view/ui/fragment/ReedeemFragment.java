/*
 * Shows a two-column grid of redeemable packs built from a Firebase value and lets the user spend
 * coins on one. init creates the Firebase helper, shows a loading dialog and attaches a persistent
 * listener; each delivered value is stored in points and drawn by setadapter, and a failed read
 * swaps the loading dialog for a retry dialog. Tapping a pack checks the activity's coin balance,
 * computes start and end stamps and asks for confirmation. On confirm it blocks older local
 * records, writes the new one to Firebase and the local database, deducts coins and redraws the
 * grid. onDestroyView detaches the listener.
 */
package sollebex.nikunj.nikads.view.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

import sollebex.nikunj.nikads.R;
import sollebex.nikunj.nikads.view.adapter.ReedeemAdapter;
import sollebex.nikunj.nikads.view.model.Points;
import sollebex.nikunj.nikads.view.model.ReedeemModel;
import sollebex.nikunj.nikads.view.model.ReedeemModel_Table;
import sollebex.nikunj.nikads.view.ui.MainDrawerActivity;
import sollebex.nikunj.nikads.view.util.FireBaseUtils;
import sollebex.nikunj.nikads.view.util.Util;

public class ReedeemFragment extends BaseFragment implements ReedeemAdapter.OnItemClickListener {

    private RecyclerView recyler;
    /**
     * Last value read from the Firebase node; it stays null until the first onDataChange and is
     * handed to every new ReedeemAdapter.
     */
    Points points;
    FireBaseUtils fireBaseUtils;
    /**
     * Loading dialog made by setProgressDialog; onDataChange dismisses it without a null check, so
     * it must exist before getReedeemData runs.
     */
    AlertDialog dialog;
    AlertDialog tryagainDialog;
    String currentdate;
    /**
     * Kept so onDestroyView can remove the same listener instance that getReedeemData registered.
     */
    ValueEventListener adsConstantListener;


    @Override
    protected int layout() {
        return R.layout.fragment_reedeem;
    }

    @Override
    protected void init(View view) {
        // Must be created before initView, because getReedeemData reads its node.
        fireBaseUtils = new FireBaseUtils(activity);
        initView(view);
    }

    @Override
    protected void setActionBar() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching stops later remote changes from calling setadapter once the RecyclerView of
        // this view is gone.
        fireBaseUtils.getadsConstant().removeEventListener(adsConstantListener);
    }

    private void initView(View view) {
        Util.isAdBlock();
        recyler = view.findViewById(R.id.recyler);
        // The dialog is shown first so the listener callback has something to dismiss.
        setProgressDialog(activity);
        getReedeemData();

        // Two cells per row.
        recyler.setLayoutManager(new GridLayoutManager(activity, 2));
    }

    /**
     * Shown when the read is cancelled. Try Again calls getReedeemData, which registers a new
     * listener and stores it in adsConstantListener. Back dismisses this dialog and lets the
     * activity handle a back press.
     */
    private void tryagainDate() {
        AlertDialog.Builder test = new AlertDialog.Builder(activity);
        test.setTitle("Internet Connectivity Not Found");
        test.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        test.setMessage("Turn on mobile data or WIFI");
        test.setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                getReedeemData();
            }
        });
        test.setNegativeButton("Back", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                tryagainDialog.dismiss();
                ((MainDrawerActivity) activity).onBackPressed();
            }
        });
        tryagainDialog = test.create();
        // A touch outside does not close it, but the back key can still cancel it; the cancel
        // listener does nothing.
        tryagainDialog.setCanceledOnTouchOutside(false);
        tryagainDialog.show();
    }

    /**
     * Builds the loading content in code, a spinner followed by "Loading ..." in a centred
     * horizontal row with 30 px padding, and shows it as a cancelable dialog.
     */
    public void setProgressDialog(Context activity) {

        int llPadding = 30;
        LinearLayout ll = new LinearLayout(activity);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setPadding(llPadding, llPadding, llPadding, llPadding);
        ll.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llParam.gravity = Gravity.CENTER;
        ll.setLayoutParams(llParam);

        ProgressBar progressBar = new ProgressBar(activity);
        progressBar.setIndeterminate(true);
        // Right padding only, to separate the spinner from the text.
        progressBar.setPadding(0, 0, llPadding, 0);
        progressBar.setLayoutParams(llParam);

        // A fresh params object, so the text view does not share the instance already given to the
        // progress bar.
        llParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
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

        // The window attributes are changed after show(). Wrap-content width and height shrink the
        // dialog to the row. Any exception here is swallowed.
        try {
            dialog = builder.create();
            dialog.show();
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                layoutParams.copyFrom(dialog.getWindow().getAttributes());
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                dialog.getWindow().setAttributes(layoutParams);
            }

        } catch (Exception e) {
        }
    }

    private void getReedeemData() {
        // A persistent listener: it fires for the current value and again on every remote change,
        // rebuilding the grid each time, until the view is destroyed.
        adsConstantListener = fireBaseUtils.getadsConstant().addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Maps the snapshot onto Points; a missing node gives null.
                points = dataSnapshot.getValue(Points.class);
                setadapter();
                // On later remote changes the dialog is already dismissed, and dismissing it again
                // has no effect.
                dialog.dismiss();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                tryagainDate();
            }
        });
    }


    /**
     * Called by the adapter with the tapped pack's label and its coin cost.
     */
    @Override
    public void onItemClick(final String packages, final long points) {
        // A strict comparison, so a balance equal to the cost is enough. A balance of 100 and a
        // cost of 100 goes on to the purchase branch.
        if (((MainDrawerActivity) activity).getpoints() < points) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Warning");
            builder.setMessage("You Haven't enough Coins for this Subscription");
            builder.setPositiveButton("Earn Points", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Leaves this screen through the activity's back handling.
                    activity.onBackPressed();
                }
            })
                    .setNegativeButton("Cancle", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .show();
        } else {
            // Start stamp to the minute, in the device's default time zone.
            final String currentdate = new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date());
            final Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            // The label must match exactly. For example, "7 Day" adds seven calendar days at the
            // same clock time, rolling over month ends. A label matching none of these leaves the
            // calendar unchanged, so the end stamp equals the start.
            if (packages.equals("1 Day")) {
                calendar.add(Calendar.DATE, 1);
            } else if (packages.equals("2 Day")) {
                calendar.add(Calendar.DATE, 2);
            } else if (packages.equals("3 Day")) {
                calendar.add(Calendar.DATE, 3);
            } else if (packages.equals("7 Day")) {
                calendar.add(Calendar.DATE, 7);
            } else if (packages.equals("15 Day")) {
                calendar.add(Calendar.DATE, 15);
            } else if (packages.equals("30 Day")) {
                calendar.add(Calendar.DATE, 30);
            }
            Util.adsLifeLine();
            final String endDate = new SimpleDateFormat("dd/MM/yyyy HH:mm").format(calendar.getTime());

            Log.e("date", "currentdate : " + currentdate + " EndDate : " + endDate);

            // Local records with block 0 count as active. They are read before the dialog opens,
            // and the click handlers use this captured list.
            final List<ReedeemModel> reedeemModels = SQLite.select().from(ReedeemModel.class).where(ReedeemModel_Table.block.eq(0)).queryList();
            // If an active record exists, the user is warned it will be lost. Otherwise the dialog
            // shows the end stamp. Both confirm buttons do the same work.
            if (reedeemModels.size() > 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("Warning");
                builder.setMessage("You lose your Current Active Subscription");
                builder.setPositiveButton("Subscribe Again", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Every current record is blocked first, so the new record is the only one
                        // with block 0, which setadapter reads back with querySingle.
                        for (ReedeemModel reedeemModel : reedeemModels) {
                            reedeemModel.setBlock(1);
                            reedeemModel.save();
                        }
                        // The new active record keeps its cost, start, label and end, and is
                        // created with block 0.
                        final ReedeemModel reedeemModel = new ReedeemModel(points, currentdate, packages, endDate, 0);
                        HashMap<String, String> hashMap = new HashMap<>();
                        // Every value goes to Firebase as a string; the cost is turned into text
                        // by concatenation.
                        hashMap.put("point", points + "");
                        hashMap.put("startdate", currentdate);
                        hashMap.put("enddate", endDate);
                        hashMap.put("type", packages + "");
                        fireBaseUtils.addReedeemData().setValue(hashMap);
                        ((MainDrawerActivity) activity).removeCoins(reedeemModel.getPoints());
                        reedeemModel.save();
                        openSuccessDialog();
                        // Rebuilt so the adapter receives the label of the newly active record.
                        setadapter();

                    }
                })
                        .setNegativeButton("Cancle", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .show();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("No Ads Subscribe");
                builder.setMessage("Your pack is valid till " + endDate +". Do you want to Subscribe?");
                builder.setPositiveButton("Subscribe", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // In this branch the list is empty, so the loop does nothing; the rest
                        // matches the branch above.
                        for (ReedeemModel reedeemModel : reedeemModels) {
                            reedeemModel.setBlock(1);
                            reedeemModel.save();
                        }
                        final ReedeemModel reedeemModel = new ReedeemModel(points, currentdate, packages, endDate, 0);
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("point", points + "");
                        hashMap.put("startdate", currentdate);
                        hashMap.put("enddate", endDate);
                        hashMap.put("type", packages + "");
                        fireBaseUtils.addReedeemData().setValue(hashMap);
                        ((MainDrawerActivity) activity).removeCoins(reedeemModel.getPoints());
                        reedeemModel.save();
                        openSuccessDialog();
                        setadapter();

                    }
                })
                        .setNegativeButton("Cancle", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .show();
            }
        }
    }

    /**
     * Reads the active record and passes its type, or an empty string when there is none, to a new
     * ReedeemAdapter together with points and this fragment as click listener. The adapter is
     * wrapped in a 1000 ms scale-in animation with overshoot, and it replaces any adapter already
     * set.
     */
    private void setadapter() {
        ReedeemModel reedeemModel = SQLite.select().from(ReedeemModel.class).where(ReedeemModel_Table.block.eq(0)).querySingle();
        ScaleInAnimationAdapter scaleInAnimationAdapter = new ScaleInAnimationAdapter(new ReedeemAdapter(activity, points, this, reedeemModel != null ? reedeemModel.getType() : ""));
        scaleInAnimationAdapter.setDuration(1000);
        scaleInAnimationAdapter.setInterpolator(new OvershootInterpolator());
        recyler.setAdapter(scaleInAnimationAdapter);
    }

    /**
     * Confirmation dialog with no title bar, a 0.7 dim behind it and a transparent window
     * background, so only the content of the inflated layout shows. Tapping the okay card
     * dismisses it.
     */
    private void openSuccessDialog() {
        final Dialog dialog = new Dialog(activity);
        // The window feature must be requested before setContentView, or Android rejects the
        // request.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setDimAmount(0.7f);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_subscribe);
        CardView card_okay = dialog.findViewById(R.id.card_okay);
        card_okay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
