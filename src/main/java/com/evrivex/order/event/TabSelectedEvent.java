package com.evrivex.order.event;

/**
 * Asks the home screen to show a tab: position indexes the rail (Integer.MIN_VALUE is the last
 * slot, the shift page); type 1 switches the tab. The report tab also gets the operator, the
 * authorizer and the report rights granted.
 */
public class TabSelectedEvent {
    public int position;
    public int type;
    public boolean isReportAll;
    public boolean isReportMine;
    public String operatorId;
    public String operatorName;
    public String authorizerId;
    public String authorizerName;

    public TabSelectedEvent(int position) {
        this.position = position;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setReportAll(boolean reportAll) {
        isReportAll = reportAll;
    }

    public void setReportMine(boolean reportMine) {
        isReportMine = reportMine;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public void setAuthorizerId(String authorizerId) {
        this.authorizerId = authorizerId;
    }

    public void setAuthorizerName(String authorizerName) {
        this.authorizerName = authorizerName;
    }
}
