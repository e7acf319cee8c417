package media.timeline;

import java.util.Collections;
import java.util.List;

import com.google.android.exoplayer2.text.Subtitle;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.util.Assertions;

/**
 * A timeline with a single zero-length period whose cue list is fixed at construction. EMPTY
 * exposes no cues.
 */
public final class SingleCueTimeline implements Subtitle {
    public static final SingleCueTimeline EMPTY = new SingleCueTimeline();
    public final List<Cue> cues;

    /**
     * Creates a timeline holding only the given {@code cue}.
     *
     * @param cue The cue to expose through the {@link Subtitle}.
     */
    public SingleCueTimeline(Cue cue) {
        cues = Collections.singletonList(cue);
    }

    /**
     * Creates an empty timeline.
     */
    public SingleCueTimeline() {
        cues = Collections.emptyList();
    }

    @Override
    public int getNextEventTimeIndex(long positionUs) {
        return positionUs < 0 ? 0 : -1;
    }

    @Override
    public List<Cue> getCues(long periodTimeUs) {
        // Negative times yield no cues, and any non-negative time yields the whole list.
        return periodTimeUs >= 0 ? cues : Collections.<Cue>emptyList();
    }

    @Override
    public int getEventTimeCount() {
        return 1;
    }

    @Override
    public long getEventTime(int index) {
        // Only period 0 exists, so any other index fails the argument check.
        Assertions.checkArgument(index == 0);
        return 0;
    }
}
