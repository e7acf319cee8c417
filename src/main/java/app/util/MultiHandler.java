package app.util;

// library internal, not reached by the app: import app.font.DependencyContainer;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Base64;
import android.util.JsonReader;
import android.widget.ImageView;

import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.MediaItem;
// library internal, not reached by the app: import com.google.android.exoplayer2.O_2;
// library internal, not reached by the app: import com.google.firebase.crashlytics.internal.model.z_2;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.messaging.FirebaseMessagingRegistrar;

import jack.martin.mykeyboard.myphotokeyboard.main.diyapp.AppDiyActivity;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * One class serves several callback interfaces. Of the methods here, only getComponents behaves
 * differently by kind.
 */
public final class MultiHandler implements com.google.android.gms.tasks.OnFailureListener, com.google.android.exoplayer2.util.ListenerSet.Event {
    // Selects the behaviour of the shared callbacks below.
    public final int kind;

    public MultiHandler(int kind) { this.kind = kind; }

    /**
     * For example, (2, 3, 4, 1) gives 2·3·4 + 1 = 25.
     */
    public static float multiplyAdd(float a, float b, float c, float d) { return (a * b * c) + d; }

    public static float scaleAndOffset(
            ParticleEmitter.ScaledNumericValue e, float value, float scale, float offset) {
        return e.getScale(value) * scale + offset;
    }

    /**
     * previousValue is unboxed, so a null throws NullPointerException.
     */
    public static Float addFloats(Float previousValue, float increment) { return previousValue + increment; }

    /**
     * For example, (3, "a", "b") gives "a3b".
     */
    public static String concatIntBetween(int count, String prefix, String suffix) {
        return new StringBuilder(prefix).append(count).append(suffix).toString();
    }

    public static String concatLongWith(long count, String prefix) {
        return new StringBuilder(prefix).append(count).toString();
    }

    public static String concatPair(String first, String second) { return first + second; }

    public static String concatFive(String a, String b, String c, String d, String e) {
        return new StringBuilder(a)
                .append(b).append(c).append(d).append(e)
                .toString();
    }

    /**
     * The result includes everything sb already held, and sb stays extended afterwards.
     */
    public static String appendIntTo(StringBuilder sb, int value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static String appendLongTo(StringBuilder sb, long value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static String appendThreeTo(StringBuilder sb, String a, String b, String c) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        return sb.toString();
    }

    /**
     * capacity only sizes the initial buffer; longer content still fits.
     */
    public static StringBuilder newBuilder(int capacity, String a, String b, String c, String d) {
        return new StringBuilder(capacity)
                .append(a)
                .append(b)
                .append(c)
                .append(d);
    }

    public static boolean showPreview(AppDiyActivity activity, ImageView preview, int callPlace, boolean showNavigation) {
        try {
            // Clearing first means a failed load below leaves an empty preview rather than the
            // previous image.
            preview.setImageBitmap(null);
            // previewBitmap is shown for online themes and for new themes without a background
            // path. Every other case uses backgroundPath.
            if (!activity.fromTheme.equals("online") && (!activity.fromTheme.equals("new") || activity.backgroundPath != null)) {
                // Nine-patch files are shown through the bottomBorder drawable instead of being
                // loaded with Glide.
                if (!activity.backgroundPath.endsWith(".9.png")) {
                    Glide.with(activity.getApplicationContext()).load(Uri.fromFile(new File(activity.backgroundPath))).into(preview);
                } else {
                    preview.setImageDrawable(activity.bottomBorder);
                }
            } else {
                preview.setImageBitmap(activity.previewBitmap);
            }
        } catch (Exception e) {
        }
        // callPlace is a string resource id. This line runs even when setting the image failed.
        return AppDiyActivity.getBooleanPref(activity.getResources().getString(callPlace), showNavigation);
    }

    @Override
    public void onFailure(Exception e) {
    }

    /* library internal, not reached by the app: left out of the build
    @Override
    public Object apply(Object obj) {
        // obj must be an SQLiteDatabase. DISTINCT returns each transport context once, however
        // many events reference it.
        return (List) app.store.DataHelpers.withCursor(
                ((SQLiteDatabase) obj)
                        .rawQuery(
                                "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                                new String[0]),
                new androidx.privacysandbox.ads.adservices.java.internal.a_2(7));
    }

    @Override
    public Object readFileEntry(JsonReader reader) throws IOException {
        String filename = null;
        byte[] contents = null;
        reader.beginObject();
        while (reader.hasNext()) {
            String nextName = reader.nextName();
            // This throws NullPointerException on a null name.
            nextName.getClass();
            if (nextName.equals("filename")) {
                filename = reader.nextString();
                if (filename == null) {
                    throw new NullPointerException("Null filename");
                }
            } else if (nextName.equals("contents")) {
                // Flag 2 is Base64.NO_WRAP. Malformed input throws IllegalArgumentException.
                contents = Base64.decode(reader.nextString(), 2);
                if (contents == null) {
                    throw new NullPointerException("Null contents");
                }
            } else {
                // Unknown keys are skipped, and a repeated key keeps its last value.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Missing names are appended in order. With both absent, the message ends "Missing
        // required properties: filename contents".
        String missing = "";
        if (filename == null) {
            missing = " filename";
        }
        if (contents == null) {
            missing = missing.concat(" contents");
        }
        if (missing.isEmpty()) {
            return new z_2(filename, contents);
        }
        throw new IllegalStateException("Missing required properties:".concat(missing));
    }

    */
    @Override
    public void invoke(Object listener) {
        // This throws ClassCastException unless the listener is a PlaybackListener.
        com.google.android.exoplayer2.analytics.AnalyticsListener playbackListener = (com.google.android.exoplayer2.analytics.AnalyticsListener) listener;
        // Every kind only null-checks the listener.
        switch (kind) {
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            default:
                playbackListener.getClass();
                return;
        }
    }

    /* library internal, not reached by the app: left out of the build
    @Override
    public Object getComponents(DependencyContainer container) {
        // Kind 5 goes to TransportRegistrar. Every other kind, including unlisted ones, goes to
        // FirebaseMessagingRegistrar.
        switch (kind) {
            case 5:
                return TransportRegistrar.a(container);
            default:
                return FirebaseMessagingRegistrar.a(container);
        }
    }
    */

    /**
     * The event arguments are not stored. Each of these constructors only fixes kind.
     */
    public MultiHandler(com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime eventInfo, int value) {
        kind = 9;
    }

    public MultiHandler(com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime eventInfo, MediaItem format, int value) {
        kind = 13;
    }

    public MultiHandler(com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime eventInfo, Object payload, int kind) {
        this.kind = kind;
    }

    public MultiHandler(com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime eventInfo, com.google.android.exoplayer2.source.LoadEventInfo loadInfo,
            com.google.android.exoplayer2.source.MediaLoadData mediaData, IOException error, boolean wasCanceled) {
        kind = 16;
    }

    public MultiHandler(com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime eventInfo, boolean flag) {
        kind = 15;
    }
}
