/*
 * Fetches the base data from the server named by base_url once the activity is created, then opens
 * the tabs. On success, the response body goes into the BaseDataParser singleton and is written as
 * JSON to the "MyPref" preferences. The bottom navigation's listener is then wired, and the rune
 * tab is selected, which routes through showTab. On failure, the error is logged and a dialog is
 * shown whose OK button finishes the activity. Until the response arrives no listener is set, so
 * tapping a tab shows nothing.
 */
package dorberel.com.diablortip;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import dorberel.com.diablortip.parser.BaseDataParser;
import dorberel.com.diablortip.retrofit.BaseDataObj;
import dorberel.com.diablortip.retrofit.GetBaseData;
import dorberel.com.diablortip.ui.bookmark.BookMarkFragment;
import dorberel.com.diablortip.ui.home.HomeFragment;
import dorberel.com.diablortip.ui.inven.InvenFragment;
import dorberel.com.diablortip.ui.runeword.RuneWordFragment;

/**
 * Loads the base data, caches it, then shows the four tabs of the bottom navigation.
 */
public class MainActivity extends AppCompatActivity {
    private final String TAG = MainActivity.class.getSimpleName();

    /**
     * Kept as a field so the Retrofit callback, which runs later, can wire the navigation once the
     * data is there.
     */
    private BottomNavigationView navView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        navView = findViewById(R.id.nav_view);

        // A new Retrofit instance is built on each onCreate, so a recreated activity fetches the
        // base data again. Retrofit rejects a base URL whose path does not end in "/".
        Retrofit retrofit = new Retrofit
                .Builder()
                .baseUrl(getString(R.string.base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        Call<BaseDataObj> baseData = retrofit.create(GetBaseData.class).getBaseData();
        // enqueue runs the request off the main thread, and on Android Retrofit delivers both
        // callbacks on the main thread, so they can touch views directly.
        baseData.enqueue(new Callback<BaseDataObj>() {
            @Override
            public void onResponse(Call<BaseDataObj> call, Response<BaseDataObj> response) {
                BaseDataParser.getInstance().setBaseData(response.body());
                // BaseFragment.getBaseData falls back to this copy
                SharedPreferences mPref = getSharedPreferences("MyPref", MODE_PRIVATE);
                // Gson writes the @SerializedName keys, so the cached JSON has the same shape as
                // the server's and parses back into BaseDataObj. apply() saves asynchronously, but
                // the in-memory preferences see the value at once.
                mPref.edit().putString("KEY_BASE_DATA", new Gson().toJson(response.body())).apply();

                // The tabs read the base data when created, so they open only now.
                navView.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                        showTab(item.getItemId());
                        return true;
                    }
                });
                // Selecting the item fires the listener just set, so the first tab is built here.
                // navigation_rune takes showTab's last branch and yields HomeFragment.
                navView.setSelectedItemId(R.id.navigation_rune);
            }

            @Override
            public void onFailure(Call<BaseDataObj> call, Throwable t) {
                Log.e(TAG, "getBaseData", t);
                new MaterialDialog.Builder(MainActivity.this)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                // Without base data no tab can be built, so confirming the dialog
                                // closes the activity.
                                finish();
                            }
                        })
                        .title(R.string.netErrTitle)
                        .content(R.string.netErrMsg)
                        .positiveText(R.string.okBtn)
                        .show();
            }
        });
    }

    // Each selection shows a new fragment, so the bookmarks are read again.
    private void showTab(int itemId) {
        Fragment fragment;
        if (itemId == R.id.navigation_runeword) {
            fragment = new RuneWordFragment();
        } else if (itemId == R.id.navigation_inven) {
            fragment = new InvenFragment();
        } else if (itemId == R.id.navigation_bookmark) {
            fragment = BookMarkFragment.getInstance("북마크");
        } else {
            // Every id not matched above, including navigation_rune, gets the rune tab.
            fragment = new HomeFragment();
        }
        // replace removes the previous tab's fragment from the container. commit() is
        // asynchronous, so the new tab appears on the next main-looper pass.
        getSupportFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, fragment).commit();
    }
}
