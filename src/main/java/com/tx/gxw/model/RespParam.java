/*
 * Key names of the JSON envelope that the response handlers read from each reply.
 */
package com.tx.gxw.model;

public interface RespParam {
    String CODE = "code";           //响应码
    String MSG = "message";         //响应信息
    String DATA = "data";           //返回的data
    String TOKEN = "token";         //token
    String BODY = "body";

}
