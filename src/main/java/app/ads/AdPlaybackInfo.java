/*
 * Holds the ad groups of a playback along with its resume position, content duration and
 * removed-group count, and writes them to a Bundle. toBundle nests one bundle per AdGroupInfo by
 * calling each group's own toBundle.
 */
package app.ads;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;

import java.util.ArrayList;

import app.chat.core.MultiTaskHandler;

/** The ads of a playback (ExoPlayer's AdPlaybackState): its ad groups and where content resumes. */
public final class AdPlaybackInfo implements Bundleable {
    public static final String FIELD_AD_GROUPS = "1";
    public static final String FIELD_AD_RESUME_POSITION_US = "2";
    public static final String FIELD_CONTENT_DURATION_US = "3";
    public static final String FIELD_REMOVED_AD_GROUP_COUNT = "4";
    public static final MultiTaskHandler CREATOR = new MultiTaskHandler(5);
    /** No ads. */
    public static final AdPlaybackInfo DEFAULT = new AdPlaybackInfo(new AdGroupInfo[0], 0, com.google.android.exoplayer2.C.TIME_UNSET, 0);

    public final AdGroupInfo[] adGroups;
    public final long adResumePositionUs;
    public final long contentDurationUs;
    public final int removedAdGroupCount;

    public AdPlaybackInfo(AdGroupInfo[] adGroups, long adResumePositionUs, long contentDurationUs, int removedAdGroupCount) {
        this.adGroups = adGroups;
        this.adResumePositionUs = adResumePositionUs;
        this.contentDurationUs = contentDurationUs;
        this.removedAdGroupCount = removedAdGroupCount;
    }

    @Override
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        ArrayList<Bundle> groups = new ArrayList<>();
        // Groups are converted in array order, so each list index matches its group index. For
        // three groups the list holds three bundles, and an empty array, as in DEFAULT, gives an
        // empty list.
        for (AdGroupInfo group : adGroups) groups.add(group.toBundle());
        bundle.putParcelableArrayList(FIELD_AD_GROUPS, groups);
        bundle.putLong(FIELD_AD_RESUME_POSITION_US, adResumePositionUs);
        bundle.putLong(FIELD_CONTENT_DURATION_US, contentDurationUs);
        // removedAdGroupCount is written as given, with no check against the length of adGroups.
        bundle.putInt(FIELD_REMOVED_AD_GROUP_COUNT, removedAdGroupCount);
        return bundle;
    }
}
