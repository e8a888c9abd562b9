/*
 * Links a signed-in Firebase user to the database through two independent single reads. The first
 * read loads profile/<uid>/detail. It refreshes email and name on an existing record or creates
 * one, then notifies the listener. The second writes a device record to the node from
 * FireBaseUtils.setPackageDetails() only if nothing is stored there. The two callbacks can finish
 * in either order.
 */
package sollebex.nikunj.nikads.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import sollebex.nikunj.nikads.view.i.ApiListner;
import sollebex.nikunj.nikads.view.model.UserDetail;
import sollebex.nikunj.nikads.view.util.FireBaseUtils;

public class AdsManager {
    /**
     * currentUser must be non-null because its UID is read at once to build the path.
     */
    public static void addUser(Context activity, final FirebaseUser currentUser, final ApiListner apiListner){
        final FireBaseUtils fireBaseUtils = new FireBaseUtils(activity);
        final DatabaseReference usersRef = FirebaseDatabase.getInstance().getReference("profile").child(currentUser.getUid()).child("detail");
        usersRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if(snapshot.exists()){
                    // Only email and name are overwritten, so every other stored field of the
                    // existing UserDetail is written back unchanged.
                    UserDetail detail = snapshot.getValue(UserDetail.class);
                    detail.setEmail(currentUser.getEmail());
                    detail.setName(currentUser.getDisplayName());
                    usersRef.setValue(detail);
                }else {
                    // String concatenation turns a missing phone number into the text "null"
                    // rather than leaving the field empty.
                    usersRef.setValue(new UserDetail(currentUser.getEmail(), currentUser.getDisplayName(), ""+currentUser.getPhoneNumber(), ""));
                }
                // onSuccess fires as soon as setValue is called; it does not wait for the write to
                // be confirmed.
                apiListner.onSuccess();
            }

            @Override
            public void onCancelled(DatabaseError firebaseError) {
                apiListner.onFailure();
                // The toast uses NikssAds.mcontext, not the Context passed to this method.
                Toast.makeText(NikssAds.mcontext, ""+firebaseError.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        fireBaseUtils.setPackageDetails().addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Writing only when the node is absent keeps the first recorded install_date on
                // later sign-ins.
                if(!dataSnapshot.exists()){
                    Map<String, Object> taskMap = new HashMap<String, Object>();
                    taskMap.put("brand", Build.BRAND);
                    taskMap.put("model", Build.MODEL +" ("+Build.PRODUCT+")");
                    taskMap.put("api_level", Build.VERSION.SDK_INT);
                    // The date uses the device's default time zone and locale, for example
                    // "05/03/2024 14:07".
                    taskMap.put("install_date", new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date()));
                    fireBaseUtils.setPackageDetails().setValue(taskMap);
                }
            }

            // A failed read of the device node is ignored, so no device record is written and the
            // listener is not told.
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }
}
