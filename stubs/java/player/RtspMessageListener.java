package player;

import messages.MessageBuilder;
import responses.PlayResult;
import responses.TaggedResponse;
import rtsp.SupportedMethods;

/** Stand-in for ExoPlayer's RTSP message listener (exoplayer-rtsp is not served): the answers by method. */
public interface RtspMessageListener {
    Object getClient();

    void onDescribeResponse(TaggedResponse response);

    void onOptionsResponse(SupportedMethods methods);

    void onPlayResponse(PlayResult result);

    void onPauseResponse();

    void onSetupResponse(MessageBuilder session);
}
