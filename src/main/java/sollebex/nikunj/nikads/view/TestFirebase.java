/*
 * Helpers that write ad entries into the appMarketing tree of the Firebase database. adddata
 * stores one record per AdsResponce, keyed by its package name. addjson appends each package name
 * as a pushed child under adsjson/2.
 */
package sollebex.nikunj.nikads.view;

import android.content.Context;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sollebex.nikunj.nikads.view.model.AdsResponce;

public class TestFirebase {
    public TestFirebase(Context activity) {
    }

    /**
     * Package names have '.' replaced by '_' because Firebase keys cannot contain dots; for
     * example "com.example.app" becomes "com_example_app". Two entries with the same package
     * overwrite one another, and the last one wins.
     */
    public static void adddata(final Context activity, final List<AdsResponce> body)
    {
        DatabaseReference myRef = FirebaseDatabase.getInstance().getReference("appMarketing").child("applist");
        for(int i = 0; i<body.size();i++){
            Map<String, String> stringMap = new HashMap<>();
            stringMap.put("banner", body.get(i).getBanner());
            stringMap.put("description", body.get(i).getDescription());
            stringMap.put("icon", body.get(i).getIcon());
            stringMap.put("name", body.get(i).getName());
            stringMap.put("rating", body.get(i).getRating());
            // Every record written here gets required set to "0".
            stringMap.put("required","0");
            myRef.child(body.get(i).getPackagename().replace(".", "_")).setValue(stringMap);
        }
    }

    /**
     * push() makes a new unique key on each call, so calling this twice stores each package name
     * twice rather than replacing it.
     */
    public static void addjson(final Context activity, final List<AdsResponce> body)
    {
        DatabaseReference myRef = FirebaseDatabase.getInstance().getReference("appMarketing").child("adsjson").child("2");
        for(int i = 0; i<body.size();i++){
            String node = myRef.push().getKey();
            myRef.child(node).setValue(body.get(i).getPackagename().replace(".", "_"));
        }
    }
}
