/*
 * Reacts to app installs by crediting a reward stored in a pending local ExtraCoins record for
 * that package. The record's type chooses what is credited. Types 0, 3 and 4 log an entry under
 * app_install, interstial or native and add extra_coin to the point total, while types 1 and 2 add
 * it to the dice or magic-spin counter. Each credit reads the current value with a single-value
 * listener, then writes the sum. The local record is deleted only after that read succeeds.
 */
package sollebex.nikunj.nikads.view.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import sollebex.nikunj.nikads.view.model.ExtraCoins;
import sollebex.nikunj.nikads.view.model.ExtraCoins_Table;
import sollebex.nikunj.nikads.view.util.FireBaseUtils;

public class PackageReceiver extends BroadcastReceiver {

    /**
     * Set in onReceive only when a matching record exists; every update method depends on it being
     * set first.
     */
    FireBaseUtils fireBaseUtils;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            // The data string has the form "package:<name>", so "package:com.example.app" becomes
            // "com.example.app".
            String pkgname = intent.getDataString().replace("package:", "");
            Log.e("pkgname", ": " + pkgname);
            // querySingle returns the first match, or null when this package has no pending
            // reward.
            ExtraCoins extraCoins = SQLite.select().from(ExtraCoins.class).where(ExtraCoins_Table.packagename.eq(pkgname)).querySingle();
            if (extraCoins != null) {
                fireBaseUtils = new FireBaseUtils(context);
                UpdateData(extraCoins);
            }
        }
    }

    private void UpdateData(ExtraCoins extraCoins) {
        // A type outside 0 to 4 matches no case, so nothing is credited and the record stays.
        switch (extraCoins.getType()) {
            case 0:
                updateCoin(extraCoins);
                break;
            case 1:
                updateRollDice(extraCoins);
                break;
            case 2:
                updateMagicSpin(extraCoins);
                break;
            case 3:
                updateInterstial(extraCoins);
                break;
            case 4:
                updateNative(extraCoins);
                break;
        }
    }

    private void updateNative(final ExtraCoins extraCoins) {
        final DatabaseReference databaseReference = fireBaseUtils.setExtraCoinInsertRefrance();
        // push() makes a new unique child key, so each install is logged as its own entry rather
        // than overwriting an earlier one.
        String key = databaseReference.push().getKey();
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("coin", "" + extraCoins.getExtra_coin());
        stringMap.put("date", new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date()));
        stringMap.put("package_name", extraCoins.getPackagename());
        databaseReference.child("native").child(key).setValue(stringMap);

        fireBaseUtils.setpoint().addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // A null value means the points node is absent, so the total starts at extra_coin.
                // Otherwise they are summed: 150 stored plus an extra_coin of 50 writes 200.
                if (dataSnapshot.getValue(Long.class) == null) {
                    fireBaseUtils.setpoint().setValue(extraCoins.getExtra_coin());
                } else {
                    long point = (Long) dataSnapshot.getValue();
                    fireBaseUtils.setpoint().setValue(extraCoins.getExtra_coin() + point);

                }
                // Deleting by package name removes every pending record for that package, not only
                // this one.
                SQLite.delete().from(ExtraCoins.class).where(ExtraCoins_Table.packagename.eq(extraCoins.getPackagename())).async().execute();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    private void updateInterstial(final ExtraCoins extraCoins) {
        final DatabaseReference databaseReference = fireBaseUtils.setExtraCoinInsertRefrance();
        String key = databaseReference.push().getKey();
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("coin", "" + extraCoins.getExtra_coin());
        stringMap.put("date", new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date()));
        stringMap.put("package_name", extraCoins.getPackagename());
        // Same flow as updateNative, logged under the interstial child.
        databaseReference.child("interstial").child(key).setValue(stringMap);

        fireBaseUtils.setpoint().addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                if (dataSnapshot.getValue(Long.class) == null) {
                    fireBaseUtils.setpoint().setValue(extraCoins.getExtra_coin());
                } else {
                    long point = (Long) dataSnapshot.getValue();
                    fireBaseUtils.setpoint().setValue(extraCoins.getExtra_coin() + point);

                }
                SQLite.delete().from(ExtraCoins.class).where(ExtraCoins_Table.packagename.eq(extraCoins.getPackagename())).async().execute();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    private void updateCoin(final ExtraCoins extraCoins) {
        final DatabaseReference databaseReference = fireBaseUtils.setExtraCoinInsertRefrance();
        String key = databaseReference.push().getKey();
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("coin", "" + extraCoins.getExtra_coin());
        stringMap.put("date", new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date()));
        stringMap.put("package_name", extraCoins.getPackagename());
        // Same flow as updateNative, logged under the app_install child.
        databaseReference.child("app_install").child(key).setValue(stringMap);

        fireBaseUtils.setpoint().addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                if (dataSnapshot.getValue(Long.class) == null) {
                    fireBaseUtils.setpoint().setValue(extraCoins.getExtra_coin());
                } else {
                    long point = (Long) dataSnapshot.getValue();
                    fireBaseUtils.setpoint().setValue(extraCoins.getExtra_coin() + point);
                }
                SQLite.delete().from(ExtraCoins.class).where(ExtraCoins_Table.packagename.eq(extraCoins.getPackagename())).async().execute();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    private void updateRollDice(final ExtraCoins extraCoins) {
        fireBaseUtils.setExtraDiceRefrance().addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // A missing counter counts as 0, so with no stored dice value and an extra_coin of
                // 3, the value 3 is written.
                Long dice = dataSnapshot.getValue(Long.class);
                fireBaseUtils.setExtraDiceRefrance().setValue(extraCoins.getExtra_coin() + (dice == null ? 0 : dice));
                // This deletes by type rather than by package, so every pending type-1 record
                // goes, including those for other packages.
                SQLite.delete().from(ExtraCoins.class).where(ExtraCoins_Table.type.eq(1)).async().execute();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    private void updateMagicSpin(final ExtraCoins extraCoins) {
        fireBaseUtils.setExtraMagicSpinRefrance().addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                Long magis = dataSnapshot.getValue(Long.class);
                fireBaseUtils.setExtraMagicSpinRefrance().setValue(extraCoins.getExtra_coin() + (magis == null ? 0 : magis));
                // As with dice, every pending type-2 record is removed, whatever its package.
                SQLite.delete().from(ExtraCoins.class).where(ExtraCoins_Table.type.eq(2)).async().execute();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }
}
