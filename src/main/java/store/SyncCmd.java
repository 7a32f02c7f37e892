package store;

/** A command (type 99 message) from the sync, stored in table cmd until it is handled. */
public class SyncCmd {
    public String clientMsgNo;
    public String messageId;
    public int messageSeq;
    public long timestamp;
    public String createdAt;
    public String cmd;
    public String sign;
    public String param;
}
