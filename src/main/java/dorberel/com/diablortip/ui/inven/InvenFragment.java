/*
 * Shows a paged list of posts scraped from an HTML board page, and loads further pages as the user
 * scrolls down. onCreateView sets up the shimmer list and fetches page 1 after one second. The
 * scroll listener then raises mPage and calls loadMore, which adds a null loading row and fetches
 * that page half a second later. getData's callbacks remove that row, turn table rows into
 * InvenObj entries, and set mFinalPage when the pager's next link is disabled. isLoading and mPage
 * are shared by the listener and the callbacks to keep page requests from overlapping.
 */
package dorberel.com.diablortip.ui.inven;

import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mikelau.views.shimmer.BindViewHolderPlugin;
import com.mikelau.views.shimmer.ShimmerRecyclerViewX;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import dorberel.com.diablortip.R;
import dorberel.com.diablortip.adapter.InvenListAdapter;
import dorberel.com.diablortip.base.BaseFragment;
import dorberel.com.diablortip.parser.BaseDataParser;
import dorberel.com.diablortip.parser.InvenListParser;
import dorberel.com.diablortip.retrofit.GetInvenData;
import dorberel.com.diablortip.retrofit.InvenObj;

public class InvenFragment extends BaseFragment {
    private final String TAG = InvenFragment.class.getSimpleName();

    private InvenListAdapter adapter;
    private ShimmerRecyclerViewX shimmerRecycler;
    private RecyclerView.LayoutManager mLayoutManager;

    private WebView mWebView;

    /**
     * Handed to the adapter, which is notified of every change made here; while a later page
     * loads, its last item is one null that stands for the loading row.
     */
    private List<InvenObj> invenList;

    /**
     * True from the scroll trigger until that page's response or failure has been handled.
     */
    private boolean isLoading = false;
    /**
     * Last page requested; it is set back by one when a request fails, so the same page is asked
     * for again.
     */
    private int mPage = 1;
    /**
     * Set once the pager shows a disabled next link; after that no further pages are requested.
     */
    private boolean mFinalPage = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_notifications, container, false);

        invenList = new ArrayList<>();
        // A new list starts again from the first page.
        mPage = 1;
        mFinalPage = false;
        adapter = new InvenListAdapter(getLifecycleActivity(), invenList);

        shimmerRecycler = root.findViewById(R.id.shimmer_recycler_view);
        mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        shimmerRecycler.setLayoutManager(mLayoutManager);
        shimmerRecycler.setAdapter(adapter);
        // Both hooks size real rows and shimmer placeholder rows alike.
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
        // Placeholder rows stay until the first response or failure hides them.
        shimmerRecycler.showShimmerAdapter();
        shimmerRecycler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getData(mPage);
            }
        }, 1000);
        initScrollListener();


        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Sets a LinearLayout cell to two thirds of the screen width, rounded to the nearest pixel: a
     * 1000 px screen gives 666.67 + 0.5, cut to 667. Other views keep their width.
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

    private void initScrollListener() {
        shimmerRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The manager set in onCreateView is a LinearLayoutManager, so the cast holds.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                if (!isLoading) {
                    // Fires once the last fully visible row is five from the end or further down.
                    // With 20 rows that is position 15 or later. An empty list, as while the
                    // first page loads, loads nothing.
                    if (layoutManager != null && !invenList.isEmpty() && layoutManager.findLastCompletelyVisibleItemPosition() >= invenList.size() - 5) {
                        //bottom of list!
                        InvenListParser.getInstance();
                        // Once the last page is known, reaching the bottom loads nothing more.
                        if (!mFinalPage) {
                          mPage++;
                          loadMore(mPage);
                          // Blocks further page requests until the response is handled or the
                          // request fails.
                          isLoading = true;
                        }
                    }
                }
            }
        });
    }

    /**
     * The null row lets the adapter show a loading item at the bottom; the response or failure
     * handler for this page removes it again.
     */
    private void loadMore(int page) {
        invenList.add(null);
        adapter.notifyItemInserted(invenList.size() -1);

        //Load data
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getData(page);
            }
        }, 500);
    }

    /**
     * Builds a client with 30 second read and connect timeouts, and a Retrofit instance with the
     * base URL from the base data and a scalars converter, so the body arrives as raw HTML text.
     * The page number and the value from getInvenComeIdx are passed to the request.
     */
    public void getData(int paging) {
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS)
                .build();

        Retrofit retrofit = new Retrofit
                .Builder()
                .client(client)
                .baseUrl(BaseDataParser.getInstance().getBaseData().getMain().getInvenUrl())
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        Call<String> invenData = retrofit.create(GetInvenData.class)
                .getInvenData(paging, BaseDataParser.getInstance().getBaseData().getMain().getInvenComeIdx());
        invenData.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    shimmerRecycler.hideShimmerAdapter();
                    // Every page after the first was preceded by loadMore's null row, which is the
                    // last item. After removal the size equals its old index: 21 items with the
                    // null at 20 leave size 20, the position reported as removed.
                    if(paging > 1) {
                        invenList.remove(invenList.size() -1);
                        adapter.notifyItemRemoved(invenList.size());
                    }
                    if(response.isSuccessful()) {
                        // Each tbody row under div.tableTypeCert2 becomes one InvenObj, with the
                        // anchor text as title, its href as link and the span.info text as info.
                        Document mDoc = Jsoup.parse(response.body());
                        Elements tableTypeCert2 = mDoc.select("div.tableTypeCert2");
                        Elements tr = tableTypeCert2.select("tbody tr");

                        for (int i = 0; i < tr.size(); i++) {
                            InvenObj invenObj = new InvenObj();
                            invenObj.title = tr.get(i).select("a").text();
                            // The bracketed tag is stripped from titles that carry it.
                            if(invenObj.title.contains("[팁과 공략 모음]")) {
                                invenObj.title = invenObj.title.replace("[팁과 공략 모음]", "");
                            }
                            invenObj.link = tr.get(i).select("a").attr("href");
                            invenObj.info = tr.get(i).select("span.info").text();

                            invenList.add(invenObj);
                        }
                        // A disabled next item in the pager marks this page as the last.
                        Elements pagingTypeUl = mDoc.select("div.pagingType1 ul").select("li.nexttext.disabled");
                        if(pagingTypeUl.size() > 0) {
                            mFinalPage = true;
                        }
                        // A full refresh, because any number of rows were appended after the
                        // loading row was removed.
                        adapter.notifyDataSetChanged();
                    } else {
                        // The page is asked for again on the next scroll.
                        mPage = paging - 1;
                    }
                    isLoading = false;
                } catch (Exception e) {
                    Log.d("onResponse", "There is an error");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.e("Error", t.getMessage());
                shimmerRecycler.hideShimmerAdapter();
                // Drops the loading row, and the page is asked for again on the next scroll.
                if(paging > 1) {
                    invenList.remove(invenList.size() -1);
                    adapter.notifyItemRemoved(invenList.size());
                }
                mPage = paging - 1;
                isLoading = false;
                networkErrorPopUp();
            }
        });
    }
}
