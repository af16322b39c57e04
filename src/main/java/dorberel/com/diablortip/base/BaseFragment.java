/*
 * Base class for fragments, with no-op show and hide hooks and shared helpers for the base data.
 * getBaseData returns the data held by the BaseDataParser singleton, falls back to a JSON copy in
 * shared preferences, and opens a network-error dialog when neither source has any. getRuneHangle
 * converts the singleton's rune list into RuneItem objects whose names keep only their Hangul
 * text.
 */
package dorberel.com.diablortip.base;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import dorberel.com.diablortip.R;
import dorberel.com.diablortip.parser.BaseDataParser;
import dorberel.com.diablortip.retrofit.BaseDataObj;
import dorberel.com.diablortip.ui.home.RuneItem;

public abstract class BaseFragment extends Fragment {

    public FragmentActivity getLifecycleActivity() {
        return getActivity();
    }

    public String getTitle() {
        return "";
}

    public void onHide() {

    }

    public void onShow() {

    }

    public BaseDataObj getBaseData(Context context) {
        BaseDataObj baseDataObj;
        // The singleton is used first. Only when it holds nothing is the JSON stored under
        // KEY_BASE_DATA in the private "MyPref" preferences parsed with Gson.
        if(BaseDataParser.getInstance().getBaseData() == null) {
            SharedPreferences mPref = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            Gson gson = new Gson();
            String json = mPref.getString("KEY_BASE_DATA", "");
            baseDataObj = gson.fromJson(json, BaseDataObj.class);
        } else {
            baseDataObj = BaseDataParser.getInstance().getBaseData();
        }

        // When neither source gives data the dialog is shown, but null is still returned, so
        // callers must check the result.
        if(baseDataObj == null) {
            networkErrorPopUp();
        }


        return baseDataObj;
    }
    public List<RuneItem> getRuneHangle() {
        // The class covers Hangul compatibility consonants, compatibility vowels and precomposed
        // syllables.
        String reg = "[ㄱ-ㅎㅏ-ㅣ가-힣]+";
        Pattern pattern = Pattern.compile(reg);
        // Reads the singleton directly, without getBaseData's preference fallback, so the data
        // must already be loaded. The runes are copied into a new list before conversion.
        List<BaseDataObj.Rune> baseRunes = new ArrayList<>(BaseDataParser.getInstance().getBaseData().getRune());
        List<RuneItem> runeList = new ArrayList<>();
        for (BaseDataObj.Rune obj : baseRunes) {
            RuneItem rune = new RuneItem();
            rune.setId(obj.getId());
            rune.setDefense(obj.getDefense());
            rune.setImg(obj.getImg());
            rune.setLevel(obj.getLevel());
            rune.setName(obj.getName());
            rune.setMakeetc(obj.getMakeetc());
            rune.setMakenum(obj.getMakenum());
            rune.setMakerune(obj.getMakerune());
            rune.setWeapon(obj.getWeapon());
            runeList.add(rune);
        }
        // Keep only the Hangul part of each rune name
        for(RuneItem row:runeList){
            Matcher matcher = pattern.matcher(row.getName());
            // Each match overwrites the name, so the last Hangul run wins, e.g. "x 가 y 나" becomes
            // "나". A name with no Hangul is left as it was.
            while(matcher.find()){
                row.setName(matcher.group());
            }
        }

        return runeList;
    }
    public void networkErrorPopUp() {
        // The dialog is shown only while the fragment is added to its activity. Pressing OK
        // finishes the host activity.
        if(isAdded()) {
            new MaterialDialog.Builder(getLifecycleActivity())
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            getLifecycleActivity().finish();
                        }
                    })
                    .title(R.string.netErrTitle)
                    .content(R.string.netErrMsg)
                    .positiveText(R.string.okBtn)
                    .show();
        }
    }
}
