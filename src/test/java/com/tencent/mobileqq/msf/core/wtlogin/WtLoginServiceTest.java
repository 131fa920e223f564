/*
 * Binds WtLoginService with a sender process name and checks that onBind returns one binder
 * instance, even for a second intent that lacks the extra. The binder, used directly as
 * IWtloginService, returns a result carrying the uin for a non-empty password and null for an
 * empty one.
 */
package com.tencent.mobileqq.msf.core.wtlogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.os.IBinder;

import com.tencent.qphone.base.remote.IWtloginService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WtLoginServiceTest {

    @Test
    public void boundBinderSignsInAndRefusesAnEmptyPassword() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WtLoginService.class)
                .putExtra("to_SenderProcessName", "com.tencent.mobileqqi");
        WtLoginService service = Robolectric.buildService(WtLoginService.class, intent).create().bind().get();
        IBinder binder = service.onBind(intent);
        assertSame(binder, service.onBind(new Intent(RuntimeEnvironment.getApplication(), WtLoginService.class)));

        // The cast succeeds because the binder itself implements the interface, so the login calls
        // below run in-process.
        IWtloginService login = (IWtloginService) binder;
        assertEquals("10001", login.login("10001", "secret").uin);
        assertNull(login.login("10001", ""));
    }
}
