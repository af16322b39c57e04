/*
 * Shows the rune list in a shimmer-capable RecyclerView, with a floating search box that filters
 * it by name. onCreateView builds the views and binds the adapter to runeList. onViewCreated then
 * fills runeList and tempList from the parsed base data and installs the search listeners, so
 * searching only works on a filled tempList. A bind plugin resizes each bound cell and each
 * shimmer placeholder to the same width. Searching swaps the contents of runeList for the matches
 * taken from tempList, and emptying the query restores the full list.
 */
package dorberel.com.diablortip.ui.home;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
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
import dorberel.com.diablortip.adapter.SelMainListAdapter;
import dorberel.com.diablortip.base.BaseFragment;
import dorberel.com.diablortip.parser.BaseDataParser;
import dorberel.com.diablortip.retrofit.BaseDataObj;

public class HomeFragment extends BaseFragment {
    private final String TAG = HomeFragment.class.getSimpleName();

    private HomeViewModel homeViewModel;

    private ShimmerRecyclerViewX shimmerRecycler;
    private SelMainListAdapter adapter;

    private FloatingSearchView mSearchView;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;

    private TextView txt_krw_1usd;
    private SwipeRefreshLayout swipeContainer;

    private String[] comValue;
    /**
     * runeList is the list handed to the adapter, so it is changed in place and never reassigned.
     * tempList keeps the unfiltered runes, and searchList holds the latest filter result.
     */
    private List<BaseDataObj.Rune> runeList = new ArrayList<>();
    private List<BaseDataObj.Rune> tempList = new ArrayList<>();
    private List<BaseDataObj.Rune> searchList = new ArrayList<>();
    private int newIndex = 0;
    private int newKrIndex = 0;


    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        // The ViewModel is scoped to this fragment, so it is kept across configuration changes of
        // this fragment.
        homeViewModel = new ViewModelProvider(this).get(HomeViewModel.class);
        View root = inflater.inflate(R.layout.fragment_home_new, container, false);
        mSearchView = root.findViewById(R.id.floating_search_view);

        txt_krw_1usd = root.findViewById(R.id.txt_krw_1usd);


        shimmerRecycler = root.findViewById(R.id.shimmer_recycler_view);

        swipeContainer = root.findViewById(R.id.swipeContainer);


        // The adapter holds runeList while it is still empty; onViewCreated fills it and notifies.
        adapter = new SelMainListAdapter(getLifecycleActivity(), runeList, getRuneHangle());

        mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        shimmerRecycler.setLayoutManager(mLayoutManager);
        // The adapter is set on the shimmer view itself, which draws its placeholder layouts
        // through the same RecyclerView.
        shimmerRecycler.setAdapter(adapter);

        // Hooks both real item binds and shimmer placeholder layouts, so cells keep the same width
        // before and after loading.
        BindViewHolderPlugin bindPlugin = new BindViewHolderPlugin(){
            @Override
            public void hookToOnBindViewHolder(View holderView) {
                Log.d(getClass().getSimpleName(), "hookToOnBindViewHolder");
                resizeCellAtRuntime(holderView);
            }

            @Override
            public void hookToShimmerLayout(View shimmerLayoutView) {
                resizeCellAtRuntime(shimmerLayoutView);
            }
        };

        shimmerRecycler.setBindViewHolderPlugin(bindPlugin);


        getResources().getStringArray(R.array.coincompany);
        // Loaded from resources each time the view is created.
        comValue = getResources().getStringArray(R.array.coincompany_value);

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Reads the rune list from the parser singleton with no null check, so the base data must
        // already be parsed when this view is created.
        List<BaseDataObj.Rune> itemList = BaseDataParser.getInstance().getBaseData().getRune();
        // The lists outlive the view, so a view made again starts from them empty.
        runeList.clear();
        tempList.clear();
        runeList.addAll(itemList);
        // Copied after runeList is filled, giving the search an unfiltered source that filtering
        // never changes.
        tempList.addAll(runeList);
        // A full refresh, because the whole content of the list changed at once.
        adapter.notifyDataSetChanged();


        // Installed only after both lists are filled, so the first query already filters complete
        // data.
        setupFloatingSearch();
    }

    // Sets LinearLayout cells to two thirds of the screen width
    private void resizeCellAtRuntime(final View view) {
        // Any other root view type keeps the size set by its layout.
        if (!(view instanceof LinearLayout)) {
            return;
        }

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getLifecycleActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        // Adding 0.5 before the int cast rounds to the nearest pixel; for example, a width of 1000
        // gives 666.67 + 0.5 = 667.17, which becomes 667, and a width of 1080 gives exactly 720.
        int aspectWidth = (int) (width / 1.5f + 0.5);
        // Changes the existing LayoutParams in place, so the new width applies when the view is
        // next laid out.
        view.getLayoutParams().width = aspectWidth;
    }


    private void setupFloatingSearch() {
        mSearchView.setOnQueryChangeListener(new FloatingSearchView.OnQueryChangeListener() {
            @Override
            public void onSearchTextChanged(String oldQuery, final String newQuery) {

                // Only a change from a non-empty to an empty query counts as a reset, as when the
                // query goes from "el" to "". Any other change, including "" to "", runs the
                // filter, and an empty query matches every rune because every name contains "".
                if (!"".equals(oldQuery) && "".equals(newQuery)) {
                    runeList.clear();
                    runeList.addAll(tempList);
                    // Drops any suggestions left over from the previous query once the full list
                    // is back.
                    mSearchView.clearSuggestions();
                } else {
                    // The progress indicator wraps a filter that runs synchronously on this
                    // thread, and it is hidden again once runeList is updated.
                    mSearchView.showProgress();
                    // CollectionUtils.select returns a new collection of the tempList items for
                    // which evaluate is true and leaves tempList unchanged; for example, a rune
                    // named "Eld" matches the query "EL".
                    Collection<BaseDataObj.Rune> result = CollectionUtils.select(tempList, new Predicate() {
                        @Override
                        public boolean evaluate(Object object) {
                            // Name and query are both lowercased, so case does not matter.
                            return ((BaseDataObj.Rune) object).getName().toLowerCase().contains(newQuery.toLowerCase());
                        }
                    });

                    // searchList is reused for every query, so it is emptied before it takes the
                    // new result.
                    searchList.clear();
                    searchList.addAll(result);

                    // When nothing matches, runeList keeps its previous contents rather than
                    // becoming empty.
                    if(searchList.size() > 0) {
                        runeList.clear();
                        runeList.addAll(searchList);
                    }
                    mSearchView.hideProgress();
                }
                // This runs for both branches, since either may have replaced runeList's contents.
                adapter.notifyDataSetChanged();
                Log.d(TAG, "onSearchTextChanged()");
            }
        });

        // This listener only writes a log line and changes no list.
        mSearchView.setOnClearSearchActionListener(new FloatingSearchView.OnClearSearchActionListener() {
            @Override
            public void onClearSearchClicked() {
                Log.d(TAG, "onClearSearchClicked()");
            }
        });
    }

}
