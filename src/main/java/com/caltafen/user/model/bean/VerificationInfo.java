/*
 * Mutable holder for a single delay_time string, with a plain getter and setter.
 */
package com.caltafen.user.model.bean;

public class VerificationInfo {

    public String delay_time;

    public String getDelay_time() {
        return delay_time;
    }

    public void setDelay_time(String delay_time) {
        this.delay_time = delay_time;
    }
}
