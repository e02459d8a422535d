package com.evrivex.order.attendance.bean

/**
 * One clock-in statistics row of a staff member (cloud clock list); no screen reads its fields yet.
 */
class AttendanceStatisticsBean
