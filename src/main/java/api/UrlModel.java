/*
 * Keeps one shared WKBaseModel, made when the class loads.
 */
package api;

import com.chat.base.base.WKBaseModel;

public final class UrlModel {
    public static final WKBaseModel instance = new WKBaseModel();
}
