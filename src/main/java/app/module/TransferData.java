package app.module;

/** A message reported to the server, with the reason given. */
public class TransferData {
    public String messageId;
    public String reason;
    public String channelId;
    public byte channelType;
}
