/*
 * Feeds a fixed firmware block into Fdu07FwData through a stub sensor whose WriteFWData copies the
 * block into the buffer it receives. After Read parses that buffer, the test checks the sensor
 * window size and the gain by reading private fields through reflection.
 */
package com.velvaro.pereira.saemovel.biometry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import ValdaTor.Driver.Fdu07FwData;
import ValdaTor.Driver.Fdu07ISensor;

@RunWith(RobolectricTestRunner.class)
public class ValdatorFwDataTest {

    /** The sensor's firmware block holds its values low byte first; from version 3 it holds the gain. */
    @Test
    public void firmwareBlockIsReadLowByteFirst() {
        // version (bytes 0-1), sensor window x, y, width, height (6-13), ..., gain, checksum (last 4)
        final byte[] block = new byte[19198];
        block[0] = 3;
        // Read low byte first, bytes 10-11 give 0x0120 = 288, the expected width, and bytes 12-13
        // give 0x0160 = 352, the expected height.
        block[10] = 0x20;
        block[11] = 0x01;
        block[12] = 0x60;
        block[13] = 0x01;
        block[block.length - 4] = 0x48;
        Fdu07ISensor sensor = new Fdu07ISensor() {
            @Override
            public long WriteFWData(byte[] fwData, int length, boolean isWrite) {
                // The stub ignores isWrite and always returns 0, so every read sees this block;
                // System.arraycopy throws if the requested length is larger than the 19198-byte
                // block.
                System.arraycopy(block, 0, fwData, 0, length);
                return 0;
            }
        };
        Fdu07FwData fwData = new Fdu07FwData(sensor, new byte[16]);

        // Success is taken from the boolean that Read returns; the contents of the one-element
        // array are not checked.
        assertTrue(fwData.Read(fwData.GetFwData(), new boolean[1]));

        Object window = ReflectionHelpers.getField(fwData.GetFwData(), "window");
        assertEquals((short) 288, (short) ReflectionHelpers.getField(window, "width"));
        assertEquals((short) 352, (short) ReflectionHelpers.getField(window, "height"));
        assertEquals((short) 0x48, (short) ReflectionHelpers.getField(fwData.GetFwData(), "gain_value"));
    }
}
