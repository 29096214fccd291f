/*
 * Event posted by UserModel.logout, always with true.
 */
package com.branevo.kdrg.event;

public class LogoutEventEntity {

    private boolean isLogout;

    public LogoutEventEntity(boolean isLogout) {
        this.isLogout=isLogout;
    }
}
