/*
 * Holds a list of uid strings, used as WKMessageContent's mentionInfo.
 */
package com.lorvevan.wukongim.msgmodel;

import java.util.List;

public class WKMentionInfo {
    public List<String> uids;
}
