package dorberel.com.diablortip.retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The base data read from main/BaseData: the runes, the runewords and the tips board address.
 */
public class BaseDataObj {

    @SerializedName("rune")
    @Expose
    private List<Rune> rune;
    @SerializedName("runeword")
    @Expose
    private List<Runeword> runeword;
    @SerializedName("main")
    @Expose
    private Main main;

    public List<Rune> getRune() {
        return rune;
    }

    public List<Runeword> getRuneword() {
        return runeword;
    }

    public Main getMain() {
        return main;
    }

    /**
     * One rune. makerune is the rune it is made from ("" when none), makenum how many of them
     * (absent when none) and makeetc the gem added ("" when none).
     */
    public static class Rune {

        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("img")
        @Expose
        private String img;
        @SerializedName("level")
        @Expose
        private String level;
        @SerializedName("weapon")
        @Expose
        private String weapon;
        @SerializedName("defense")
        @Expose
        private String defense;
        @SerializedName("makerune")
        @Expose
        private String makerune;
        @SerializedName("makenum")
        @Expose
        private String makenum;
        @SerializedName("makeetc")
        @Expose
        private String makeetc;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public String getLevel() {
            return level;
        }

        public String getWeapon() {
            return weapon;
        }

        public String getDefense() {
            return defense;
        }

        public String getMakerune() {
            return makerune;
        }

        public String getMakenum() {
            return makenum;
        }

        public String getMakeetc() {
            return makeetc;
        }
    }

    /**
     * One runeword. name and skill hold parts split by five spaces, and rune the Hangul rune names
     * each followed by " 룬", split the same way.
     */
    public static class Runeword {

        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("level")
        @Expose
        private String level;
        @SerializedName("where")
        @Expose
        private String where;
        @SerializedName("rune")
        @Expose
        private String rune;
        @SerializedName("skill")
        @Expose
        private String skill;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getWhere() {
            return where;
        }

        public void setWhere(String where) {
            this.where = where;
        }

        public String getRune() {
            return rune;
        }

        public void setRune(String rune) {
            this.rune = rune;
        }

        public String getSkill() {
            return skill;
        }

        public void setSkill(String skill) {
            this.skill = skill;
        }
    }

    /**
     * Where the tips board is read: its address (ending in "/") and its come_idx.
     */
    public static class Main {

        @SerializedName("inven_url")
        @Expose
        private String invenUrl;
        @SerializedName("inven_come_idx")
        @Expose
        private String invenComeIdx;

        public String getInvenUrl() {
            return invenUrl;
        }

        public String getInvenComeIdx() {
            return invenComeIdx;
        }
    }
}
