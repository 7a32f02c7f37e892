package robot;

import com.chat.uikit.robot.entity.WKRobotInlineQueryResult;

/** Listener of a robot inline query; null when it failed. */
public interface RobotQueryCallback {
    void onQueryResult(WKRobotInlineQueryResult result);
}
