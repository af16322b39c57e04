/*
 * Plain holder that is filled field by field through its setters. Only the name and image can be
 * read back, and the rune list uses these to show each rune's Hangul name and icon.
 */
package dorberel.com.diablortip.ui.home;

/**
 * A copy of one rune made by BaseFragment.getRuneHangle, whose name keeps only its Hangul part.
 */
public class RuneItem {
    private String id;
    private String name;
    private String img;
    private String level;
    private String weapon;
    private String defense;
    private String makerune;
    private String makenum;
    private String makeetc;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setWeapon(String weapon) {
        this.weapon = weapon;
    }

    public void setDefense(String defense) {
        this.defense = defense;
    }

    public void setMakerune(String makerune) {
        this.makerune = makerune;
    }

    public void setMakenum(String makenum) {
        this.makenum = makenum;
    }

    public void setMakeetc(String makeetc) {
        this.makeetc = makeetc;
    }

    /**
     * name and img are the only fields with getters; the others are written through setters but
     * never read back through this class.
     */
    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }
}
