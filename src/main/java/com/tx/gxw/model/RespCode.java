/*
 * Maps the server's numeric status codes to named outcomes with a Chinese description; the
 * response handlers use it to decide between success, re-login and failure.
 */
package com.tx.gxw.model;

import java.text.MessageFormat;

public enum RespCode {
    SUCCESS(200, "成功"),                //请求成功
    REGISTER(405, "手机号已注册"),                //手机号已注册
    UN_REGISTER(402, "未注册"),                //未注册
    FAIL(400, "处理失败"),                //处理失败
    UN_LOGIN(403, "未登录"),                 //未登录
    AUTH_FAIL(407, "登录已过期"),             //登录已过期
    ERROR(500, "系统错误"),
    CODE_ERROR(450, "验证码错误！"),
    JSON_EXCEPTION(404, "异常");

    private int status;
    private String statusDesc;

    private RespCode(int status, String statusDesc) {
        this.status = status;
        this.statusDesc = statusDesc;
    }

    /**
     * Scans all constants in order. An unknown code such as 401 returns null, which the handlers'
     * switch turns into a NullPointerException that they catch.
     */
    public static RespCode valueof(int code) {
        RespCode[] codes = RespCode.values();
        for(RespCode c : codes) {
            if(code == c.getStatus()) {
                return c;
            }
        }
        return null;
    }

    public int getStatus() {
        return this.status;
    }

    public String getStatusDesc() {
        return this.statusDesc;
    }

    /**
     * Fills {0}-style placeholders via MessageFormat; the descriptions shown here contain none.
     */
    public String getStatusDesc(Object... params) {
        return MessageFormat.format(this.statusDesc, params);
    }
}
