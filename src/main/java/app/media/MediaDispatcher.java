/*
 * Packs many small jobs into one class: each constructor sets a type code and gives its own
 * meaning to the shared owner, target and index fields, and each method casts those fields to the
 * classes its job needs. Calling a method on an instance built for another job fails with a
 * ClassCastException. Listener fan-out methods treat target as a CopyOnWriteArrayList of
 * ListenerEntry and post one task per entry. The seek methods either scan transport-stream packets
 * or search frame headers. The request methods number each request from index, register it with
 * the client, send it, and keep it in owner so it can be sent again.
 */
package app.media;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;

import com.chat.base.glide.preview.CustomPreviewFragment;
import com.chat.base.views.CustomImageViewerPopup;
import com.chat.uikit.contacts.ContactsActivity;
import com.chat.uikit.enity.FriendApplyCount;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.extractor.ts.TsExtractor;
import com.google.android.exoplayer2.LoadErrorTask;
import com.google.android.exoplayer2.FormatWrapper;
import com.google.android.exoplayer2.source.rtsp.RtspMediaSource;
import com.google.common.base.CharMatcher;
import com.google.common.base.Splitter;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Iterables;
import com.google.common.collect.ListMultimap;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.thread.PictureThreadUtils;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import mediautil.Assertions;
import mediautil.ByteParser;
import mediautil.MediaUtil;
import mediautil.TimestampCorrector;

import app.chat.callback.DispatchTask;
import app.chat.callback.EventTask;
import app.chat.callback2.MultiCallback;
import app.chat.core.ListenerEntry;
import app.chat.core.LoadEventInfo;
import app.chat.core.LoadEventTask;
import app.chat.core.MediaEventListener;
import app.chat.core.MediaLoadData;
import app.chat.core.MediaPeriodId;
import app.scan2.DelegateHandler;

import contacts.FriendApplyCountCallback;

import listing.ListOwner;

import menu.ContactMenuItem;

import com.bumptech.glide.util.pool.FactoryPools;

import seeker.FlacInfo;
import seeker.SampleHolder;
import seeker.SeekResult;
import seeker.SeekableInput;
import seeker.TimestampSearcher;

import streaming.RequestSerializer;
import rtsp.Session;
import streaming.StreamClient;
import streaming.StreamRequest;

import tracks.TrackStore;

public final class MediaDispatcher implements FriendApplyCountCallback, TimestampSearcher {
    // Selects which behaviour the shared methods take; set by each constructor.
    public final int type;
    /**
     * Meaning depends on type: list position, CSeq counter, cursor into a SparseArray, value a
     * frame header must match, split limit, or the extra argument passed to readPcr. buildRequest
     * and getValueAt change it.
     */
    public int index;
    /**
     * Not final: handleResponse replaces it with the request just sent.
     */
    public Object owner;
    public final Object target;

    /**
     * The third argument goes to target and the first to owner. The other four-argument
     * constructor takes them the other way round, so check which overload a call picks.
     */
    public MediaDispatcher(Object owner, int index, Serializable target, int type) {
        this.type = type;
        this.owner = owner;
        this.index = index;
        this.target = target;
    }

    public MediaDispatcher(Object target, int index, Object owner, int type) {
        this.type = type;
        this.target = target;
        this.index = index;
        this.owner = owner;
    }

    private final void noOp() {}

    /**
     * Only a 200 code with a non-null count has any effect. The count goes into the badge of the
     * menu item at index in the owner list, and the whole list is then handed back to the
     * activity's adapter.
     */
    @Override
    public void onResult(int code, FriendApplyCount friendApplyCount) {
        if (code == 200 && friendApplyCount != null) {
            int count = friendApplyCount.count;
            ArrayList list = (ArrayList) this.owner;
            ((ContactMenuItem) list.get(this.index)).badgeCount = count;
            ((ContactsActivity) this.target).adapter.refreshItems(list);
        }
    }

    /**
     * Both paths only peek, so the read position stays put. The result code is -1 when the target
     * lies before the scanned data, -2 when it lies after (with the last timestamp seen), and 0
     * with the byte position to read from.
     */
    @Override
    public SeekResult searchTimestamp(SeekableInput input, long targetTimestamp) throws IOException {
        int currentType = this.type;
        if (currentType == 6) {
            // Scans 188-byte packets that start with the sync byte 0x47.
            long inputPosition = input.position;
            // 112800 is 600 whole 188-byte packets; near the end of input the window shrinks to
            // the bytes left.
            int bytesToSearch = (int) Math.min(112800, input.length - inputPosition);
            ByteParser buffer = (ByteParser) this.target;
            buffer.resize(bytesToSearch);
            input.peekFully(buffer.data, 0, bytesToSearch, false);
            int limit = buffer.limit;
            byte[] data = buffer.data;
            long lastPacketEnd = -1;
            long unset = C.TIME_UNSET;
            long lastTimestamp = C.TIME_UNSET;
            int lastTimestampPosition = 0;
            while (buffer.bytesLeft() >= TsExtractor.TS_PACKET_SIZE) {
                int syncPosition = buffer.position;
                while (syncPosition < limit && data[syncPosition] != TsExtractor.TS_SYNC_BYTE) {
                    syncPosition++;
                }
                int packetEnd = syncPosition + TsExtractor.TS_PACKET_SIZE;
                // A sync byte too close to the end to hold a whole packet ends the scan.
                if (packetEnd > limit) {
                    break;
                }
                long timestamp = androidx.camera.core.StaticHelpers.readPcr(buffer, syncPosition, this.index);
                if (timestamp != unset) {
                    long adjusted = ((TimestampCorrector) this.owner).adjust(timestamp);
                    // Example: target 5,000,000. A packet at offset 0 with time 4,800,000 is only
                    // remembered, because 4,800,000 + 100,000 is not past the target. The next
                    // packet at 188 with 4,950,000 returns inputPosition + 188, since it is within
                    // the 100,000 window.
                    if (adjusted > targetTimestamp) {
                        if (lastTimestamp == unset) {
                            return new SeekResult(-1, adjusted, inputPosition);
                        }
                        // Overshot after an earlier timestamp, so point back at the packet that
                        // held that earlier time.
                        return new SeekResult(0, C.TIME_UNSET, inputPosition + lastTimestampPosition);
                    } else if (adjusted + 100000 > targetTimestamp) {
                        return new SeekResult(0, C.TIME_UNSET, inputPosition + syncPosition);
                    } else {
                        lastTimestampPosition = syncPosition;
                        lastTimestamp = adjusted;
                    }
                }
                buffer.setPosition(packetEnd);
                lastPacketEnd = (long) packetEnd;
            }
            if (lastTimestamp != C.TIME_UNSET) {
                // Every timestamp was too early; report the last one and the end of the last whole
                // packet scanned.
                return new SeekResult(-2, lastTimestamp, inputPosition + lastPacketEnd);
            }
            return SeekResult.NO_TIMESTAMP;
        }
        long inputPosition = input.position;
        long firstPosition = findPosition(input);
        long firstPeekPosition = input.getPeekPosition();
        // The second probe starts at least 6 bytes past the first frame, or a whole minimum frame
        // size if that is larger, so it finds the next frame rather than the same one.
        input.advancePeek(Math.max(6, ((FlacInfo) this.owner).minFrameSize), false);
        long secondPosition = findPosition(input);
        long secondPeekPosition = input.getPeekPosition();
        // The target falls between the two frames: seek to the first frame's start.
        if (firstPosition <= targetTimestamp && secondPosition > targetTimestamp) {
            return new SeekResult(0, C.TIME_UNSET, firstPeekPosition);
        } else if (secondPosition <= targetTimestamp) {
            return new SeekResult(-2, secondPosition, secondPeekPosition);
        } else {
            return new SeekResult(-1, firstPosition, inputPosition);
        }
    }

    @Override
    public void onSeekFinished() {
        // Drops the scan window of up to 112800 bytes by resetting the buffer onto the shared
        // empty array.
        if (this.type == 6) {
            byte[] empty = MediaUtil.EMPTY_BYTES;
            ByteParser buffer = (ByteParser) this.target;
            buffer.getClass();
            buffer.reset(empty.length, empty);
        }
    }

    /**
     * Data type 1 with no end time; the media time is turned from microseconds into milliseconds.
     */
    public void notifyEvent(int trackType, FormatWrapper format, int selectionReason, Object data, long mediaTimeUs) {
        emitEvent(new MediaLoadData(1, trackType, format, selectionReason, data, MediaUtil.usToMs(mediaTimeUs), C.TIME_UNSET));
    }

    public void emitEvent(MediaLoadData mediaLoadData) {
        // A CopyOnWriteArrayList iterator walks a snapshot, so listeners added or removed during
        // dispatch do not upset the loop.
        CopyOnWriteArrayList listeners = (CopyOnWriteArrayList) this.target;
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            ListenerEntry entry = (ListenerEntry) it.next();
            MediaUtil.postOrRun(entry.handler, new DispatchTask(this, 19, entry.listener, mediaLoadData));
        }
    }

    // Peeks forward to the next frame header matching index; at the end of input the total sample count is returned.
    public long findPosition(SeekableInput input) throws IOException {
        long length;
        while (true) {
            long peekPosition = input.getPeekPosition();
            length = input.length;
            // The last 6 bytes are never tried as a header start; reaching them means no frame was
            // found.
            if (peekPosition >= length - 6) {
                break;
            }
            long frameStart = input.getPeekPosition();
            byte[] header = new byte[2];
            input.peekFully(header, 0, 2, false);
            // The two bytes are read big-endian: bytes 0xAB then 0xCD give 0xABCD, which must
            // equal index.
            if (((header[1] & 255) | ((header[0] & 255) << 8)) == this.index) {
                ByteParser scratch = new ByteParser(16);
                System.arraycopy(header, 0, scratch.data, 0, 2);
                byte[] scratchData = scratch.data;
                int totalRead = 0;
                // Fills the rest of the 16-byte scratch after the two header bytes, stopping early
                // at end of input; the limit then marks how much is valid.
                while (totalRead < 14) {
                    int read = input.peek(totalRead + 2, 14 - totalRead, scratchData);
                    if (read == -1) {
                        break;
                    }
                    totalRead += read;
                }
                scratch.setLimit(totalRead);
                input.peekBufferPosition = 0;
                // Resets the peek back to the frame start so that a valid header leaves the peek
                // position exactly on it.
                input.advancePeek((int) (frameStart - input.position), false);
                // A passing check leaves the frame's sample number in the SampleHolder, which is
                // returned below.
                if (androidx.camera.core.StaticHelpers.checkFlacFrameHeader(scratch, (FlacInfo) this.owner, this.index, (SampleHolder) this.target)) {
                    break;
                }
            } else {
                input.peekBufferPosition = 0;
                input.advancePeek((int) (frameStart - input.position), false);
            }
            // No match: slide forward one byte and try again.
            input.advancePeek(1, false);
        }
        if (input.getPeekPosition() < length - 6) {
            return ((SampleHolder) this.target).sampleNumber;
        }
        // At the end, the peek is moved to the very end of input and the total sample count stands
        // in for the position.
        input.advancePeek((int) (length - input.getPeekPosition()), false);
        return ((FlacInfo) this.owner).totalSamples;
    }

    /**
     * Returns the value of the greatest key not above key, or the first value when key precedes
     * all keys. The cursor starts from its last position, so a lookup near the previous key takes
     * few steps. Example: keys 0, 100, 250 with cursor 0; key 180 moves it to 1 and returns the
     * value for 100; a later key 50 moves it back to 0. The array should hold at least one entry.
     */
    public Object getValueAt(int key) {
        if (this.index == -1) {
            this.index = 0;
        }
        SparseArray sparseArray;
        while (true) {
            int current = this.index;
            sparseArray = (SparseArray) this.owner;
            if (current <= 0 || key >= sparseArray.keyAt(current)) {
                break;
            }
            this.index--;
        }
        while (this.index < sparseArray.size() - 1 && key >= sparseArray.keyAt(this.index + 1)) {
            this.index++;
        }
        return sparseArray.valueAt(this.index);
    }

    public StreamRequest buildRequest(int method, String sessionId, Map headers, Uri uri) {
        StreamClient client = (StreamClient) this.target;
        String userAgent = client.userAgent;
        // Post-increment: this request gets the current counter and the next one gets one more, so
        // a fresh client's first CSeq is 0.
        int cSeq = this.index;
        this.index = cSeq + 1;
        DelegateHandler coreHandler = new DelegateHandler(userAgent, sessionId, cSeq);
        // Credentials must be set whenever auth info is. A header that fails to build is reported
        // to the client, and the request still goes out without Authorization.
        if (client.authInfo != null) {
            Assertions.checkNotNull(client.credentials);
            try {
                coreHandler.addHeader("Authorization", client.authInfo.buildHeader(client.credentials, uri, method));
            } catch (ParserException e) {
                StreamClient.reportError(client, new RtspMediaSource.RtspPlaybackException(e));
            }
        }
        // Caller headers are added after the built-in ones.
        for (Map.Entry entry : (Set<Map.Entry>) headers.entrySet()) {
            coreHandler.addHeader((String) entry.getKey(), (String) entry.getValue());
        }
        return new StreamRequest(uri, method, new Session(coreHandler), "");
    }

    /**
     * Start and end times are converted from microseconds to milliseconds; the other arguments
     * pass through unchanged.
     */
    public void notifyLoadStarted(LoadEventInfo loadEventInfo, int dataType, int trackType, FormatWrapper format, int selectionReason, Object data, long startTimeUs, long endTimeUs) {
        emitLoadStarted(loadEventInfo, new MediaLoadData(dataType, trackType, format, selectionReason, data, MediaUtil.usToMs(startTimeUs), MediaUtil.usToMs(endTimeUs)));
    }

    public void emitLoadStarted(LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        CopyOnWriteArrayList listeners = (CopyOnWriteArrayList) this.target;
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            ListenerEntry entry = (ListenerEntry) it.next();
            // Event code 1 marks a started load; the completed and cancelled emitters use 0 and 2.
            MediaUtil.postOrRun(entry.handler, new LoadEventTask(this, (MediaEventListener) entry.listener, loadEventInfo, mediaLoadData, 1));
        }
    }

    public void notifyLoadStartedSimple(LoadEventInfo loadEventInfo, int dataType) {
        // Reports a started load with track type -1, no format or data, and both times unset.
        notifyLoadStarted(loadEventInfo, dataType, -1, null, 0, null, C.TIME_UNSET, C.TIME_UNSET);
    }

    /**
     * Same conversion as notifyLoadStarted, sent as a completed event.
     */
    public void notifyLoadCompleted(LoadEventInfo loadEventInfo, int dataType, int trackType, FormatWrapper format, int selectionReason, Object data, long startTimeUs, long endTimeUs) {
        emitLoadCompleted(loadEventInfo, new MediaLoadData(dataType, trackType, format, selectionReason, data, MediaUtil.usToMs(startTimeUs), MediaUtil.usToMs(endTimeUs)));
    }

    public void emitLoadCompleted(LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        CopyOnWriteArrayList listeners = (CopyOnWriteArrayList) this.target;
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            ListenerEntry entry = (ListenerEntry) it.next();
            MediaUtil.postOrRun(entry.handler, new LoadEventTask(this, (MediaEventListener) entry.listener, loadEventInfo, mediaLoadData, 0));
        }
    }

    /**
     * Also carries the IOException and whether the load was cancelled.
     */
    public void notifyLoadError(LoadEventInfo loadEventInfo, int dataType, int trackType, FormatWrapper format, int selectionReason, Object data, long startTimeUs, long endTimeUs, IOException error, boolean wasCanceled) {
        emitLoadError(loadEventInfo, new MediaLoadData(dataType, trackType, format, selectionReason, data, MediaUtil.usToMs(startTimeUs), MediaUtil.usToMs(endTimeUs)), error, wasCanceled);
    }

    /**
     * Fills the same defaults as notifyLoadStartedSimple and keeps the error and cancel flag.
     */
    public void notifyLoadErrorSimple(LoadEventInfo loadEventInfo, int dataType, IOException error, boolean wasCanceled) {
        notifyLoadError(loadEventInfo, dataType, -1, null, 0, null, C.TIME_UNSET, C.TIME_UNSET, error, wasCanceled);
    }

    public void emitLoadError(LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
        CopyOnWriteArrayList listeners = (CopyOnWriteArrayList) this.target;
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            ListenerEntry entry = (ListenerEntry) it.next();
            MediaUtil.postOrRun(entry.handler, new LoadErrorTask(this, entry.listener, loadEventInfo, mediaLoadData, error, wasCanceled, 1));
        }
    }

    public void notifyLoadCancelled(LoadEventInfo loadEventInfo, int dataType, int trackType, FormatWrapper format, int selectionReason, Object data, long startTimeUs, long endTimeUs) {
        emitLoadCancelled(loadEventInfo, new MediaLoadData(dataType, trackType, format, selectionReason, data, MediaUtil.usToMs(startTimeUs), MediaUtil.usToMs(endTimeUs)));
    }

    public void emitLoadCancelled(LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        CopyOnWriteArrayList listeners = (CopyOnWriteArrayList) this.target;
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            ListenerEntry entry = (ListenerEntry) it.next();
            MediaUtil.postOrRun(entry.handler, new LoadEventTask(this, (MediaEventListener) entry.listener, loadEventInfo, mediaLoadData, 2));
        }
    }

    /**
     * Type 0 saves the previewed file on an IO thread, falling back to the available path when the
     * plain path is empty. Any other type hands the owner's string form to the popup;
     * String.valueOf turns a null owner into "null".
     */
    public void startPreview() {
        int currentType = this.type;
        if (currentType == 0) {
            CustomPreviewFragment customPreviewFragment = (CustomPreviewFragment) this.target;
            customPreviewFragment.getClass();
            LocalMedia localMedia = (LocalMedia) this.owner;
            String path = localMedia.getPath();
            if (TextUtils.isEmpty(path)) {
                path = localMedia.getAvailablePath();
            }
            Context appContext = customPreviewFragment.getAppContext();
            String mimeType = localMedia.getMimeType();
            MultiCallback multiCallback = new MultiCallback(customPreviewFragment, 2);
            PictureThreadUtils.executeByIo(new SaveMediaTask(path, mimeType, appContext, multiCallback));
            return;
        }
        String text = String.valueOf(this.owner);
        CustomImageViewerPopup.deliverResult((CustomImageViewerPopup) this.target, text);
    }

    // Sends the last request again with its own headers, leaving out the ones that are rebuilt.
    public void sendRequestWithHeaders() {
        // A request must already have been sent through handleResponse, which stores it in owner.
        Assertions.checkNotNull((StreamRequest) this.owner);
        Session session = ((StreamRequest) this.owner).headers;
        HashMap headers = new HashMap();
        ListMultimap headerMap = session.headers;
        Iterator<String> it = headerMap.keySet().iterator();
        while (it.hasNext()) {
            String headerName = it.next();
            // These four are rebuilt by buildRequest: a new CSeq, the client's user agent and
            // session, and fresh Authorization.
            if (!headerName.equals("CSeq") && !headerName.equals("User-Agent") && !headerName.equals("Session") && !headerName.equals("Authorization")) {
                // A header with several values keeps only its last one.
                headers.put(headerName, (String) Iterables.getLast(headerMap.get(headerName)));
            }
        }
        StreamRequest lastRequest = (StreamRequest) this.owner;
        handleResponse(buildRequest(lastRequest.method, ((StreamClient) this.target).sessionId, headers, lastRequest.uri));
    }

    public void sendRequest(Uri uri, String sessionId) {
        // Method code 2 with no extra headers.
        handleResponse(buildRequest(2, sessionId, ImmutableMap.of(), uri));
    }

    public void handleResponse(StreamRequest request) {
        // The CSeq header must be present and parse as an integer.
        String cSeqValue = request.headers.get("CSeq");
        cSeqValue.getClass();
        int cSeq = Integer.parseInt(cSeqValue);
        StreamClient client = (StreamClient) this.target;
        // Two pending requests may not share a CSeq; a repeat fails this check before anything is
        // sent.
        Assertions.checkState(client.pendingRequests.get(cSeq) == null);
        client.pendingRequests.append(cSeq, request);
        ImmutableList message = RequestSerializer.serialize(request);
        client.channel.send(message);
        // Kept so sendRequestWithHeaders can send it again.
        this.owner = request;
    }

    /**
     * A CharMatcher separator is used as is; anything else is split on its string form. With the
     * type 5 constructor nothing is trimmed and there is no limit. Empty parts are kept, so "a,,b"
     * split on "," gives "a", "", "b". The result is unmodifiable, and null input throws.
     */
    public List splitToList(CharSequence charSequence) {
        charSequence.getClass();
        com.google.android.material.internal.ResultDispatcher strategy = (com.google.android.material.internal.ResultDispatcher) this.target;
        strategy.getClass();
        Iterator iterator = (strategy.target instanceof CharMatcher ? Splitter.on((CharMatcher) strategy.target) : Splitter.on(String.valueOf(strategy.target))).trimResults((CharMatcher) this.owner).limit(this.index).split(charSequence).iterator();
        ArrayList parts = new ArrayList();
        while (iterator.hasNext()) {
            parts.add((String) iterator.next());
        }
        return Collections.unmodifiableList(parts);
    }

    /**
     * The owner must hold a non-null MediaPeriodId; each listener gets event task code 7 with it.
     */
    public void emitDownstreamEvent(MediaLoadData mediaLoadData) {
        MediaPeriodId mediaPeriodId = (MediaPeriodId) this.owner;
        mediaPeriodId.getClass();
        CopyOnWriteArrayList listeners = (CopyOnWriteArrayList) this.target;
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            ListenerEntry entry = (ListenerEntry) it.next();
            MediaUtil.postOrRun(entry.handler, new EventTask(7, this, entry.listener, mediaPeriodId, mediaLoadData));
        }
    }

    public MediaDispatcher(ListOwner owner, ArrayList target, int index) {
        this.type = 7;
        this.owner = owner;
        this.target = target;
        this.index = index;
    }

    public MediaDispatcher(int index, Session owner, String target) {
        this.type = 13;
        this.index = index;
        this.owner = owner;
        this.target = target;
    }

    /**
     * Starts with an empty SparseArray as owner and cursor -1, which getValueAt treats as 0.
     */
    public MediaDispatcher(TrackStore target) {
        this.type = 10;
        this.owner = new SparseArray<>();
        this.target = target;
        this.index = -1;
    }

    /**
     * The SampleHolder is the scratch that the frame-header check fills for findPosition.
     */
    public MediaDispatcher(FlacInfo owner, int index) {
        this.type = 11;
        this.owner = owner;
        this.index = index;
        this.target = new SampleHolder();
    }

    /**
     * One ByteParser is reused by every searchTimestamp call; index is passed to readPcr.
     */
    public MediaDispatcher(int index, TimestampCorrector owner) {
        this.type = 6;
        this.index = index;
        this.owner = owner;
        this.target = new ByteParser();
    }

    /**
     * No trimming and an unlimited part count until these fields are changed.
     */
    public MediaDispatcher(com.google.android.material.internal.ResultDispatcher target) {
        this.type = 5;
        this.target = target;
        this.owner = CharMatcher.none();
        this.index = Integer.MAX_VALUE;
    }

    /**
     * Type 1 serves onResult: owner is the menu list and index the item whose badge is set.
     */
    public MediaDispatcher(ContactsActivity target, ArrayList owner, int index) {
        this.type = 1;
        this.target = target;
        this.owner = owner;
        this.index = index;
    }

    /**
     * index is left at 0 and owner at null until the first request goes through handleResponse.
     */
    public MediaDispatcher(StreamClient target) {
        this.type = 12;
        this.target = target;
    }

    public MediaDispatcher(com.bumptech.glide.load.engine.LazyDiskCacheProvider owner) {
        this.type = 3;
        // A Glide thread-safe pool holding up to 150 objects made by the MultiCallback factory.
        this.target = FactoryPools.threadSafe(150, (FactoryPools.Factory) new MultiCallback(this, 20));
        this.owner = owner;
    }
}
