/*
 * Binds a list of BaseDataObj.Rune records to a RecyclerView, with one card per rune and a
 * progress row wherever the list holds null. For each card, onBindViewHolder fills the text fields
 * and loads the rune icon by resolving its img field as a drawable name. When the rune has upgrade
 * data, it also appends icons to lv_runeimg: one per required rune, found by name in the RuneItem
 * list, then one for the extra material named by makeetc. onViewRecycled empties lv_runeimg so
 * those icons do not carry over to the next rune bound to the same holder. The constructors keep
 * the given list itself, not a copy, so changes made elsewhere show up here once RecyclerView is
 * notified.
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

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.ArrayList;
import java.util.List;

import dorberel.com.diablortip.R;
import dorberel.com.diablortip.db.DBHelper;
import dorberel.com.diablortip.retrofit.BaseDataObj;
import dorberel.com.diablortip.ui.home.RuneItem;

public class SelMainListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ItemClick itemClick;
    private Context context;
    private DBHelper mydb;
    private boolean mBookmarkView;
    private int korComidx;
    /**
     * Rows to display, where a null element stands for a loading row (see getItemViewType).
     */
    private List<BaseDataObj.Rune> channelList = new ArrayList<>();
    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    /**
     * Lookup table searched by name during binding to find the image of the rune a recipe needs.
     */
    private List<RuneItem> hanRunelist = new ArrayList<>();
    public SelMainListAdapter(Context context, List<BaseDataObj.Rune> list) {
        this.context = context;
        channelList = list;
    }

    public SelMainListAdapter(Context context, List<BaseDataObj.Rune> list, List<RuneItem> runeItems) {
        this.context = context;
        channelList = list;
        hanRunelist = runeItems;
    }

    public SelMainListAdapter(Context context, List<BaseDataObj.Rune> list, boolean bookMarkView) {
        this.context = context;
        channelList = list;
        mBookmarkView = bookMarkView;
    }

    public interface ItemClick {
        public void onClick(View view, int position);
    }

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }
    public void setKorCom (int korComidx) {
        this.korComidx = korComidx;
    }
    @Override
    public int getItemViewType(int position) {
        // A null entry becomes a progress row, e.g. the list [runeA, runeB, null] gives item,
        // item, loading for positions 0 to 2.
        return channelList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        mydb = new DBHelper(context);
        // Any type other than VIEW_TYPE_ITEM gets the progress layout and holder.
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_rune_sel, viewGroup, false);
            return new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_list_progress, viewGroup, false);
            return new ProgressViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // The branch is chosen by the holder's class, which onCreateViewHolder picked from the
        // view type of this position.
        if (viewHolder instanceof ViewHolder) {
            BaseDataObj.Rune rune = channelList.get(position);

            ViewHolder holder = (ViewHolder)viewHolder;
            String name = rune.getName();
            String imgRune = rune.getImg();

            // The img field holds a drawable resource name, and getIdentifier turns
            // "@drawable/name" in this package into the resource ID that Glide loads.
            String imgLink = "@drawable/"+imgRune;
            String packageName = context.getPackageName();
            int iconResId = context.getResources().getIdentifier(imgLink, "drawable", packageName);

            // An empty makerune means no upgrade recipe. Visibility is set in both branches
            // because a reused holder keeps whatever the previous rune left.
            if (rune.getMakerune().isEmpty()){
                holder.tv_tit_upgrade.setVisibility(View.GONE);
                holder.tv_upgrade.setVisibility(View.GONE);
            } else {
                holder.tv_tit_upgrade.setVisibility(View.VISIBLE);
                holder.tv_upgrade.setVisibility(View.VISIBLE);
                // Builds the recipe text, e.g. makerune "A" and makenum "3" give "A X 3", and a
                // non-empty makeetc "B" extends it to "A X 3 + B".
                String m_upgrade = rune.getMakerune()+" X "+rune.getMakenum();
                if (!rune.getMakeetc().isEmpty()) m_upgrade +=" + "+rune.getMakeetc();
                holder.tv_upgrade.setText(m_upgrade);
            }
            holder.tv_id.setText(rune.getId());
            holder.tv_tit.setText(name);
            holder.tv_level.setText(rune.getLevel());
            holder.tv_weapon.setText(rune.getWeapon());
            holder.tv_defense.setText(rune.getDefense());

            Glide.with(context).load(iconResId).transition(DrawableTransitionOptions.withCrossFade()).into(holder.iv_img);

            int dps,dpsPixel;
            // Converts a 20 dp right margin to pixels, e.g. density 1.5 gives Math.round(30.0) =
            // 30 px and density 3.0 gives 60 px.
            float dpi = context.getResources().getDisplayMetrics().density;
            dps = 20;
            dpsPixel = Math.round(dps * dpi);
            // getDimension already returns pixels for the runeword_size resource, and the int
            // casts drop any fraction, giving each icon a square size.
            float size = context.getResources().getDimension(R.dimen.runeword_size);
            // One LayoutParams instance is shared by every icon added below, so all of them get
            // the same size and margin.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    (int)size, (int)size);
            layoutParams.rightMargin = dpsPixel;
            String m_rune = rune.getMakerune();
            int m_num =0;
            // makenum is how many copies of the recipe rune to draw. When non-null it must be a
            // decimal integer string, or parseInt throws NumberFormatException. A null makenum
            // leaves the count at 0, so no rune icons are drawn.
            if (rune.getMakenum()!=null) m_num= Integer.parseInt(rune.getMakenum());
            // One image per rune needed for the upgrade
            for(RuneItem row:hanRunelist) {
                // Names must equal makerune exactly. Only the first matching entry is drawn, and
                // then the loop stops. Only the constructor taking two lists sets hanRunelist;
                // with the others no rune images are drawn.
                if (m_rune.equals(row.getName())) {
                    // Adds m_num copies of the same image in a row, e.g. makenum "3" adds three
                    // icons left to right.
                    for(int i=0;i<m_num;i++) {
                        ImageView iv_name = new ImageView(context);
                        iv_name.setLayoutParams(layoutParams);
                        String m_link = "@drawable/"+row.getImg();
                        String m_pack= context.getPackageName();
                        int m_iconid = context.getResources().getIdentifier(m_link, "drawable", m_pack);
                        holder.lv_runeimg.addView(iv_name);
                        Glide.with(context).load(m_iconid).transition(DrawableTransitionOptions.withCrossFade()).into(iv_name);
                    }
                    break;
                }
            }
            // The extra-material image is added for every rune with a makenum and a makeetc,
            // after the rune images. Its drawable name comes from jewelHanToEng.
            if (rune.getMakenum()!=null && !rune.getMakeetc().isEmpty()) {
                ImageView iv_etc = new ImageView(context);
                iv_etc.setLayoutParams(layoutParams);
                // Turns the makeetc label into a drawable base name before it is resolved like the
                // other icons.
                String etc_jewl = jewelHanToEng(rune.getMakeetc());
                String m_link = "@drawable/"+etc_jewl;
                String m_pack= context.getPackageName();
                int m_iconid = context.getResources().getIdentifier(m_link, "drawable", m_pack);
                holder.lv_runeimg.addView(iv_etc);
                Glide.with(context).load(m_iconid).transition(DrawableTransitionOptions.withCrossFade()).into(iv_etc);
            }
        } else {
            showLoadingView((ProgressViewHolder) viewHolder, position);
        }
    }

    /**
     * Binding only appends views to lv_runeimg. Clearing them here keeps a reused holder from
     * showing the previous rune's icons next to the new ones.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof ViewHolder) {
            ViewHolder itemHolder = (ViewHolder)holder;
            itemHolder.lv_runeimg.removeAllViews();
        }
    }
    @Override
    public int getItemCount() {
        // The count includes null placeholder rows.
        return channelList.size();
    }

    /**
     * Keeps the views of one inflated item_rune_sel row, looked up once when the holder is
     * created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder  {
        private TextView tv_tit;
        private TextView tv_id;
        private TextView tv_level;
        private TextView tv_weapon;
        private TextView tv_defense;
        private TextView tv_tit_upgrade;
        private TextView tv_upgrade;
        private ImageView iv_img;
        private LinearLayout lv_runeimg;


        private ViewHolder(View itemView) {
            super(itemView);
            tv_id = itemView.findViewById(R.id.tv_id);
            tv_tit = itemView.findViewById(R.id.tv_tit);
            tv_level = itemView.findViewById(R.id.tv_level);
            tv_weapon = itemView.findViewById(R.id.tv_weapon);
            tv_defense = itemView.findViewById(R.id.tv_defense);
            tv_tit_upgrade = itemView.findViewById(R.id.tv_tit_upgrade);
            tv_upgrade = itemView.findViewById(R.id.tv_upgrade);
            iv_img = itemView.findViewById(R.id.iv_image);
            lv_runeimg = itemView.findViewById(R.id.lv_runeimg);

        }
    }
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;


        public ProgressViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progressBar);
        }
    }
    private void showLoadingView(ProgressViewHolder viewHolder, int position) {
        //ProgressBar would be displayed
    }

    /**
     * Compares the label exactly against a fixed list of gem labels and returns the matching
     * drawable base name. Because equals is called on each constant, a null or unmatched label
     * does not throw and returns an empty string.
     */
    public String jewelHanToEng(String kor){
        String result = "";
        if("최하급 토파즈".equals(kor)){
            result = "vlow_topaz";
        } else if("최하급 자수정".equals(kor)){
            result = "vlow_ja";
        } else if("최하급 사파이어".equals(kor)){
            result = "vlow_sa";
        } else if("최하급 루비".equals(kor)){
            result = "vlow_lu";
        } else if("최하급 에메랄드".equals(kor)){
            result = "vlow_ae";
        } else if("최하급 다이아몬드".equals(kor)){
            result = "vlow_da";
        } else if("하급 토파즈".equals(kor)) {
            result = "low_topaz";
        } else if("하급 자수정".equals(kor)){
            result = "low_ja";
        } else if("하급 사파이어".equals(kor)){
            result = "low_sa";
        } else if("하급 루비".equals(kor)){
            result = "low_lu";
        } else if("하급 에메랄드".equals(kor)){
            result = "low_ae";
        } else if("하급 다이아몬드".equals(kor)){
            result = "low_da";
        } else if("토파즈".equals(kor)){
            result = "topaz";
        } else if("자수정".equals(kor)){
            result = "ja";
        } else if("사파이어".equals(kor)){
            result = "sa";
        } else if("루비".equals(kor)){
            result = "lu";
        } else if("에메랄드".equals(kor)){
            result = "ae";
        } else if("다이아몬드".equals(kor)){
            result = "da";
        } else if("상급 토파즈".equals(kor)){
            result = "up_topaz";
        } else if("상급 자수정".equals(kor)){
            result = "up_ja";
        } else if("상급 사파이어".equals(kor)){
            result = "up_sa";
        } else if("상급 루비".equals(kor)){
            result = "up_lu";
        } else if("상급 에메랄드".equals(kor)){
            result = "up_ae";
        }
        return result;
    }
}
