/*
 * Lists one kind of bookmark in a vertical RecyclerView, choosing its data source from the title
 * it was created with. onCreateView reads the title back from the arguments, then loads either
 * every row of DBHelper into an InvenMarkListAdapter or every rune word of RuneWordDBHelper into a
 * RuneWordListAdapter. In both branches an empty-state text is shown when the list has no items,
 * checked once after loading and again each time an item animation finishes. Instances need to
 * come from getInstance, because onCreateView reads the "title" argument without a null check.
 */
package dorberel.com.diablortip.ui.bookmark;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import dorberel.com.diablortip.R;
import dorberel.com.diablortip.adapter.InvenMarkListAdapter;
import dorberel.com.diablortip.adapter.RuneWordListAdapter;
import dorberel.com.diablortip.base.BaseFragment;
import dorberel.com.diablortip.db.DBHelper;
import dorberel.com.diablortip.db.RuneWordDBHelper;
import dorberel.com.diablortip.retrofit.BaseDataObj;
import dorberel.com.diablortip.retrofit.GetBookmarkData;

public class MarkInFragment extends BaseFragment {

    /**
     * Set directly by getInstance and then overwritten from the arguments in onCreateView, so a
     * rebuilt page still gets the title that decides its branch.
     */
    private String mTitle;
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;

    /**
     * These three fields belong to the tips branch and the three rune fields below belong to the
     * other branch; only the set chosen in onCreateView gets filled, and the other stays null.
     */
    private DBHelper invenDb;
    private List<GetBookmarkData> invenList;
    private InvenMarkListAdapter adapter;

    private RuneWordDBHelper runewordDb;
    private List<BaseDataObj.Runeword> runeWordList;
    private RuneWordListAdapter runeAdapter;

    /**
     * Empty-state message: GONE while the shown list has items, VISIBLE when it has none.
     */
    private TextView txt_empty;

    public MarkInFragment() {}

    public static MarkInFragment getInstance(String title){
        MarkInFragment fg = new MarkInFragment();
        fg.mTitle = title;
        // Kept in the arguments too, so a page that the system rebuilds gets its title back.
        Bundle args = new Bundle();
        args.putString("title", title);
        fg.setArguments(args);
        return fg;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.bookmark_main, container, false);

        mRecyclerView = rootView.findViewById(R.id.rv);
        // Vertical and not reversed, so the first item from the database is drawn at the top.
        mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);

        txt_empty = rootView.findViewById(R.id.txt_empty);

        invenList = new ArrayList<>();
        mTitle = getArguments().getString("title");
        // Titles containing "팁&공략" read DBHelper and any other title reads RuneWordDBHelper.
        if(mTitle.contains("팁&공략")){
            invenDb = new DBHelper(getContext());
            invenList = new ArrayList<>();
            // The field is replaced by the list from getAllData, and the animator callback below
            // reads this same field when it runs.
            invenList = invenDb.getAllData();

            // Example: a database with no rows gives size 0, so the message is shown before any
            // item is drawn.
            if(invenList.size() > 0){
                txt_empty.setVisibility(View.GONE);
            }else {
                txt_empty.setVisibility(View.VISIBLE);
            }

            adapter = new InvenMarkListAdapter(getLifecycleActivity(), invenList, true);
            mRecyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();


            // Toggle the empty-state text once item removal animations finish
            mRecyclerView.setItemAnimator(new DefaultItemAnimator()
            {
                @Override
                public void onAnimationFinished(RecyclerView.ViewHolder viewHolder)
                {
                    // Checked again after every finished item animation; for example, once the
                    // list has shrunk to 0 items, the next finished animation makes the message
                    // visible.
                    if(invenList.size() > 0){
                        txt_empty.setVisibility(View.GONE);
                    }else {
                        txt_empty.setVisibility(View.VISIBLE);
                    }
                }
            });
        }else{
            runewordDb = new RuneWordDBHelper(getContext());
            runeWordList = new ArrayList<>();
            // Replaces the empty list made on the line above; runeWordList is what the size checks
            // here and in the animator read.
            runeWordList = runewordDb.getAllData();

            if(runeWordList.size() > 0){
                txt_empty.setVisibility(View.GONE);
            }else {
                txt_empty.setVisibility(View.VISIBLE);
            }

            // The value of getRuneHangle is passed straight on to the adapter along with the
            // loaded list.
            runeAdapter = new RuneWordListAdapter(getContext(), runeWordList, getRuneHangle(), true);
            mRecyclerView.setAdapter(runeAdapter);
            runeAdapter.notifyDataSetChanged();


            // Same empty-state check as the tips branch, applied to runeWordList instead of
            // invenList.
            mRecyclerView.setItemAnimator(new DefaultItemAnimator()
            {
                @Override
                public void onAnimationFinished(RecyclerView.ViewHolder viewHolder)
                {
                    if(runeWordList.size() > 0){
                        txt_empty.setVisibility(View.GONE);
                    }else {
                        txt_empty.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        return rootView;
    }

}
