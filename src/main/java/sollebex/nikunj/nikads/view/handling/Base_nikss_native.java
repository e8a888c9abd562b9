/*
 * Fills a layout with one randomly chosen app ad. It reads appMarketing/applist once from
 * Firebase, turns one child into an AdsResponce, and inflates native_ad_164 with that ad's name,
 * rating and description. The install button opens the store page and then reports the ad to the
 * AppInstallCallback. The caller supplies both the frame and the callback, and the frame is
 * changed only inside the read callback.
 */
package sollebex.nikunj.nikads.view.handling;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import sollebex.nikunj.nikads.R;
import sollebex.nikunj.nikads.view.i.AppInstallCallback;
import sollebex.nikunj.nikads.view.model.AdsResponce;

public class Base_nikss_native {

    // The app's own native ad: one app from appMarketing/applist shown in the frame.
    public static void NativeAd_164(final RelativeLayout frame, final AppInstallCallback callback) {
        // A single read; later changes to the list do not redraw the ad.
        FirebaseDatabase.getInstance().getReference("appMarketing").child("applist")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        // Copies the children into a list so that one can be picked by index.
                        List<DataSnapshot> apps = new ArrayList<>();
                        for (DataSnapshot child : dataSnapshot.getChildren()) {
                            apps.add(child);
                        }
                        // Clears the frame before the empty check, so an empty list also removes
                        // whatever ad was shown before.
                        frame.removeAllViews();
                        if (apps.isEmpty()) {
                            return;
                        }
                        // The empty check above guarantees that size is at least 1, which nextInt
                        // needs; each app is equally likely to be picked.
                        DataSnapshot child = apps.get(new Random().nextInt(apps.size()));
                        final AdsResponce ad = child.getValue(AdsResponce.class);
                        // The node's key is used as the package name and overrides any packagename
                        // value stored in the record.
                        ad.setPackagename(child.getKey());
                        View view = LayoutInflater.from(frame.getContext())
                                .inflate(R.layout.native_ad_164, frame, false);
                        ((TextView) view.findViewById(R.id.native_name)).setText(ad.getName());
                        ((TextView) view.findViewById(R.id.native_rating)).setText(ad.getRating());
                        ((TextView) view.findViewById(R.id.native_description)).setText(ad.getDescription());
                        view.findViewById(R.id.native_install).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                frame.getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=" + ad.getPackagename().replace("_", "."))));
                                // The callback runs after the store intent has been started.
                                callback.onInstallClick(ad);
                            }
                        });
                        frame.addView(view);
                    }

                    // On a cancelled read the frame keeps its current views.
                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                    }
                });
    }
}
