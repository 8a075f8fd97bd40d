/*
 * Carries a list of content entries, each pairing two int switches with two double amounts; values
 * come in through constructors and go out through getters with no checks.
 */
package com.eb.meiye.view.index.bean;

import java.util.List;

public class MarketRegisterJsonBean {

    private List<content> contents;

    /**
     * Keeps the list reference passed in, so the caller's later edits to that list are visible
     * here.
     */
    public MarketRegisterJsonBean(List<content> contents) {
        this.contents = contents;
    }

    public List<content> getContents() {
        return contents;
    }

    public void setContents(List<content> contents) {
        this.contents = contents;
    }

    public static class content {

        /**
         * The is_send_ flags are ints and nothing ties them to the amounts: an entry can hold
         * is_send_balance 0 with send_balance 50.0, so readers must check the flag themselves.
         */
        private int is_send_balance;
        private int is_send_integral;
        /**
         * Amounts are doubles, so decimals such as 0.1 are not held exactly; round or format
         * before showing them.
         */
        private double send_balance;
        private double send_integral;

        public content(int is_send_balance, int is_send_integral, double send_balance, double send_integral) {
            this.is_send_balance = is_send_balance;
            this.is_send_integral = is_send_integral;
            this.send_balance = send_balance;
            this.send_integral = send_integral;
        }

        public int getIs_send_balance() {
            return is_send_balance;
        }

        public void setIs_send_balance(int is_send_balance) {
            this.is_send_balance = is_send_balance;
        }

        public int getIs_send_integral() {
            return is_send_integral;
        }

        public void setIs_send_integral(int is_send_integral) {
            this.is_send_integral = is_send_integral;
        }

        public double getSend_balance() {
            return send_balance;
        }

        public void setSend_balance(double send_balance) {
            this.send_balance = send_balance;
        }

        public double getSend_integral() {
            return send_integral;
        }

        public void setSend_integral(double send_integral) {
            this.send_integral = send_integral;
        }
    }
}
