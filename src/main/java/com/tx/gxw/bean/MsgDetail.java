/*
 * Message thread detail as a list of entries, each with send time, sender name, text and read
 * flag.
 */
package com.tx.gxw.bean;

import java.util.List;

/**
 * 消息详情：会话中的各条消息
 */
public class MsgDetail {
    private List<MessageDetailsBean> messageDetails;

    public List<MessageDetailsBean> getMessageDetails() {
        return messageDetails;
    }

    public static class MessageDetailsBean {
        //格式 yyyy-MM-dd HH:mm:ss
        private String sendTime;
        /**
         * Sender name for this entry.
         */
        private String name;
        private String message;
        /**
         * Read flag stored as an int, like the list row's isRead.
         */
        private int isRead;

        public String getSendTime() {
            return sendTime;
        }

        public String getName() {
            return name;
        }

        public String getMessage() {
            return message;
        }

        public int getIsRead() {
            return isRead;
        }
    }
}
