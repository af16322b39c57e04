/*
 * Shows a bookmark screen of two swipeable tabs, each a MarkInFragment. onCreateView inflates the
 * layout, attaches a SectionsPagerAdapter built on the child fragment manager to the ViewPager,
 * and links the TabLayout to that pager. Tab labels therefore come from each page's getTitle
 * through getPageTitle. The screen's own title is set only by getInstance.
 */
package dorberel.com.diablortip.ui.bookmark;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import dorberel.com.diablortip.R;
import dorberel.com.diablortip.base.BaseFragment;

public class BookMarkFragment extends BaseFragment {

    private final String TAG = BookMarkFragment.class.getSimpleName();
    private String mTitle;

    private SectionsPagerAdapter mSectionsPagerAdapter;
    private ViewPager viewPager;


    public BookMarkFragment(){}

    public static BookMarkFragment getInstance(String title){
        BookMarkFragment fg = new BookMarkFragment();
        fg.mTitle = title;
        return fg;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.activity_bookmark, container, false);

        viewPager = rootView.findViewById(R.id.container);
        // The child fragment manager is used because the pages are nested inside this fragment, so
        // their lifetime follows this fragment rather than the activity.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(mSectionsPagerAdapter);

        TabLayout tabLayout = rootView.findViewById(R.id.tabs);
        // setupWithViewPager makes one tab per adapter page and labels it from getPageTitle, so
        // tab order follows the order pages are added in the adapter constructor.
        tabLayout.setupWithViewPager(viewPager);
        // FILL gravity with FIXED mode spreads the tabs evenly across the full width instead of
        // letting them scroll.
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * A [FragmentPagerAdapter] that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        /**
         * Built once in the constructor: position 0 is the rune-word page and position 1 the tips
         * page.
         */
        private List<BaseFragment> mPages = new ArrayList<>();

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
            // A title without "팁&공략" makes MarkInFragment take its rune-word branch.
            mPages.add(MarkInFragment.getInstance("룬워드"));
            mPages.add(MarkInFragment.getInstance("팁&공략"));
        }

        @Override
        public BaseFragment getItem(int position) {
            // Returns the same prebuilt instance for a position each time rather than creating a
            // new fragment.
            return mPages.get(position);
        }

        @Override
        public int getCount() {
            return mPages.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Goes through getItem, so the label is the title given to MarkInFragment.getInstance;
            // for example, position 1 gives "팁&공략".
            return getItem(position).getTitle();
        }
    }
}
