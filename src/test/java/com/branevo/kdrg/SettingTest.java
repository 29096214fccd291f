/*
 * Opens SettingActivity logged out, then logged in, and flips both switches twice. It then logs
 * out while this test instance is registered on the default EventBus, and checks the session flag,
 * the single logout event and that the activity finishes.
 */
package com.branevo.kdrg;

import android.view.View;

import com.branevo.kdrg.db.UserModel;
import com.branevo.kdrg.event.LogoutEventEntity;
import com.branevo.kdrg.ui.SettingActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 13: the settings screen's switches and logout. */
public class SettingTest extends AppTestCase {
    /**
     * Collects every LogoutEventEntity posted to onLogout while this instance is registered.
     */
    public final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onLogout(LogoutEventEntity event) {
        events.add(event);
    }

    @Test
    public void switchesFlipAndLogoutEndsTheSessionAndCloses() {
        // Logged out, the logout button is hidden.
        assertEquals(View.GONE, start(SettingActivity.class).findViewById(R.id.btnLogout).getVisibility());

        logIn();
        SettingActivity settings = start(SettingActivity.class);
        // Two clicks per switch return it to its starting selection, so the test leaves both as
        // found.
        for (int id : new int[]{R.id.ivSettingAcceptMsg, R.id.ivSettingLock}) {
            View toggle = settings.findViewById(id);
            boolean before = toggle.isSelected();
            toggle.performClick();
            assertEquals(!before, toggle.isSelected());
            toggle.performClick();
            assertEquals(before, toggle.isSelected());
        }
        View logout = settings.findViewById(R.id.btnLogout);
        assertEquals(View.VISIBLE, logout.getVisibility());
        // Unregistering in finally keeps a failing click from leaving this instance subscribed for
        // later tests.
        EventBus.getDefault().register(this);
        try {
            logout.performClick();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertFalse(UserModel.getSingleton().isLogin());
        assertEquals(1, events.size());
        assertTrue(settings.isFinishing());
    }
}
