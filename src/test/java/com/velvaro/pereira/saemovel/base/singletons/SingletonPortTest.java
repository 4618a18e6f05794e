/*
 * Checks SingletonPort's lookup of ports by state and the reset that frees leased ports. Three
 * FREE ports are inserted, two are set to USE and saved, and the lookups are compared before and
 * after the no-argument updatePort. A random pick from the freed list is then checked to be FREE.
 */
package com.velvaro.pereira.saemovel.base.singletons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.velvaro.pereira.saemovel.base.BaseApplication;
import com.velvaro.pereira.saemovel.base.databasemodels.Port;
import com.velvaro.pereira.saemovel.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SingletonPortTest {

    @Test
    public void portsAreFoundByStateAndUsedOnesAreFreedAgain() throws Exception {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        SingletonPort singleton = SingletonPort.getInstance();
        // An empty table gives null, not an empty list.
        assertNull(singleton.getPorts("FREE"));

        for (int number : new int[]{8081, 8082, 8083}) {      // as UpakiConfig adds them
            Port p = new Port();
            p.setPort(number);
            p.setAtive(true);
            p.setState("FREE");
            app.getDaoSession().getPortDao().insertOrReplace(p);
        }
        // The first two entries are 8081 and 8082, since the remaining free port is asserted to be
        // 8083.
        List<Port> ports = singleton.getPortList();
        for (int i = 0; i < 2; i++) {                         // two ports leased
            ports.get(i).setState("USE");
            singleton.updatePort(ports.get(i));
        }

        // Looking up "use" in lower case finds the rows stored as "USE", so the state match
        // ignores case.
        assertEquals(2, singleton.getPorts("use").size());
        List<Port> free = singleton.getPorts("FREE");
        assertEquals(1, free.size());
        assertEquals(8083, free.get(0).getPort());

        // The no-argument updatePort returns every USE port to FREE; afterwards none are in use
        // and all three are free.
        singleton.updatePort();                               // SplashActivity at start
        assertNull(singleton.getPorts("USE"));
        free = singleton.getPorts("free");
        assertEquals(3, free.size());
        // randomizePort returns an index into the given list, and that index is used to read the
        // chosen port.
        int picked = Utils.randomizePort(free, 0);
        assertEquals("FREE", free.get(picked).getState());
    }
}
