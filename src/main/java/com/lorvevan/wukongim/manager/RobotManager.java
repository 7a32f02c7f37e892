/*
 * Stores robots and robot menus through WKDBHelper and reads robots back by ID. Each save of a
 * non-empty list tells the keyed refresh listeners, on the main thread through
 * notifyRefreshListeners, that something changed, without saying what.
 */
package com.lorvevan.wukongim.manager;

import com.lorvevan.wukongim.db.WKDBHelper;
import com.lorvevan.wukongim.entity.WKRobot;
import com.lorvevan.wukongim.entity.WKRobotMenu;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** Robots and their menus. */
public class RobotManager extends BaseManager {
    private static final RobotManager INSTANCE = new RobotManager();
    private final Map<String, Runnable> refreshListeners = new ConcurrentHashMap<>();

    public static RobotManager getInstance() {
        return INSTANCE;
    }

    public void saveOrUpdateRobots(List<WKRobot> list) {
        for (WKRobot r : list) WKDBHelper.save(r);
        if (!list.isEmpty()) runOnMainThread(() -> notifyRefreshListeners(this));
    }

    /** A robot's menus are replaced by those in list. */
    public void saveOrUpdateRobotMenus(List<WKRobotMenu> list) {
        // The set holds each robotID once, in first-seen order, so each robot's old menus are
        // deleted once before the new ones are saved; a robot not in the list keeps its menus.
        Set<String> robots = new LinkedHashSet<>();
        for (WKRobotMenu m : list) robots.add(m.robotID);
        for (String id : robots) WKDBHelper.delete(WKRobotMenu.class, "robotID=?", id);
        for (WKRobotMenu m : list) WKDBHelper.save(m);
        if (!list.isEmpty()) runOnMainThread(() -> notifyRefreshListeners(this));
    }

    public WKRobot getWithRobotID(String robotID) {
        return WKDBHelper.first(WKDBHelper.query(WKRobot.class, "robotID=?", robotID));
    }

    public List<WKRobot> getWithRobotIds(List<String> robotIDs) {
        // WKDBHelper.in gives one placeholder per ID, bound to the IDs in list order.
        return WKDBHelper.query(WKRobot.class, "robotID IN " + WKDBHelper.in(robotIDs.size()), robotIDs.toArray());
    }

    public void addOnRefreshRobotMenu(String key, Runnable listener) {
        refreshListeners.put(key, listener);
    }

    public void removeRefreshRobotMenu(String key) {
        refreshListeners.remove(key);
    }

    /** Tells the listeners that robots or menus changed. */
    public static void notifyRefreshListeners(RobotManager manager) {
        // Every listener runs on the calling thread; both save methods call this from the main
        // thread.
        for (Runnable l : manager.refreshListeners.values()) l.run();
    }
}
