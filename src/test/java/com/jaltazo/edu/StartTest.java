/*
 * Checks that the application the manifest names is a GlobalApplication with a database, and that
 * launching shows the splash screen first and then lands on the login screen.
 */
package com.jaltazo.edu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.jaltazo.edu.ui.LoginActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startsFromManifestToLogin() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof GlobalApplication);
        assertNotNull(GlobalApplication.database);
        Launch.launch();
        assertEquals(SplashActivity.class, Launch.screens.get(0).get().getClass());
        assertEquals(LoginActivity.class, Launch.front().getClass());
    }
}
