/*
 * Message list row with id, subject, type, send time, text and a read flag; type and read flag are
 * ints with meanings noted inline, and every field is read-only.
 */
package com.tx.gxw.bean;

/**
 * 消息列表项
 */
public class MsgBean {
    private String messageId;
    private String subject;
    //消息类型 1客户消息，其他为系统消息
    private int messageType;
    private String sendTime;
    private String message;
    //是否已读 0未读
    private int isRead;

    public String getMessageId() {
        return messageId;
    }

    public String getSubject() {
        return subject;
    }

    public int getMessageType() {
        return messageType;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getMessage() {
        return message;
    }

    public int getIsRead() {
        return isRead;
    }
}
