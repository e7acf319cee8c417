package media.timeline;

import java.util.Collections;
import java.util.List;

import cue.TimedCueSource;
import cue.WorkSpec;
import util.DensityUtils;

/**
 * A timeline with a single zero-length period whose cue list is fixed at construction. EMPTY
 * exposes no cues.
 */
public final class SingleCueTimeline implements TimedCueSource {
    public static final SingleCueTimeline EMPTY = new SingleCueTimeline();
    public final List<WorkSpec> cues;

    /**
     * Creates a timeline holding only the given {@code cue}.
     *
     * @param cue The cue to expose through the {@link TimedCueSource}.
     */
    public SingleCueTimeline(WorkSpec cue) {
        cues = Collections.singletonList(cue);
    }

    /**
     * Creates an empty timeline.
     */
    public SingleCueTimeline() {
        cues = Collections.emptyList();
    }

    @Override
    public int indexOfTime(long positionUs) {
        return positionUs < 0 ? 0 : -1;
    }

    @Override
    public List<WorkSpec> getCuesAt(long periodTimeUs) {
        // Negative times yield no cues, and any non-negative time yields the whole list.
        return periodTimeUs >= 0 ? cues : Collections.<WorkSpec>emptyList();
    }

    @Override
    public int getPeriodCount() {
        return 1;
    }

    @Override
    public long getPeriodDurationUs(int index) {
        // Only period 0 exists, so any other index fails the argument check.
        DensityUtils.checkArgument(index == 0);
        return 0;
    }
}
