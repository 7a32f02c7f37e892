package maillist;

import com.chat.base.base.WKBaseModel;

/** The model of the phone contacts ("mail list") requests. */
public final class MailListModelHolder {
    public static final WKBaseModel INSTANCE = new WKBaseModel();
}
