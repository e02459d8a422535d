/*
 * Event that hands one non-null TableBean to its receiver.
 */
package com.evrivex.order.event

import com.evrivex.order.table.bean.TableBean

class OnlyOpenCLoseTable(val tableBean: TableBean)
