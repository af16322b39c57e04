/*
 * Lists runewords from the base data and filters them by name as the user types in a floating
 * search view. onViewCreated fills runeList, the list the adapter shows, and tempList, a full copy
 * that searches read from. It then registers the search listeners. Each query change rebuilds
 * runeList from tempList, either in full or through the name filter, and refreshes the adapter.
 */
package dorberel.com.diablortip.ui.runeword;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.mikelau.views.shimmer.BindViewHolderPlugin;
import com.mikelau.views.shimmer.ShimmerRecyclerViewX;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.Predicate;

import dorberel.com.diablortip.R;
import dorberel.com.diablortip.adapter.RuneWordListAdapter;
import dorberel.com.diablortip.base.BaseFragment;
import dorberel.com.diablortip.parser.BaseDataParser;
import dorberel.com.diablortip.retrofit.BaseDataObj;

public class RuneWordFragment extends BaseFragment {
    private final String TAG = RuneWordFragment.class.getSimpleName();

    private TextView txt_krw_1usd;

    private RuneWordListAdapter adapter;
    private ShimmerRecyclerViewX shimmerRecycler;
    private SwipeRefreshLayout swipeContainer;

    private LinearLayoutManager mLayoutManager;

    private FloatingSearchView mSearchView;

    /**
     * Shown by the adapter; searches change it in place, and notifyDataSetChanged then shows the
     * new contents.
     */
    private List<BaseDataObj.Runeword> runeList = new ArrayList<>();
    /**
     * The full list, which searches leave unchanged; both filtering and restoring read from it.
     */
    private List<BaseDataObj.Runeword> tempList = new ArrayList<>();
    /**
     * Matches for the latest query, cleared and refilled on each change.
     */
    private List<BaseDataObj.Runeword> searchList = new ArrayList<>();

    private String[] comValue;
    private int newIndex = 0;
    private int newKrIndex = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_home_new, container, false);

        mSearchView = root.findViewById(R.id.floating_search_view);
        txt_krw_1usd = root.findViewById(R.id.txt_krw_1usd);

        shimmerRecycler = root.findViewById(R.id.shimmer_recycler_view);
        swipeContainer = root.findViewById(R.id.swipeContainer);

        // The adapter is given runeList, which onViewCreated fills later.
        adapter = new RuneWordListAdapter(getLifecycleActivity(), runeList, getRuneHangle());
        mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        shimmerRecycler.setLayoutManager(mLayoutManager);
        shimmerRecycler.setAdapter(adapter);
        BindViewHolderPlugin bindPlugin = new BindViewHolderPlugin() {
            @Override
            public void hookToOnBindViewHolder(View v) {
                Log.d(getClass().getSimpleName(), "hookToOnBindViewHolder");
                resizeCellAtRuntime(v);
            }
            @Override
            public void hookToShimmerLayout(View v) {
                resizeCellAtRuntime(v);
            }
        };
        shimmerRecycler.setBindViewHolderPlugin(bindPlugin);

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List<BaseDataObj.Runeword> list = BaseDataParser.getInstance().getBaseData().getRuneword();
        // The lists outlive the view, so a view made again starts from them empty.
        runeList.clear();
        tempList.clear();
        runeList.addAll(list);
        tempList.addAll(runeList);
        adapter.notifyDataSetChanged();

        setupFloatingSearch();
    }

    /**
     * Sets a LinearLayout cell to two thirds of the screen width, rounded: a 1080 px screen gives
     * 720 + 0.5, cut to 720.
     */
    private void resizeCellAtRuntime(View v) {
        if (v instanceof LinearLayout) {
            // CUSTOM SIZE HERE
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getLifecycleActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int width = (int) (displayMetrics.widthPixels / 1.5f+0.5);
            v.getLayoutParams().width = width;
        }
    }

    /**
     * The query listener does all the filtering; the clear-button listener only logs.
     */
    private void setupFloatingSearch() {
        mSearchView.setOnQueryChangeListener(new FloatingSearchView.OnQueryChangeListener() {
            @Override
            public void onSearchTextChanged(String oldQuery, final String newQuery) {

                // Only a change from some text to none restores the full list.
                if (!"".equals(oldQuery) && "".equals(newQuery)) {
                    runeList.clear();
                    runeList.addAll(tempList);
                    mSearchView.clearSuggestions();
                } else {
                    //this shows the top left circular progress
                    mSearchView.showProgress();
                    // Matching is a case-insensitive substring test on the name: the query "SP"
                    // matches "Spirit", because "spirit" contains "sp".
                    Collection select = CollectionUtils.select(tempList, new Predicate() {
                        @Override
                        public boolean evaluate(Object obj) {
                            BaseDataObj.Runeword target = (BaseDataObj.Runeword) obj;
                            // Name and query are both lower-cased, so case does not matter.
                            return target.getName().toLowerCase().contains(newQuery.toLowerCase());
                        }
                    });
                    searchList.clear();
                    searchList.addAll(select);
                    // When nothing matches, runeList keeps the rows of the previous query, so
                    // "enx" typed after "en" still shows the "en" matches.
                    if(searchList.size() > 0) {
                        runeList.clear();
                        runeList.addAll(searchList);
                    }
                    mSearchView.hideProgress();
                }
                // Runs after both branches, so the adapter sees the restored list or the filtered
                // one.
                adapter.notifyDataSetChanged();
                Log.d(TAG, "onSearchTextChanged()");
            }
        });

        mSearchView.setOnClearSearchActionListener(new FloatingSearchView.OnClearSearchActionListener() {
            @Override
            public void onClearSearchClicked() {
                Log.d(TAG, "onClearSearchClicked()");
            }
        });
    }
}
