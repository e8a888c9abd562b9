/*
 * The main screen. It registers the signed-in user through AdsManager and shows MainFragment once
 * that succeeds. A live Firebase listener keeps the coin balance text and a cached copy in step
 * with the user's point node. addCoin and removeCoins each read the current balance once and write
 * back the changed value. changeSupportFragment is the single place that swaps fragments into the
 * container.
 */
package sollebex.nikunj.nikads.view.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import sollebex.nikunj.nikads.R;
import sollebex.nikunj.nikads.view.AdsManager;
import sollebex.nikunj.nikads.view.i.ApiListner;
import sollebex.nikunj.nikads.view.ui.fragment.MainFragment;
import sollebex.nikunj.nikads.view.util.FireBaseUtils;

public class MainDrawerActivity extends AppCompatActivity {
    private FireBaseUtils fireBaseUtils;
    private TextView tvBalance;
    /**
     * Updated only by the live listener, so it stays 0 until the first value arrives.
     */
    private long points;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_drawer);
        tvBalance = findViewById(R.id.tv_balance);
        // Must come after sign-in, because FireBaseUtils reads the current user's uid in its
        // constructor.
        fireBaseUtils = new FireBaseUtils(this);

        AdsManager.addUser(this, FirebaseAuth.getInstance().getCurrentUser(), new ApiListner() {
            @Override
            public void onSuccess() {
                // The first fragment is added without a back-stack entry. If addUser fails, the
                // container stays empty.
                changeSupportFragment(new MainFragment(), false);
            }

            @Override
            public void onFailure() {
            }
        });

        // The balance follows the points node.
        fireBaseUtils.setpoint().addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                Long value = dataSnapshot.getValue(Long.class);
                // A missing point node shows as 0.
                points = value == null ? 0 : value;
                tvBalance.setText(String.valueOf(points));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
    }

    public void addCoin(int coin) {
        changePoints(coin);
    }

    public void removeCoins(long coins) {
        // A removal is an add of the negated amount; removing 50 from 120 writes 70.
        changePoints(-coins);
    }

    /** Reads the balance once, then writes it changed by delta (a missing balance counts as 0). */
    private void changePoints(final long delta) {
        fireBaseUtils.setpoint().addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                Long value = dataSnapshot.getValue(Long.class);
                // Only this write changes the node; the live listener then updates the balance
                // text and the cached points.
                fireBaseUtils.setpoint().setValue((value == null ? 0 : value) + delta);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
    }

    /**
     * Returns the cached balance, not a fresh read.
     */
    public long getpoints() {
        return points;
    }

    /**
     * Replaces whatever is in R.id.container. With addToBackStack true, Back restores the previous
     * fragment.
     */
    public void changeSupportFragment(Fragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        // commit schedules the change; the fragment appears on a later pass of the main thread.
        transaction.commit();
    }
}
