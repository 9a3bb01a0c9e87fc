/*
 * Serializable wrapper holding one StepBean, whose five int fields are reward, task, dapp,
 * security_config and vpn. The nested class is Serializable too, which Java serialization of the
 * wrapper needs when step is non-null.
 */
package org.chromium.broearn_browser.chrome.browser.app.bean;

import java.io.Serializable;

public class Guide4StepBean implements Serializable {
    public static class StepBean implements Serializable{
        public int reward;
        public int task;
        public int dapp;
        public int security_config;
        public int vpn;

        @Override
        public String toString() {
            return "StepBean{" +
                    "reward=" + reward +
                    ", task=" + task +
                    ", dapp=" + dapp +
                    ", security_config=" + security_config +
                    ", vpn=" + vpn +
                    '}';
        }
    }
    public StepBean step;

    @Override
    public String toString() {
        // A null step prints as step=null.
        return "Guide4StepBean{" +
                "step=" + step +
                '}';
    }
}
