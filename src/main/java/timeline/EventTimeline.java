/*
 * Event times with index access and lookups of the index and cues for a time.
 */
package timeline;

import java.util.List;

/** Subtitle cues over time. */
public interface EventTimeline {
    int indexOfTime(long timeUs);

    long getTimeAt(int index);

    List<?> getListForTime(long timeUs);

    int getTimeCount();
}
