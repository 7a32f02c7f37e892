package com.chat.uikit.robot.entity;

/** Answer of a robot inline query (handed on whole to the RobotQueryCallback). */
public class WKRobotInlineQueryResult {
}
