package app.robotapi;

import com.alibaba.fastjson.JSONArray;
import com.chat.uikit.robot.entity.WKSyncRobotEntity;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** Robots on the app's server. */
public interface RobotService {
    /** [{robot_id, version}] in; the robots changed since those versions, with their menus, out. */
    @POST("robot/sync")
    Observable<List<WKSyncRobotEntity>> syncRobots(@Body JSONArray robots);
}
