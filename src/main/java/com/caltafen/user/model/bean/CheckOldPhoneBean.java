/*
 * Mutable holder for a single m_token string, with a plain getter and setter.
 */
package com.caltafen.user.model.bean;

public class CheckOldPhoneBean {

    public String m_token;

    public String getM_token() {
        return m_token;
    }

    public void setM_token(String m_token) {
        this.m_token = m_token;
    }
}
