package loginapi;

import com.chat.base.base.WKBaseModel;

/** The model of the login requests. */
public final class LoginModel extends WKBaseModel {
    public static final LoginModel INSTANCE = new LoginModel();
}
