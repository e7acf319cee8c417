/*
 * Serializable description of a theme: id, name, source string, loader id and thumbnail Uri. The
 * thumbnail is transient and travels as a string through custom writeObject and readObject, while
 * the transient timestamp is not written at all and reads back as 0. equals and hashCode both use
 * id, loaderId, thumbnail and name, and ignore from and timestamp.
 */
package jack.martin.mykeyboard.myphotokeyboard.main.mykeyboard.appthemes;

import android.net.Uri;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class MyAppInstalledThemeDescription implements Serializable {
    /**
     * Fixed stream version; changing it makes previously serialized descriptions unreadable.
     */
    private static final long serialVersionUID = 123456L;

    public int id;
    public String name;
    public String from;
    /**
     * No constructor sets this, so it stays 0 unless assigned.
     */
    public int loaderId;
    protected transient Uri thumbnailUri;
    public transient long timestamp;

    public MyAppInstalledThemeDescription(Uri thumb, String name, String from, int id) {
        // Timestamp -1 is used when none is given.
        this(thumb, name, from, id, -1);
    }

    /**
     * The string must be read after defaultReadObject because writeObject writes it after
     * defaultWriteObject; null round-trips as null.
     */
    private void readObject(ObjectInputStream aInputStream) throws IOException, ClassNotFoundException {
        aInputStream.defaultReadObject();
        String thumbnail = (String) aInputStream.readObject();
        thumbnailUri = thumbnail != null ? Uri.parse(thumbnail) : null;
    }

    private void writeObject(ObjectOutputStream aOutputStream) throws IOException {
        aOutputStream.defaultWriteObject();
        aOutputStream.writeObject(thumbnailUri != null ? thumbnailUri.toString() : null);
    }

    public MyAppInstalledThemeDescription(Uri thumbnailUri, String name, String from, int id, long timestamp) {
        this.thumbnailUri = thumbnailUri;
        this.name = name;
        this.from = from;
        this.id = id;
        this.timestamp = timestamp;
    }

    public boolean canDelete() {
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses instanceof, so a subclass instance can equal a base instance with the same four
        // compared fields.
        if (!(o instanceof MyAppInstalledThemeDescription)) return false;

        MyAppInstalledThemeDescription that = (MyAppInstalledThemeDescription) o;

        if (id != that.id) return false;
        if (loaderId != that.loaderId) return false;
        if (thumbnailUri != null ? !thumbnailUri.equals(that.thumbnailUri) : that.thumbnailUri != null)
            return false;
        if (name != null ? !name.equals(that.name) : that.name != null)
            return false;

        return true;
    }

    public Uri getThumbnailUri() {
        return thumbnailUri;
    }

    @Override
    public int hashCode() {
        int result = thumbnailUri != null ? thumbnailUri.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + id;
        result = 31 * result + loaderId;
        return result;
    }
}
