package gifcategories;

/** One GIF category tab: its name and its item type. */
public class CategoryItem {
    public final String name;
    public final int type;

    public CategoryItem(String name, int type) {
        this.name = name;
        this.type = type;
    }
}
