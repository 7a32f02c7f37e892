/*
 * Singleton base model for robot requests, adding no members itself.
 */
package app.robotapi;

import com.chat.base.base.WKBaseModel;

/** Robot requests. */
public class RobotModel extends WKBaseModel {
    public static final RobotModel instance = new RobotModel();
}
