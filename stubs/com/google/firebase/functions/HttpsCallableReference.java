// Stand-in for Firebase Functions' HttpsCallableReference: "date" answers today on this machine's
// clock in the format asked (moment-style MM, DD, YYYY, HH, mm, ss, URL-encoded as the app sends
// it); any other name fails, as an unknown function would.
package com.google.firebase.functions;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class HttpsCallableReference {
    private final String name;

    HttpsCallableReference(String name) {
        this.name = name;
    }

    public Task<HttpsCallableResult> call(Object data) {
        TaskCompletionSource<HttpsCallableResult> source = new TaskCompletionSource<>();
        if ("date".equals(name)) {
            String format = Uri.decode((String) ((Map<?, ?>) data).get("format"));
            HashMap<String, Object> result = new HashMap<>();
            result.put("date", new SimpleDateFormat(format.replace("YYYY", "yyyy").replace("DD", "dd"), Locale.US).format(new Date()));
            source.setResult(new HttpsCallableResult(result));
        } else {
            source.setException(new IllegalArgumentException("NOT_FOUND: no function " + name));
        }
        return source.getTask();
    }
}
