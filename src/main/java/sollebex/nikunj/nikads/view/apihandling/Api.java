/*
 * Builds a Retrofit client rooted at BASE_URL that converts JSON bodies with Gson; each call to
 * getclient creates a new instance.
 */
package sollebex.nikunj.nikads.view.apihandling;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Api {

    public static final String BASE_URL = "https://config.example/raw/";

    public static Retrofit getclient(){
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
