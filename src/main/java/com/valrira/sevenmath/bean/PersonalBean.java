package com.valrira.sevenmath.bean;

import java.io.Serializable;

public class PersonalBean implements Serializable {
    private String uid;
    private String nick;
    private String phone;
    private String avatar;
    private String credits;
    private int unread;
    private TaskBean task;

    public String getUid() {
        return uid;
    }

    public String getNick() {
        return nick;
    }

    public String getPhone() {
        return phone;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCredits() {
        return credits;
    }

    public int getUnread() {
        return unread;
    }

    public TaskBean getTask() {
        return task;
    }

    /**
     * Today's tasks: count done and the credits they earned, both numbers as text.
     */
    public static class TaskBean implements Serializable {
        private String count;
        private String credits;

        public String getCount() {
            return count;
        }

        public String getCredits() {
            return credits;
        }
    }
}
