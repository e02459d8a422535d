/*
 * Holds an account's permission id and app-use flag. Being Serializable lets AccountInfo write it
 * into a Parcel with writeValue.
 */
package com.evrivex.order.bean;

import java.io.Serializable;

public class PermissionInfo implements Serializable {
    public static final long serialVersionUID = 1080L;
    public String permissionId;
    public String useApp;

    public PermissionInfo(String permissionId, String useApp) {
        this.permissionId = permissionId;
        this.useApp = useApp;
    }

    public PermissionInfo() {
    }
}
