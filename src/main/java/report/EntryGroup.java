/*
 * Pairs a group name with a mutable list of entry items that starts empty.
 */
package report;

import java.util.ArrayList;

public final class EntryGroup {
    public final String groupName;
    public final ArrayList<EntryItem> items;

    public EntryGroup(String groupName) {
        this.groupName = groupName;
        this.items = new ArrayList();
    }
}
