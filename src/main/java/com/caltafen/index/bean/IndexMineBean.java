/*
 * Holds six values, all as strings, with plain getters and setters over public fields that default
 * to null. Unlike the other beans, it does not implement Serializable, so Java serialization of an
 * instance throws NotSerializableException. Any numeric use of these values needs parsing by the
 * caller first.
 */
package com.caltafen.index.bean;

public class IndexMineBean {


    public String balance;

    public String one_num;

    public String the_m_guess;

    public String today_guess;

    public String two_num;

    public String yes_m_bal;

    public String getBalance() {
        return balance;
    }

    public String getOne_num() {
        return one_num;
    }

    public String getThe_m_guess() {
        return the_m_guess;
    }

    public String getToday_guess() {
        return today_guess;
    }

    public String getTwo_num() {
        return two_num;
    }

    public String getYes_m_bal() {
        return yes_m_bal;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setOne_num(String one_num) {
        this.one_num = one_num;
    }

    public void setThe_m_guess(String the_m_guess) {
        this.the_m_guess = the_m_guess;
    }

    public void setToday_guess(String today_guess) {
        this.today_guess = today_guess;
    }

    public void setTwo_num(String two_num) {
        this.two_num = two_num;
    }

    public void setYes_m_bal(String yes_m_bal) {
        this.yes_m_bal = yes_m_bal;
    }
}
