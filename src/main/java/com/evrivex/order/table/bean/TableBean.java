/*
 * Wraps one table entity together with the order placed on it, and is passed between components as
 * a Parcelable. Most getters return "" or 0 when the entity is null; the order-based members need
 * orderBean to be set. The order constructor takes the first table of the order. The Parcel
 * constructor reads the fields back in the same order that writeToParcel writes them.
 */
package com.evrivex.order.table.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.evrivex.clientlib.entity.DinnerTableEntity;
import com.evrivex.order.bean.order.OrderBean;
import com.evrivex.order.utils.DefaultValueTranslateUtils;

import java.util.List;

public class TableBean implements Parcelable {

    public DinnerTableEntity dinnerTableEntity;
    public OrderBean orderBean;
    public boolean isExtra;

    public String getId() {
        return dinnerTableEntity == null ? "" : dinnerTableEntity.tableId;
    }
    public  String getTableShapeType(){
        return  dinnerTableEntity == null ? "" : dinnerTableEntity.tableType;
    }

    public int getState() {
        return dinnerTableEntity == null ? 0 : dinnerTableEntity.status;
    }


    public String getAreaName() {
        // Returns the entity's areaId field, not a display name.
        return dinnerTableEntity == null ? "" : dinnerTableEntity.areaId;
    }

    public String getUserid(){
       return dinnerTableEntity == null ? "" : dinnerTableEntity.userId;
   }

   public  String getUserName(){  return dinnerTableEntity == null ? "" : dinnerTableEntity.userName;

   }

    public String getName() {

      // Delegates to the shared table-name helper. getTableName returns the raw name, or "" when
      // it is null or empty.
      return DefaultValueTranslateUtils.INSTANCE.getTableName(dinnerTableEntity);

    }


    public String getTableName() {

        if (dinnerTableEntity == null) {return "";}
        if(TextUtils.isEmpty(dinnerTableEntity.name)){ return "";}

       return dinnerTableEntity.name;
    }


    public int getPeopleNum() {
        return dinnerTableEntity == null ? 0 : dinnerTableEntity.tableCustomerNumber;
    }

    /**
     * Uses the customer number from the order info and falls back to 1 when there is none;
     * orderBean must not be null.
     */
    public int getOrderPeopleNum() {
        if (orderBean.getOrderInfoBean() != null) {
            return orderBean.getOrderInfoBean().customerNumber;
        }
        return 1;
    }

    /**
     * Writes the count to both the entity and the order, and does nothing when there is no entity.
     */
    public void setPeopleNum(int peopleNum) {
        if (dinnerTableEntity == null) {
            return;
        }
        dinnerTableEntity.tableCustomerNumber = peopleNum;
        orderBean.setPeopleNum(peopleNum);
    }

    public int getProductNum() {
        return dinnerTableEntity == null ? 0 : dinnerTableEntity.tableQuantity;
    }

    public int getSavedProductNum() {
        return dinnerTableEntity == null ? 0 : dinnerTableEntity.tableSaveQuantity;
    }

    /**
     * An empty total gives 0; otherwise the string is parsed, and Float.parseFloat throws
     * NumberFormatException on non-numeric text.
     */
    public float getMoney() {

        if (dinnerTableEntity == null) {
            return 0.0f;
        }
        if (TextUtils.isEmpty(dinnerTableEntity.tableTotalPrice)) return 0.0f;
        return Float.parseFloat(dinnerTableEntity.tableTotalPrice);
    }

    /**
     * The raw string comes back only when it parses above zero: "12.50" is returned unchanged,
     * while "0" or "-3" give "".
     */
    public String getPrice() {
        if (dinnerTableEntity == null) {
            return "";
        }
        if (TextUtils.isEmpty(dinnerTableEntity.price)) return "";
        if (Float.parseFloat(dinnerTableEntity.price) <= 0.0f) return "";

        return dinnerTableEntity.price;
    }


    public String getOrderId(){
        if (dinnerTableEntity == null) {
            return "";
        }

        return dinnerTableEntity.orderId;
    }



    /**
     * Leaves both references null and isExtra false, so every entity getter returns its default.
     */
    public TableBean() {
    }

    /**
     * A null or empty table list leaves dinnerTableEntity null; order itself must be non-null.
     */
    public TableBean(OrderBean order) {
        this.orderBean = order;
        List<DinnerTableEntity> tableEntityList = order.getTableEntityList();
        if (tableEntityList != null && !tableEntityList.isEmpty()) {
            dinnerTableEntity = tableEntityList.get(0);
        }
    }

    /**
     * Reads the entity, then the order, then the flag byte; this order must match writeToParcel.
     */
    protected TableBean(Parcel in) {
        dinnerTableEntity = in.readParcelable(DinnerTableEntity.class.getClassLoader());
        orderBean = in.readParcelable(OrderBean.class.getClassLoader());
        isExtra = in.readByte() != 0;
    }

    /**
     * Parcelable requires this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<TableBean> CREATOR = new Creator<TableBean>() {
        @Override
        public TableBean createFromParcel(Parcel in) {
            return new TableBean(in);
        }

        @Override
        public TableBean[] newArray(int size) {
            return new TableBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(dinnerTableEntity, flags);
        dest.writeParcelable(orderBean, flags);
        // The boolean is stored as one byte, 1 or 0, and read back as not equal to 0.
        dest.writeByte((byte) (isExtra ? 1 : 0));
    }
}
