package com.evrivex.enginelib.entity;

/**
 * Row of table "WEIGHT_ENTITY" (see WeightEntityDao).
 */
public class WeightEntity {

    public long id;
    public long min;
    public long max;
    public int accuracy;
    public String unit;
    public String cnName;
    public int isDeleted;

    public WeightEntity() {
    }

    public WeightEntity(long id, long min, long max, int accuracy, String unit, String cnName, int isDeleted) {
        this.id = id;
        this.min = min;
        this.max = max;
        this.accuracy = accuracy;
        this.unit = unit;
        this.cnName = cnName;
        this.isDeleted = isDeleted;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getMin() {
        return min;
    }

    public void setMin(long min) {
        this.min = min;
    }

    public long getMax() {
        return max;
    }

    public void setMax(long max) {
        this.max = max;
    }

    public int getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(int accuracy) {
        this.accuracy = accuracy;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getCnName() {
        return cnName;
    }

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }
}
