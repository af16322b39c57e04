/*
 * Lists rune words from BaseDataObj.Runeword entries, unpacking each entry's name, skill and rune
 * strings into display text and a row of rune icons. Icons come from matching each rune name
 * against the RuneItem list given at construction; every match becomes a new ImageView in the
 * row's ConstraintLayout, placed by the Flow helper through its generated id. Because binding adds
 * views, onViewRecycled strips them again so a reused holder starts empty. The star in each row
 * toggles the word in RuneWordDBHelper, and on the bookmark screen an unstarred word also leaves
 * the list.
 */
package dorberel.com.diablortip.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.ArrayList;
import java.util.List;

import dorberel.com.diablortip.R;
import dorberel.com.diablortip.db.RuneWordDBHelper;
import dorberel.com.diablortip.retrofit.BaseDataObj;
import dorberel.com.diablortip.ui.home.RuneItem;

public class RuneWordListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    /**
     * Entries are held by reference, so removals in the star handler change the caller's list;
     * null entries are placeholders shown as progress rows.
     */
    private List<BaseDataObj.Runeword> channelList = new ArrayList<>();
    /**
     * Rune lookup table walked on every bind; only the constructors that take rlist set it.
     */
    private List<RuneItem> runelist;
    private RuneWordDBHelper mydb;
    private Context context;
    private ItemClick itemClick;
    private int korComidx;
    private boolean mBookmarkView;

    public interface ItemClick {
        void onClick(View view, int index);
    }


    public RuneWordListAdapter(Context context, List<BaseDataObj.Runeword> mitems) {
        this.context = context;
        this.channelList = mitems;
    }

    public RuneWordListAdapter(Context context, List<BaseDataObj.Runeword> mitems, List<RuneItem> rlist) {
        this.context = context;
        this.channelList = mitems;
        this.runelist = rlist;
    }

    public RuneWordListAdapter(Context context, List<BaseDataObj.Runeword> mitems, List<RuneItem> rlist, boolean bookmarkView) {
        this.context = context;
        this.channelList = mitems;
        this.runelist = rlist;
        this.mBookmarkView = bookmarkView;
    }

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public void setKorCom(int kor) {
        this.korComidx = kor;
    }

    @Override
    public int getItemViewType(int position) {
        return channelList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        // Reassigned for each new holder; both binding and the star listeners read the field when
        // they run.
        mydb = new RuneWordDBHelper(context);
        final View view;
        if (viewType == VIEW_TYPE_ITEM) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_runeword, parent, false);
            return new ViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_progress, parent, false);
            return new ProgressViewHolder(view);
        }
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int Position) {
        if (holder instanceof ViewHolder) {
            final BaseDataObj.Runeword item = channelList.get(Position);
            ViewHolder itemViewHolder = (ViewHolder) holder;

            // Name and skill pack lines with a run of five spaces, turned into line breaks here;
            // in the rune string the same run becomes ' + ', so 'A 룬     B 룬' shows as 'A 룬 + B
            // 룬'.
            String tmptit = item.getName().replace("     ", "\n");
            String tmpski = item.getSkill().replace("     ", "\n");
            String tmprune = item.getRune().replace("     ", " + ");

            itemViewHolder.tv_id.setText(item.getId());
            itemViewHolder.tv_tit.setText(tmptit);
            itemViewHolder.tv_items.setText(item.getWhere());
            itemViewHolder.tv_options.setText(tmpski);
            itemViewHolder.tv_upgrade.setText(tmprune);

            // isData checks by name alone and picks the filled or empty star.
            if (mydb.isData(item.getName())) {
                itemViewHolder.iv_bookmark.setBackgroundResource(R.drawable.baseline_star_white_36dp);
            } else {
                itemViewHolder.iv_bookmark.setBackgroundResource(R.drawable.baseline_star_border_white_36dp);
            }

            // Gap to the right of each icon, 20 dp converted to pixels and rounded: density 2.0
            // gives 40, 1.5 gives 30.
            final int padsize = Math.round((20 * context.getResources().getDisplayMetrics().density));
            // Drops every ' 룬' suffix and splits on the five-space run, so 'A 룬     B 룬' becomes
            // ['A', 'B'].
            String[] temprune = item.getRune().replace(" 룬", "").split("     ");
            int[] viewarr = new int[10];    // flow id 배열
            // Icons added so far; it is incremented before use as an index, so ids fill viewarr
            // from slot 1 and untouched slots stay 0.
            int arridx = 0;

            for (String runeText : temprune) {
                // Any remaining spaces are removed too, and the result must equal
                // RuneItem.getName() exactly to match.
                String runename = runeText.replace(" ", "");
                for (RuneItem runeItem : runelist) { //반복문 돌면서 비교
                    // Stops scanning once there are as many icons as rune names; until then a name
                    // matching several RuneItems gets one icon per match.
                    if (temprune.length == arridx) break; // 현재 루프에서 빠져나감
                    if (runename.equals(runeItem.getName())) { //일치하는 룬이 있으면 실행

                        arridx += 1;
                        ImageView imageView = new ImageView(context);
                        // Icon side length from the runeword_size dimension, truncated to whole
                        // pixels for the layout params.
                        float size = context.getResources().getDimension(R.dimen.runeword_size);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) size, (int) size);
                        layoutParams.rightMargin = padsize;
                        imageView.setLayoutParams(layoutParams);
                        String iconnamestr = "@drawable/" + runeItem.getImg();
                        String name = context.getPackageName();
                        // getIdentifier looks the drawable up by the name from RuneItem.getImg();
                        // it returns 0 when no such resource exists.
                        int icon_resId = context.getResources().getIdentifier(iconnamestr, "drawable", name);
                        // Flow tracks its members only by id, so each added view needs a unique
                        // one.
                        imageView.setId(View.generateViewId());
                        // The icon must be a direct child of the same ConstraintLayout for the
                        // Flow to place it.
                        itemViewHolder.lv_constraint.addView(imageView);

                        // flow id 배열 추가
                        viewarr[arridx] = imageView.getId();
                        // Glide loads the resolved resource id with a cross-fade into the new
                        // view.
                        Glide.with(context).load(icon_resId).transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
                    }
                }

            }
            // Replaces whatever ids the Flow referenced before with this row's set.
            itemViewHolder.flow.setReferencedIds(viewarr);

        } else {
            showLoadingView((ProgressViewHolder) holder, Position);
        }
    }

    /**
     * Undoes what binding added; without it a reused holder would keep the previous word's icons
     * and gain more on each bind.
     */
    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Progress rows get no added views, so there is nothing to clear.
        if (!(holder instanceof ViewHolder)) {
            return;
        }
        int[] viewarr = new int[10];
        ViewHolder itemViewHolder = (ViewHolder) holder;
        itemViewHolder.flow.setReferencedIds(viewarr); //id 초기화

        List<View> removeViews = new ArrayList<>(); //리스트로 만들어 두고 나중에 삭제하기
        // The LinearLayout container is emptied outright.
        itemViewHolder.lv_runeimg.removeAllViews();

		int childCount = itemViewHolder.lv_constraint.getChildCount();
        ConstraintLayout lv_constraint = itemViewHolder.lv_constraint;

		// Removal waits for the second loop: deleting here would shift later children down while i
		// keeps rising, so some would be skipped.
		for (int i=0; i< childCount; i++) {
			View view = lv_constraint.getChildAt(i);
			// Any ImageView child goes; the Flow helper is not an ImageView and remains.
			if ( view instanceof ImageView) {
                removeViews.add(view);
			}
		}

        for (View view : removeViews) {
            lv_constraint.removeView(view);
        }

    }

    @Override
    public int getItemCount() {
        // Counts placeholders as well as real entries.
        return channelList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_id;
        private TextView tv_tit;
        private TextView tv_items;
        private TextView tv_options;
        private TextView tv_upgrade;
        private ImageView iv_bookmark;
        private LinearLayout lv_runeimg;
        private ConstraintLayout lv_constraint;
        private Flow flow;

        private ViewHolder(final View view){
            super(view);
            tv_id = view.findViewById(R.id.tv_id);
            tv_tit = view.findViewById(R.id.tv_tit);
            tv_items = view.findViewById(R.id.tv_items);
            tv_options = view.findViewById(R.id.tv_options);
            tv_upgrade = view.findViewById(R.id.tv_upgrade);
            iv_bookmark = view.findViewById(R.id.iv_bookmark);
            lv_runeimg = view.findViewById(R.id.lv_runeimg);
            lv_constraint = view.findViewById(R.id.lv_constraint);
            flow = view.findViewById(R.id.flow);

            // Set once per holder rather than per bind, so it asks getAdapterPosition() at click
            // time for the row currently shown.
            iv_bookmark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    BaseDataObj.Runeword data = channelList.get(position);
                    // Stored state is re-read on each tap, so the star alternates between delete
                    // and insert.
                    if (mydb.isData(data.getName())) {
                        // Deletion matches name and where, while the check above used the name
                        // alone.
                        Integer deleteRow = mydb.deleteWord(data.getName(), data.getWhere());

                        // A zero count leaves the list and icon unchanged.
                        if (deleteRow > 0) {

                            // Only the bookmark screen drops the row. The tapped entry itself is
                            // removed, and the break ends the for-each before it could throw
                            // ConcurrentModificationException.
                            if (mBookmarkView) {
                                for (BaseDataObj.Runeword mData :
                                        channelList) {
                                    if (mData == data) {
                                        // 데이터 세트에서 삭제
                                        channelList.remove(mData);
                                        break;
                                    }
                                }
                                // 아답타에 알림
                                notifyItemRemoved(position);
                                // Shifted rows are redrawn from the removed index on, e.g.
                                // removing index 0 of 3 moves the other two to 0 and 1.
                                notifyItemRangeChanged(position, getItemCount());
                            }

                            // Reached after any successful delete, so off the bookmark screen the
                            // word stays listed with an empty star.
                            v.setBackgroundResource(R.drawable.baseline_star_border_white_36dp);
                        }
                    } else {
                        // The whole entry is passed to the helper for storage.
                        mydb.insertRuneword(data);
                        v.setBackgroundResource(R.drawable.baseline_star_white_36dp);
                    }
                }
            });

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
