/*
 * Builds the Firebase references under the signed-in user's profile node and makes a few fixed
 * writes there. The uid is captured once in the constructor, so an instance always points at the
 * user who was signed in when it was created. The helpers that take a reference add a child key to
 * whichever node they are given.
 */
package sollebex.nikunj.nikads.view.util;

import android.content.Context;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

/**
 * The signed-in user's nodes, all under profile/<uid>, one a method.
 */
public class FireBaseUtils {
    private Context context;
    private String uid;

    public FireBaseUtils(Context context) {
        this.context = context;
        // Needs a signed-in user; with none, getCurrentUser() returns null and this line throws.
        uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    private DatabaseReference profile() {
        // Builds a fresh reference on each call; nothing is cached.
        return FirebaseDatabase.getInstance().getReference("profile").child(uid);
    }

    public DatabaseReference setpoint() {
        return profile().child("point");
    }

    public DatabaseReference setExtraCoinInsertRefrance() {
        return profile().child("extra_coin");
    }

    public DatabaseReference setDiceDateRefrance() {
        return profile().child("dice");
    }

    public DatabaseReference setSpinDateRefrance() {
        return profile().child("spin");
    }

    /**
     * Adds daily_remaining under the given node, for example under dice or under spin.
     */
    public DatabaseReference setRemaining(DatabaseReference reference) {
        return reference.child("daily_remaining");
    }

    public DatabaseReference setExtraSpin(DatabaseReference reference) {
        return reference.child("extra");
    }

    public DatabaseReference setLastdate(DatabaseReference reference) {
        return reference.child("last_date");
    }

    /**
     * Resolves to profile/<uid>/dice/extra.
     */
    public DatabaseReference setExtraDiceRefrance() {
        return setExtraSpin(setDiceDateRefrance());
    }

    public DatabaseReference setExtraMagicSpinRefrance() {
        return setExtraSpin(setSpinDateRefrance());
    }

    public DatabaseReference setDailyCheckIn() {
        return profile().child("daily_checkin");
    }

    // Marks check-in day 1..5 as claimed.
    public void setDailyCurrentDate(int day) {
        // Day 3, for example, writes 1 to daily_checkin/day_3.
        setDailyCheckIn().child("day_" + day).setValue(1);
    }

    public void setDailyCurrentDate(String date) {
        // Same name as the int version but writes a different child; the argument type decides
        // which one runs.
        setDailyCheckIn().child("current_date").setValue(date);
    }

    public void setReview() {
        // Writes a fixed 50 under extra_coin/review, replacing any earlier value.
        setExtraCoinInsertRefrance().child("review").setValue(50);
    }

    public DatabaseReference addReedeemData() {
        // push() creates a new child with a generated unique key, so each redeem gets its own
        // entry.
        return profile().child("reedeem").push();
    }

    public DatabaseReference setPackageDetails() {
        // Firebase keys cannot contain '.', so com.example.app is stored as com_example_app.
        return profile().child("device").child(context.getPackageName().replace(".", "_"));
    }

    public DatabaseReference getadsConstant() {
        // A shared node at the database root, not under the user's profile.
        return FirebaseDatabase.getInstance().getReference("adsConstant");
    }
}
