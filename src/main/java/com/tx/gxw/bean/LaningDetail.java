/*
 * Lading bill detail: pickup person's name, phone and ID card number, vehicle plate, tracking and
 * lading numbers, box serials and a picked-up flag.
 */
package com.tx.gxw.bean;

/**
 * 提货单详情
 */
public class LaningDetail {
    private String ladingName;
    private String mobile;
    private String cardNumber;
    private String plateNumber;
    private String trackingNumber;
    private String ladingNo;
    /**
     * All box serial numbers arrive in one string, not a list.
     */
    private String boxSns;
    //是否已提货 0未提货
    private int isLaded;

    public String getLadingName() {
        return ladingName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public String getTrackingNumber() {
        return trackingNumber;
    }

    public String getLadingNo() {
        return ladingNo;
    }

    public String getBoxSns() {
        return boxSns;
    }

    public int getIsLaded() {
        return isLaded;
    }
}
