package auth;

import com.chat.base.base.WKBaseModel;

/** The model that sends the mini-app authorization requests. */
public final class AuthModel {
    public static final WKBaseModel instance = new WKBaseModel();
}
