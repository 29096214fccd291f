/*
 * Event that UserModel.saveSession posts with the new session id.
 */
package com.branevo.kdrg.event;

public class LoginEventEntity {

    private String sessionId;

    public LoginEventEntity(String sessionId) {
        this.sessionId=sessionId;
    }
}
