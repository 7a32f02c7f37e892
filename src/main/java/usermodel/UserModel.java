package usermodel;

import com.chat.base.base.WKBaseModel;

/** The model that sends the user-profile requests. */
public final class UserModel {
    public static final WKBaseModel instance = new WKBaseModel();
}
