/*
 * Pairs the borrower's User with a Personal part. Personal gives sex as the male flag, the date of
 * birth as a long number, and whether there are children.
 */
package com.velrolin.model;

/**
 * 借款人信息
 */
public class BorrowUserInfo {

    private User user;
    private Personal personal;

    public User getUser() {
        return user;
    }

    public Personal getPersonal() {
        return personal;
    }

    public static class Personal {

        private boolean male;
        private long dateOfBirth;
        private boolean children;

        public boolean isMale() {
            return male;
        }

        public long getDateOfBirth() {
            return dateOfBirth;
        }

        public boolean isChildren() {
            return children;
        }
    }
}
