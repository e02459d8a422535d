/*
 * Holds one time window, a nullable start and end, decoded from the activityTimes JSON of a
 * happy-hour setting.
 */
package com.evrivex.enginelib.entity;

public class HappyHourTimeBean {

    public Long startTime;
    public Long endTime;
}
