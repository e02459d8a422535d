/*
 * Pairs a dining area entity with the tables in it and can be Java-serialized. The id, name and
 * extra-area getters read through dinnerAreaEntity, so it must be set before they are called.
 */
package com.evrivex.order.table.bean;

import com.evrivex.clientlib.entity.DinnerAreaEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TableAreaBean implements Serializable {
    public static final long serialVersionUID=1L;
    public DinnerAreaEntity dinnerAreaEntity;


    public List<TableBean> tableBeans=new ArrayList<>();


    public String getAreaId(){return  dinnerAreaEntity.areaId;}
    public  String getName(){return dinnerAreaEntity.name;}

    /**
     * True only when the area id equals this one fixed id; a null id gives false.
     */
    public  boolean isExtra(){return "e59cf866-7e81-4c14-b9de-88143b4b2427".equals(dinnerAreaEntity.areaId); }
    /**
     * The count is the current list size, returned as a long.
     */
    public long getNum(){return  tableBeans.size();}
}
