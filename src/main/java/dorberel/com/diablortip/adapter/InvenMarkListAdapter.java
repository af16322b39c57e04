/*
 * Shows saved GetBookmarkData records as cards in the same layout as the post list: a card tap
 * opens the record's url through an ACTION_VIEW intent, and the star toggles the record in the
 * DBHelper store. The records already carry title, info and url, so the same object is checked,
 * deleted and re-inserted with no conversion. The adapter works on the caller's list itself; with
 * bookmarkView set, an unstarred record leaves that list and the rows after it are rebound. The
 * DBHelper used by binding and clicks is made in onCreateViewHolder, which RecyclerView calls
 * before binding a new holder.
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

public class InvenMarkListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    private List<GetBookmarkData> rsslList = new ArrayList<>();
    private DBHelper mydb;
    private Context context;
    private ItemClick itemClick;
    /**
     * Given only through the three-argument constructor; when false, a deleted bookmark keeps its
     * row and just loses the filled star.
     */
    private boolean mBookmarkView;

    public interface ItemClick {
        void onClick(View view, int index);
    }

    public InvenMarkListAdapter(Context context, List<GetBookmarkData> mitems) {
        this.context = context;
        this.rsslList = mitems;
    }

    public InvenMarkListAdapter(Context context, List<GetBookmarkData> mitems, boolean bookmarkView) {
        this.context = context;
        this.rsslList = mitems;
        this.mBookmarkView = bookmarkView;
    }

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries stand for a loading row and are counted by getItemCount like real records.
        return rsslList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        // A new helper replaces the previous one each time a holder is created, and every listener
        // reads the field at click time.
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
            final GetBookmarkData item = rsslList.get(Position);
            ViewHolder itemHolder = (ViewHolder) holder;
            itemHolder.tv_inven_tit.setText(item.title);
            itemHolder.tv_inven_info.setText(item.info);


            // The record is looked up by title and url; any result other than -1 counts as stored.
            if (mydb.is(item.title, item.url) > -1) {
                itemHolder.iv_bookmark.setBackgroundResource(R.drawable.baseline_star_white_36dp);
            } else {
                itemHolder.iv_bookmark.setBackgroundResource(R.drawable.baseline_star_border_white_36dp);
            }

            // The url stored with the record becomes the intent data, so the link opens in
            // whatever app handles it.
            itemHolder.cv.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(item.url));
                context.startActivity(intent);
            }
            });



            itemHolder.iv_bookmark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looked up by the index captured at bind time, which later range
                    // notifications keep current for shifted rows.
                    GetBookmarkData bookmark = rsslList.get(Position);

                    // Checked anew on each tap, so tapping twice deletes the record and then
                    // inserts it again.
                    if (mydb.is(item.title, item.url) > -1) {

                        Integer deleteRow = mydb.deleteInven(bookmark.title, bookmark.url);

                        // When the store had no matching row, nothing below runs and the star
                        // keeps its filled look.
                        if (deleteRow > 0) {


                            if (mBookmarkView) {
                                for (GetBookmarkData mData :
                                        rsslList) {
                                    // The tapped entry itself is removed. The break ends the
                                    // for-each right after remove; continuing it would throw
                                    // ConcurrentModificationException.
                                    if (mData == bookmark) {
                                        // 데이터 세트에서 삭제
                                        rsslList.remove(mData);
                                        break;
                                    }
                                }
                                // 아답타에 알림
                                notifyItemRemoved(Position);
                                // Rebinds the rows from the removed index onward, e.g. after
                                // removing index 1 of 3 the old index 2 becomes 1 and its listener
                                // picks up the new position.
                                notifyItemRangeChanged(Position, getItemCount());
                            }

                            // Always reached after a successful delete, so with bookmarkView false
                            // the record stays listed but shows an empty star.
                            v.setBackgroundResource(R.drawable.baseline_star_border_white_36dp);
                        }


                    } else {
                        // The bound record itself is stored again, with the title, url and info it
                        // already holds.
                        mydb.insertInven(item);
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
