/*
 * Shows InvenObj posts as cards: tapping a card opens its link with an ACTION_VIEW intent, and the
 * star on each card adds the post to the DBHelper bookmark store or removes it. The adapter keeps
 * a reference to the caller's list, not a copy, so any removal made here changes that list too.
 * onCreateViewHolder creates the DBHelper that both binding and the star handler query, and
 * RecyclerView creates a holder before binding it. A null entry is drawn as a progress row, and
 * with bookmarkView set, unstarring a post also drops it from the list.
 */
package dorberel.com.diablortip.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import dorberel.com.diablortip.R;
import dorberel.com.diablortip.db.DBHelper;
import dorberel.com.diablortip.retrofit.GetBookmarkData;
import dorberel.com.diablortip.retrofit.InvenObj;

public class InvenListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType: 0 selects the post card layout, 1 the progress
     * row.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    private List<InvenObj> rsslList = new ArrayList<>();
    private DBHelper mydb;
    private Context context;
    private ItemClick itemClick;
    /**
     * Set only by the three-argument constructor and left false by the other, so on that list an
     * unstarred post stays in place.
     */
    private boolean mBookmarkView;

    public interface ItemClick {
        void onClick(View view, int index);
    }

    public InvenListAdapter(Context context, List<InvenObj> mitems) {
        this.context = context;
        this.rsslList = mitems;
    }

    public InvenListAdapter(Context context, List<InvenObj> mitems, boolean bookmarkView) {
        this.context = context;
        this.rsslList = mitems;
        this.mBookmarkView = bookmarkView;
    }

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    @Override
    public int getItemViewType(int position) {
        // A null placeholder in the list yields a progress row and any other entry a post card;
        // placeholders still count toward getItemCount.
        return rsslList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        // Reassigned on every holder creation; listeners read the field when clicked, so all rows
        // use the helper made most recently.
        mydb = new DBHelper(context);
        final View view;
        if (viewType == VIEW_TYPE_ITEM) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inven, parent, false);
            return new ViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_progress, parent, false);
            return new ProgressViewHolder(view);
        }
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int Position) {
        if (holder instanceof ViewHolder) {
            final InvenObj item = rsslList.get(Position);
            ViewHolder itemViewHolder = (ViewHolder) holder;
            itemViewHolder.tv_inven_tit.setText(item.title);
            itemViewHolder.tv_inven_info.setText(item.info);


            // A result of -1 from is() means the post is not stored; 0 or more counts as
            // bookmarked and selects the filled star.
            if (mydb.is(item.title, item.link) > -1) {
                itemViewHolder.iv_bookmark.setBackgroundResource(R.drawable.baseline_star_white_36dp);
            } else {
                itemViewHolder.iv_bookmark.setBackgroundResource(R.drawable.baseline_star_border_white_36dp);
            }

            itemViewHolder.cv.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(item.link));
                context.startActivity(intent);
            }
            });



            // Position is the index captured when this row was bound; the range notification below
            // rebinds later rows so their listeners capture their shifted indices.
            itemViewHolder.iv_bookmark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InvenObj data = rsslList.get(Position);
                    // The store is queried again at click time instead of trusting the icon, so
                    // repeated taps alternate between delete and insert.
                    if (mydb.is(item.title, item.link) > -1) {

                        Integer deleteRow = mydb.deleteInven(data.title, data.link);

                        // Zero rows deleted means no match was found; the list and the icon are
                        // then left unchanged.
                        if (deleteRow > 0) {


                            if (mBookmarkView) {
                                for (InvenObj mData :
                                        rsslList) {
                                    // The tapped entry itself is removed. The break also ends the
                                    // for-each right after remove; continuing it would throw
                                    // ConcurrentModificationException.
                                    if (mData == data) {
                                        // 데이터 세트에서 삭제
                                        rsslList.remove(mData);
                                        break;
                                    }
                                }
                                // 아답타에 알림
                                notifyItemRemoved(Position);
                                // Rows after the removed one move up by one: removing index 2 of 5
                                // leaves 4 rows, and the old indices 3 and 4 become 2 and 3, which
                                // this notification rebinds.
                                notifyItemRangeChanged(Position, getItemCount());
                            }

                            // Runs whether or not the row was removed, so on the non-bookmark list
                            // the post stays visible with an empty star.
                            v.setBackgroundResource(R.drawable.baseline_star_border_white_36dp);
                        }


                    } else {
                        // The stored record names the address url, so link is copied across along
                        // with title and info.
                        GetBookmarkData bookmark = new GetBookmarkData();
                        bookmark.title = data.title;
                        bookmark.url = data.link;
                        bookmark.info = data.info;

                        mydb.insertInven(bookmark);
                        v.setBackgroundResource(R.drawable.baseline_star_white_36dp);
                    }
                }
            });


        } else {
            showLoadingView((ProgressViewHolder) holder, Position);
        }
    }




    @Override
    public int getItemCount() {
        return rsslList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_inven_tit;
        private TextView tv_inven_info;
        private ImageView iv_bookmark;
        private CardView cv;

        private ViewHolder(final View view){
            super(view);
            tv_inven_tit = view.findViewById(R.id.tv_inven_tit);
            tv_inven_info = view.findViewById(R.id.tv_inven_info);
            iv_bookmark = view.findViewById(R.id.iv_bookmark);
            cv = view.findViewById(R.id.cv);
        }

    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progressBar);
        }
    }

    private void showLoadingView(ProgressViewHolder holder, int position) {
    }

}
