/*
 * Runs one of several unrelated jobs chosen by the integer mode, casting target and payload to the
 * types that branch expects; a mismatched pairing fails with a ClassCastException. Mode 4 takes
 * one received RTSP message for a listener's client. A response is matched to its pending request
 * by CSeq and routed to a listener callback, a redirect, an authentication retry or an error,
 * while a request from the server gets a 405 reply. Mode 3 races TCP endpoints for up to six
 * seconds and hands the winning ip and port to a listener. Modes 0 to 2 do UI and URI work, and
 * every other mode writes bytes through a MessageSender.
 */
package app.tasks2

import android.net.Uri
import android.text.TextUtils
import androidx.appcompat.widget.AppCompatTextView
import com.chat.base.msg.ChatAdapter.RefreshType
import com.chat.base.racing.models.BootInfo
import com.chat.base.racing.models.OssInfo
import com.chat.uikit.chat.ChatActivity
import com.google.android.exoplayer2.ParserException
import com.google.android.exoplayer2.source.rtsp.RtspMediaSource.RtspPlaybackException
import com.google.android.exoplayer2.source.rtsp.RtspMediaSource.RtspUdpUnsupportedTransportException
import com.google.common.base.Joiner
import com.google.common.collect.ImmutableList
import com.lorvevan.wukongim.interfaces.IGetSocketIpAndPortListener
import common.ValueTriple
import ipracing.IpRaceTask
import ipracing.IpRacer
import kotlin.jvm.internal.Ref
import logging.Logger
import media.UriHandler
import messages.MessageBuilder
import player.RtspMessageListener
import responses.PlayResult
import responses.TaggedResponse
import rtsp.MessageSender
import rtsp.RtpInfoParser
import rtsp.RtspClient
import rtsp.RtspHeaders
import rtsp.RtspRequest
import rtsp.RtspUtil
import rtsp.SessionDescriptionParser
import rtsp.SupportedMethods
import rtsp.TimingRange
import com.google.android.exoplayer2.util.Assertions
import com.google.android.exoplayer2.util.Util
import java.util.concurrent.TimeUnit

class DispatchRunnable (@JvmField val mode:Int, @JvmField val target:Any?, @JvmField val payload:Any?): Runnable {

    /**
     * Mode 5 matches none of the numbered branches, so this constructor always leads run into the
     * else branch, which writes data through sender.
     */
    constructor(sender: MessageSender, data: ByteArray, list: ImmutableList<*>) : this(5, sender, data)

    override fun run() {
        when(mode){
            4 ->{
                val listener = target as RtspMessageListener
                val messageLines = payload as ImmutableList<String>
                val client = listener.client as RtspClient
                // The first line decides the path, so an empty message list throws
                // IndexOutOfBoundsException here, before any parsing.
                val requestLine = messageLines[0]
                // A status line means this is a response to one of our requests
                if (RtspUtil.statusLinePattern.matcher(requestLine).matches()) {
                    // The pattern is matched again to get a matcher whose group 1 holds the
                    // numeric status code.
                    val responseLineMatcher = RtspUtil.statusLinePattern.matcher(messageLines[0])
                    Assertions.checkArgument(responseLineMatcher.matches())
                    val status = Integer.parseInt(responseLineMatcher.group(1)!!)
                    // The first empty line ends the headers. If it is missing, indexOf returns -1
                    // and checkArgument throws outside the try below, so the exception leaves run.
                    val endOfHeadersIndex = messageLines.indexOf("")
                    Assertions.checkArgument(endOfHeadersIndex > 0)
                    val headers = messageLines.subList(1, endOfHeadersIndex)
                    val headersCollection = MessageBuilder()
                    headersCollection.addLines(headers)
                    val headersResponse = RtspHeaders(headersCollection)
                    // The body is the lines after the blank line joined back with the separator.
                    // For example, ["RTSP/1.0 200 OK", "CSeq: 3", "", "v=0", "o=-"] gives
                    // endOfHeadersIndex 2, headers ["CSeq: 3"] and a two-line body.
                    val messageBody = Joiner.on(RtspUtil.lineSeparator).join(
                        messageLines.subList(endOfHeadersIndex + 1, messageLines.size)
                    )
                    // Later reads take the headers from first, the body from second and the status
                    // from code.
                    val response = ValueTriple(status, headersResponse, messageBody)
                    val responseHeaders = response.first as RtspHeaders
                    // A missing CSeq throws from checkNotNull, and a non-numeric one throws from
                    // parseInt. Both happen outside the try, so they are not turned into a
                    // playback error.
                    val cSeq = responseHeaders.get("CSeq")
                    Assertions.checkNotNull(cSeq)
                    val cSeqInteger = Integer.parseInt(cSeq)
                    // A response whose CSeq has no pending request is dropped with no callback and
                    // no error.
                    val pendingRequest = RtspClient.pendingRequests(client).get(cSeqInteger) as RtspRequest?

                    if (pendingRequest != null) {
                        // The entry is removed before handling, so a second response with the same
                        // CSeq finds nothing and is ignored.
                        RtspClient.pendingRequests(client).remove(cSeqInteger)
                        val responseStatus = response.code
                        val requestMethod = pendingRequest.method
                        // Every handled path returns early. Only a ParserException or
                        // IllegalArgumentException falls through as the value of error, and it is
                        // wrapped and dispatched at the end.
                        val error: Exception = try {
                            // Status 200 goes to the method switch, 401 to the auth retry, 461 to
                            // the transport error and 301/302 to the redirect. Anything else, such
                            // as 404 on a request, dispatches an error made of the method name and
                            // the code.
                            if (responseStatus != 200) {
                                if (responseStatus != 401) {
                                    if (responseStatus != 461) {
                                        if (responseStatus != 301 && responseStatus != 302) {
                                            RtspClient.dispatchError(
                                                client,
                                                RtspPlaybackException(RtspUtil.methodName(requestMethod) + " " + responseStatus)
                                            )
                                            return
                                        }
                                        // Redirect: follow the new location
                                        if (client.state != -1) {
                                            client.state = 0
                                        }
                                        val location = responseHeaders.get("Location")
                                        if (location == null) {
                                            client.listener.onFailure("Redirection without new location.", null)
                                            return
                                        }
                                        // Credentials embedded in the Location URI are split off
                                        // into userInfo, and the stored uri keeps only the rest.
                                        val uri = Uri.parse(location)
                                        client.uri = RtspUtil.stripUserInfo(uri)
                                        client.userInfo = RtspUtil.parseUserInfo(uri)
                                        // The reconnect uses the new request URI but keeps the
                                        // current session id.
                                        RtspClient.requestSender(client).reconnect(RtspClient.requestUri(client), client.sessionId)
                                        return
                                    }
                                    val message = RtspUtil.methodName(requestMethod) + " " + responseStatus
                                    // For 461, a request of method 10 whose Transport header lacks
                                    // "TCP" is reported as a UDP-unsupported exception, so callers
                                    // can tell it apart from other failures.
                                    val transportHeader = pendingRequest.headers.get("Transport")
                                    Assertions.checkNotNull(transportHeader)
                                    RtspClient.dispatchError(
                                        client,
                                        if (requestMethod == 10 && !transportHeader.contains("TCP"))
                                            RtspUdpUnsupportedTransportException(message)
                                        else
                                            RtspPlaybackException(message)
                                    )
                                    return
                                }
                                // Unauthorized: retry once with credentials if there are any
                                if (client.userInfo != null && !client.authRetried) {
                                    val authHeaderName = RtspHeaders.normalizeName("WWW-Authenticate")
                                    val authHeaders = responseHeaders.headers.get(authHeaderName)
                                    if (authHeaders.isEmpty()) {
                                        throw ParserException.createForMalformedManifest(
                                            "Missing WWW-Authenticate header in a 401 response.",
                                            null
                                        )
                                    }
                                    // authInfo ends up as the first header whose scheme is 2, or
                                    // the last header if none matches. A parse failure here throws
                                    // a ParserException, which is caught below.
                                    for (i in 0 until authHeaders.size) {
                                        client.authInfo = RtspUtil.parseAuthHeader(authHeaders.get(i) as String)
                                        if (client.authInfo.scheme == 2) {
                                            break
                                        }
                                    }
                                    // The last request is resent before authRetried is set. A
                                    // second 401 for that retry therefore reaches the error path.
                                    RtspClient.requestSender(client).retryLastRequest()
                                    client.authRetried = true
                                    return
                                }
                                RtspClient.dispatchError(
                                    client,
                                    RtspPlaybackException(RtspUtil.methodName(requestMethod) + " " + responseStatus)
                                )
                                return
                            }
                            // These methods produce no callback. An unlisted method throws
                            // IllegalStateException, which is not caught below and so leaves run.
                            when (requestMethod) {
                                1, 3, 7, 8, 9, 11, 12 ->{
                                }

                                2 -> {
                                    // The body is parsed as a session description, and a
                                    // ParserException from it is dispatched as a playback error.
                                    val trackList = SessionDescriptionParser.parse(response.second as String)
                                    val describeResponse = TaggedResponse(responseHeaders, 17, trackList, false )
                                    listener.onDescribeResponse(describeResponse)
                                }

                                4 -> {
                                    val publicSupportedMethods = responseHeaders.get( "Public")
                                    listener.onOptionsResponse(SupportedMethods(RtspUtil.parsePublicHeader(publicSupportedMethods)))
                                }

                                6 -> {
                                    val rangeHeader = responseHeaders.get( "Range")
                                    val playbackRange =
                                        if (rangeHeader == null) TimingRange.defaultRange else TimingRange.parse(
                                            rangeHeader
                                        )
                                    // An unparsable RTP-Info header becomes an empty list instead
                                    // of failing the whole play response.
                                    val rtpInfo = try {
                                        val rtpInfoHeader = responseHeaders.get( "RTP-Info")
                                        if (rtpInfoHeader == null)
                                            ImmutableList.of()
                                        else
                                            RtpInfoParser.parse(
                                                RtspClient.requestUri(client),
                                                rtpInfoHeader
                                            )
                                    } catch (e: ParserException) {
                                        ImmutableList.of()
                                    }
                                    listener.onPlayResponse(PlayResult(
                                        playbackRange,
                                        rtpInfo
                                    ))
                                }

                                5 -> {
                                    listener.onPauseResponse()
                                }

                                10 -> {
                                    val sessionHeader = responseHeaders.get( "Session")
                                    val transportHeader = responseHeaders.get( "Transport")
                                    // Both headers are required for this method. A missing one
                                    // becomes a ParserException, which is dispatched as a playback
                                    // error.
                                    if (sessionHeader == null || transportHeader == null) {
                                        throw ParserException.createForMalformedManifest(
                                            "Missing mandatory session or transport header",
                                            null
                                        )
                                    }
                                    val sessionInfo = RtspUtil.parseSessionHeader(sessionHeader)
                                    listener.onSetupResponse(
                                        MessageBuilder(
                                            sessionInfo,
                                            19
                                        )
                                    )
                                }
                                else -> throw java.lang.IllegalStateException()
                            }
                            // Reached only after a successful callback, so dispatchError below
                            // runs only for a caught exception.
                            return
                        } catch (e: ParserException) {
                            e
                        } catch (e: IllegalArgumentException) {
                            e
                        }
                        RtspClient.dispatchError(client, RtspPlaybackException(error))
                    }
                } else {
                    // A request from the server: it is answered with 405 Method Not Allowed
                    val requestLineMatcher = RtspUtil.requestLinePattern.matcher(messageLines[0])
                    Assertions.checkArgument(requestLineMatcher.matches())
                    RtspUtil.parseMethod(requestLineMatcher.group(1)!!)
                    Uri.parse(requestLineMatcher.group(2)!!)
                    val endOfHeadersIndex = messageLines.indexOf("")
                    Assertions.checkArgument(endOfHeadersIndex > 0)
                    val headers = messageLines.subList(1, endOfHeadersIndex)
                    val headersCollection = MessageBuilder()
                    headersCollection.addLines(headers)
                    val requestHeaders = headersCollection.build()
                    Joiner.on(RtspUtil.lineSeparator).join(messageLines.subList(endOfHeadersIndex + 1, messageLines.size))
                    // The reply must echo the request's CSeq, so a request without one throws a
                    // NullPointerException here.
                    val cSeq = requestHeaders.get("CSeq")!!
                    val cSeqInteger = Integer.parseInt(cSeq)
                    // The responder pairs a counter in code with the client in second, and that
                    // client's user agent, session id and channel build and send the reply.
                    val responder = client.responder
                    val responderClient = responder.second as RtspClient
                    // Status 405 with an empty body is the reply to every server request handled
                    // here.
                    val response = ValueTriple(
                        405,
                        MessageBuilder(responderClient.userAgent, responderClient.sessionId, cSeqInteger).build(),
                        ""
                    )
                    val responseHeaders = response.first as RtspHeaders
                    Assertions.checkArgument(responseHeaders.get("CSeq") != null)
                    val responseLines = ImmutableList.Builder<String>()
                    val responseStatus = response.code
                    // Only the listed codes have a reason phrase, and any other status throws
                    // IllegalArgumentException. Here 405 yields "Method Not Allowed".
                    val reasonPhrase = when (responseStatus) {
                        200 -> "OK"
                        461 -> "Unsupported Transport"
                        500 -> "Internal Server Error"
                        505 -> "RTSP Version Not Supported"
                        301 -> "Move Permanently"
                        302 -> "Move Temporarily"
                        400 -> "Bad Request"
                        401 -> "Unauthorized"
                        404 -> "Not Found"
                        405 -> "Method Not Allowed"
                        454 -> "Session Not Found"
                        455 -> "Method Not Valid In This State"
                        456 -> "Header Field Not Valid"
                        457 -> "Invalid Range"
                        else -> throw IllegalArgumentException()
                    }
                    // This gives a status line such as "RTSP/1.0 405 Method Not Allowed".
                    responseLines.add(Util.formatInvariant("%s %s %s", "RTSP/1.0", responseStatus, reasonPhrase))
                    val headerMultimap = responseHeaders.asMultimap()
                    val iterator = headerMultimap.keySet().iterator()
                    // A header with several values becomes one "Name: value" line per value, in
                    // the multimap's key order.
                    while (iterator.hasNext()) {
                        val headerName = iterator.next() as String
                        val headerValues = headerMultimap.get(headerName)
                        for (i in 0 until headerValues.size) {
                            responseLines.add(Util.formatInvariant("%s: %s", headerName, headerValues.get(i)))
                        }
                    }
                    // The empty line ends the headers, and the body line that follows is empty.
                    responseLines.add("")
                    responseLines.add(response.second as String)
                    val serializedResponse = responseLines.build()
                    responderClient.messageChannel.send(serializedResponse)
                    // The counter only grows and stays above the server's CSeq: with code 3 and a
                    // server CSeq of 7 it becomes 8, while a CSeq of 1 leaves it at 3.
                    responder.code = Math.max(responder.code, cSeqInteger + 1)
                }
            }
            3 ->{
                // The start time is used only to log how long the race took.
                val runStartTime = System.currentTimeMillis()//记录开始时间
                val ipManager = IpRacer.getInstance()
                val bootInfo = target as BootInfo
                val tcpEndPoints : List<OssInfo.EndpointsDTO.NodeInfo>? = bootInfo.ossInfo.endpoints.tcp//获取tcp节点

                var result: String? = null
                // With null or empty TCP endpoints no race runs, result stays null and the
                // listener is never called.
                if (tcpEndPoints!= null && tcpEndPoints.isNotEmpty()){
                    var runnableFuture = ipManager.executor.submit(IpRaceTask(ipManager,tcpEndPoints))
                    try {
                        // The race may take up to 6 seconds. Any failure, including a timeout,
                        // interruption or an exception inside the task, cancels it with
                        // interruption and leaves result null.
                        result = runnableFuture.get(6, TimeUnit.SECONDS) as String?
                    }catch (e: Exception){
                        runnableFuture.cancel(true)
                    }
                }
                Logger.log(
                    "WKConnection",
                    "getIP: 竞速耗时" + (System.currentTimeMillis() - runStartTime) + "   " +
                            "竞速结果" + result
                )
                // The listener is called only for a non-empty result, so a failed race is only
                // logged.
                if (!TextUtils.isEmpty(result)) {
                    val parts = result!!.split(":")
                    val ip = parts[0]
                    val port = parts[1].toInt()
                    val socketListener = payload as IGetSocketIpAndPortListener
                    socketListener.onGetSocketIpAndPort(ip, port)
                }
            }
            2->{
                val uriHandler = target as UriHandler
                val uri = payload as Uri
                // The busy flag is cleared first, so it is false while handleUri runs.
                uriHandler.busy = false
                uriHandler.handleUri(uri)
            }
            1 ->{
                val host = target as ForbiddenViewHost
                // The reference's element is read when the task runs, so the text shown is
                // whatever it holds at that moment, not when the task was created.
                val forbiddenText = payload as Ref.ObjectRef<*>
                // If the content view is null or has no view tagged "forbiddenTV", the safe calls
                // skip the update.
                host.contentView?.findViewWithTag<AppCompatTextView>("forbiddenTV")?.text =
                     forbiddenText.element as CharSequence?
            }
            0 ->{
                val chatActivity = target as ChatActivity
                val positions = payload as ArrayList<Int>
                // Each listed position gets a status refresh, so a repeated position is refreshed
                // once per occurrence.
                for(position in positions){
                    chatActivity.chatAdapter.refreshItem(position, RefreshType.status)
                }

            }
            else->{
                val sender = target as MessageSender
                val data = payload as ByteArray
                // A failed write is caught here, so run returns normally; an open channel's
                // listener is told.
                try {
                    sender.output.write(data)
                } catch (e : Exception) {
                    // Failures are reported only while the channel is open, and a null listener
                    // skips the report.
                    if(!sender.channel.closed){
                        val messageListener = sender.channel.listener
                        messageListener?.onSendingFailed(e)
                    }
                }
            }
        }
    }

}
