/*
 * Response wrapper with only a status code and the unparsed payload, both read-only.
 */
package com.tx.gxw.bean;

/**
 * 接口响应的外层 {code,message,data}（见 RespParam），data 保留原始字符串
 */
public class AllData {
    private int code;
    private String data;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
