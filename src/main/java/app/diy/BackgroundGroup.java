/*
 * Holds a named group of background items with a path; the list starts empty.
 */
package app.diy;

import java.util.ArrayList;

public final class BackgroundGroup {
    public String name;
    public String path;
    public ArrayList items;

    public BackgroundGroup() {
        this.items = new ArrayList();
    }
}
