/*
 * One shared WKBaseModel, created when the class first loads.
 */
package api;

import com.chat.base.base.WKBaseModel;

public final class ApiModels {
    public static final WKBaseModel model = new WKBaseModel();
}
