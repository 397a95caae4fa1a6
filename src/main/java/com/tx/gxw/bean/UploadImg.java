/*
 * Upload result; visitUrl is the one writable field, so callers can replace the returned address.
 */
package com.tx.gxw.bean;

/**
 * 图片上传结果：图片id及访问地址
 */
public class UploadImg {
    private String id;
    private String visitUrl;

    public String getId() {
        return id;
    }

    public String getVisitUrl() {
        return visitUrl;
    }

    public void setVisitUrl(String visitUrl) {
        this.visitUrl = visitUrl;
    }
}
