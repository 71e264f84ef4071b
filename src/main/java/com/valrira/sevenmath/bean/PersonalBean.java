/*
 * Holds a user profile as read-only fields, with a nested TaskBean. Both classes implement
 * Serializable, and every field type, String or int, is serializable too, so a whole profile can
 * be written out and passed along. credits appears twice: once at the top level and once inside
 * TaskBean.
 */
package com.valrira.sevenmath.bean;

import java.io.Serializable;

public class PersonalBean implements Serializable {
    /**
     * uid, phone, email and the other identity fields are text, and no format is checked here.
     */
    private String uid;
    private String nick;
    private String phone;
    private String avatar;
    private String credits;
    private int unread;
    /**
     * task stays null when absent, so getTask may return null.
     */
    private TaskBean task;
    private String username;
    private String email;
    /**
     * The grade code (1001 on, as GradeSettingActivity saves it) and the class number.
     */
    private String grade;
    private String classes;
    /**
     * The name of the saved area, and the names of the subjects of interest separated by spaces.
     */
    private String area;
    private String subject;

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

    public String getUsername() {
        return username;
    }

    public String getEmail() {
        return email;
    }

    public String getGrade() {
        return grade;
    }

    public String getClasses() {
        return classes;
    }

    public String getArea() {
        return area;
    }

    public String getSubject() {
        return subject;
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
