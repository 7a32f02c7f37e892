package read;

import java.util.ArrayList;

/** Messages of one channel read here, to report to the server. */
public class ReadReport {
    public String channelId;
    public byte channelType;
    public ArrayList<String> messageIds = new ArrayList<>();
}
