/*
 * Tests the fingerprint reader drivers with no hardware. Firmware data blocks are written and read
 * through sensors whose firmware area is a plain byte array. USB traffic goes through a Link that
 * records each control request and answers from fixed values. Reflection reaches the private
 * cross-point grids and the private Write and Read overloads. It also injects a stubbed sensor
 * into the smart capture object.
 */
package ValdaTor.Driver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;

/** The reader drivers against a firmware data area and a USB link held in memory. */
@RunWith(RobolectricTestRunner.class)
public class ValdatorDriverTest {

    /** A reader whose firmware data area is a byte array. */
    static class EepromSensor extends Fdu06ISensor {
        /**
         * Both WriteFWData overloads share this array, so a block written at one offset can be
         * read back through the other overload. An offset plus length beyond 8192 makes
         * System.arraycopy throw.
         */
        final byte[] eeprom = new byte[8192];

        @Override
        public long WriteFWData(int baseOffset, byte[] fwData, int length, boolean isWrite) {
            return transfer(eeprom, baseOffset, fwData, length, isWrite);
        }

        @Override
        public long WriteFWData(byte[] fwData, int length, boolean isWrite) {
            return transfer(eeprom, 0, fwData, length, isWrite);
        }
    }

    static long transfer(byte[] eeprom, int baseOffset, byte[] fwData, int length, boolean isWrite) {
        // A write copies the caller's bytes into the area, and a read copies the area into the
        // caller's buffer. Either way 0 is returned, so every transfer counts as successful.
        if (isWrite) System.arraycopy(fwData, 0, eeprom, baseOffset, length);
        else System.arraycopy(eeprom, baseOffset, fwData, 0, length);
        return 0;
    }

    /** A USB link that answers control requests from a table and records what is sent. */
    static class Link extends SGUsbInterface {
        /**
         * Each entry holds the request, the index, and the buffer's first byte, or -1 when there
         * is no buffer or the length is zero. Tests read the index and the first byte to check
         * what the driver sent.
         */
        final List<int[]> sent = new ArrayList<>();
        byte[] descriptor = new byte[18];
        long serialResult;

        @Override
        public long fduUSBControlMessage(int requestType, int request, int value, int index, byte[] buffer, int length) {
            sent.add(new int[] {request, index, buffer == null || length == 0 ? -1 : buffer[0]});
            // For request 0x06 the first length bytes of descriptor are copied into the caller's
            // buffer. A length over 18 would throw.
            if (request == 0x06) System.arraycopy(descriptor, 0, buffer, 0, length);
            // Only request 0x25 returns serialResult. Every other request reports 0.
            return request == 0x25 ? serialResult : 0;
        }

        @Override
        public long fduUSBInitialize() {
            // A nonzero start result makes openDevice fail with 2, which failedOpenIsReported
            // relies on.
            return 2;
        }
    }

    /** Opens the sensor on a link whose USB start fails, checks that the failure is reported, and hands the link on. */
    static Link failedOpenIsReported(ISensor sensor) {
        Link link = new Link();
        sensor.setSGUsbInterface(link);
        assertEquals(2L, sensor.openDevice(0));
        assertEquals(2L, sensor.getError());
        // The messages sent while opening are cleared, so callers' indexes into sent count only
        // their own requests.
        link.sent.clear();
        return link;
    }

    @Test
    public void shortBlockPointsAreExpandedFromRowsOfFourteen() {
        EepromSensor sensor = new EepromSensor();
        sensor.eeprom[2] = 0x56; // size 1366, low byte first
        sensor.eeprom[3] = 0x05;
        sensor.eeprom[5] = 0x01; // version 0x0100
        // Each stored point takes 6 bytes, and its x is the point's number. The asserts below then
        // show which stored point each grid cell took.
        for (int k = 0; k < 16 * 14; k++) sensor.eeprom[22 + 6 * k] = (byte) k; // x of stored point k
        Fdu06FwData fwData = new Fdu06FwData(sensor, new byte[16], 0x0100);

        // The assertions expect grid cell [2r][2c] to take stored point 14r+c. For example, [0][2]
        // gets 1, [2][0] gets 14, and [2][2] gets 15.
        assertEquals(true, fwData.Read(new boolean[1], false));

        Object[][] points = ReflectionHelpers.getField(fwData.GetFwData(), "cross_points");
        assertEquals(1f, (float) ReflectionHelpers.getField(points[0][2], "x"), 0);
        assertEquals(14f, (float) ReflectionHelpers.getField(points[2][0], "x"), 0);
        assertEquals(15f, (float) ReflectionHelpers.getField(points[2][2], "x"), 0);
    }

    @Test
    public void windowAndCrossPointsWrittenAreReadBack() {
        EepromSensor sensor = new EepromSensor();
        Fdu06FwData fwData = new Fdu06FwData(sensor, new byte[16], Fdu06FwData.FW_DATA_VERSION_LATEST);
        int[] x = new int[1], y = new int[1], width = new int[1], height = new int[1];
        Object[][] points = ReflectionHelpers.getField(fwData.GetFwData(), "cross_points");
        ReflectionHelpers.setField(points[3][4], "x", 12.34f);
        ReflectionHelpers.setField(points[30][26], "y", -7.5f);

        // The window is written first and the cross points second, both into the same byte array,
        // so neither write may overwrite the other's bytes.
        assertEquals(true, fwData.Write(8, 16, 260, 300));
        assertEquals(true, ReflectionHelpers.callInstanceMethod(fwData, "Write", ClassParameter.from(points.getClass(), points)));
        assertEquals(true, fwData.Read(x, y, width, height));
        // The read goes into a fresh FW_DATA's grid, not the one that was written. Matching values
        // therefore prove they passed through the firmware area.
        Object[][] read = ReflectionHelpers.getField(fwData.new FW_DATA(), "cross_points");
        assertEquals(true, ReflectionHelpers.callInstanceMethod(fwData, "Read", ClassParameter.from(read.getClass(), read)));

        assertArrayEquals(new int[] {8, 16, 260, 300}, new int[] {x[0], y[0], width[0], height[0]});
        assertEquals(12.34f, (float) ReflectionHelpers.getField(read[3][4], "x"), 0.001f);
        assertEquals(-7.5f, (float) ReflectionHelpers.getField(read[30][26], "y"), 0.001f);
    }

    @Test
    public void versionThreeBlockKeepsItsGain() {
        Fdu06ISensor sensor = new Fdu06ISensor() {
            @Override
            public long WriteFWData(byte[] fwData, int length, boolean isWrite) {
                fwData[0] = 3;
                // The version byte is 3, and the gain sits 4 bytes before the end of the block.
                // The checksum bytes stay zero, and only Read's return value and the gain are
                // checked.
                fwData[length - 4] = 0x48; // gain, then checksum
                return 0;
            }
        };
        Fdu05FwData fwData = new Fdu05FwData(sensor, new byte[16]);

        assertEquals(true, fwData.Read(new boolean[1]));

        assertEquals((short) 0x48, (short) ReflectionHelpers.getField(fwData.GetFwData(), "gain_value"));
    }

    @Test
    public void failedOpenIsReportedAndFirmwareDataWritesSendTheCallersBytes() {
        Fdu06ISensor sensor = new Fdu06ISensor();
        Link link = failedOpenIsReported(sensor);

        byte[] data = {7, 8, 9};
        // The length passed to WriteFWData is 3, and the call must leave the caller's array as it
        // was.
        assertEquals(0L, sensor.WriteFWData(16, data, 3, true));
        assertArrayEquals(new byte[] {7, 8, 9}, data);
        assertEquals(7, link.sent.get(0)[2]);
        // The index of the first control message is the caller's offset 16 plus 8192.
        assertEquals(8192 + 16, link.sent.get(0)[1]);
    }

    @Test
    public void descriptorFieldsAreUnsignedAndFailedSerialTransfersAreErrors() {
        Fdu06ISensor sensor = new Fdu06ISensor();
        Link link = new Link();
        sensor.setSGUsbInterface(link);
        // The descriptor fields are stored low byte first, and their high bits are set. Reading
        // them as signed bytes would give negative or wrong values.
        link.descriptor[8] = (byte) 0x9a; // vendor 0x1f9a
        link.descriptor[9] = 0x1f;
        link.descriptor[12] = (byte) 0x80; // device 0x0180
        link.descriptor[13] = 0x01;
        USBDeviceDescriptor descriptor = new USBDeviceDescriptor();

        assertEquals(0L, sensor.getDeviceDescriptor(descriptor));
        assertEquals(0x1f9a, descriptor.idVendor);
        assertEquals(0x0180, descriptor.bcdDevice);

        // Once request 0x25 reports 2, both the serial read and the serial write must pass that 2
        // back as their result.
        link.serialResult = 2;
        assertEquals(2L, sensor.vxdReadSerialNum(new byte[15]));
        assertEquals(2L, sensor.vxdWriteSerialNum(new byte[15]));
    }

    @Test
    public void levelAndWindowReachTheSensor() {
        Fdu06ISensor sensor = new Fdu06ISensor();
        Link link = new Link();
        sensor.setSGUsbInterface(link);

        sensor.writeData((byte) 0, (byte) 5);
        // The Link keeps no register values and returns 0 for every request. The 5 read back
        // therefore must come from the driver's side, not the USB link.
        assertEquals(5, sensor.readData((byte) 0));

        link.sent.clear();
        sensor.SetWindowRegister(0, 0, 640, 480);
        // Only the last message that SetWindowRegister sends is checked. Its request, index and
        // first byte must match the expected values.
        int[] register244 = link.sent.get(link.sent.size() - 1);
        assertArrayEquals(new int[] {34, 244, (byte) 224}, register244);
    }

    @Test
    public void fdu07BlockWrittenSectionBySectionIsReadBackWithAValidChecksum() {
        final byte[] eeprom = new byte[20000];
        Fdu07ISensor sensor = new Fdu07ISensor() {
            @Override
            public long WriteFWData(int baseOffset, byte[] fwData, int length, boolean isWrite) {
                return transfer(eeprom, baseOffset, fwData, length, isWrite);
            }

            @Override
            public long WriteFWData(byte[] fwData, int length, boolean isWrite) {
                return transfer(eeprom, 0, fwData, length, isWrite);
            }
        };
        // A 20000-byte area is used here instead of 8192, so every section of the block fits at
        // its offset.
        Fdu07FwData fwData = new Fdu07FwData(sensor, new byte[16]);
        Object[][] points = ReflectionHelpers.getField(fwData.GetFwData(), "cross_points");
        ReflectionHelpers.setField(points[30][26], "x", 287.5f);
        boolean[] checksumOk = new boolean[1];

        assertEquals(true, fwData.WriteVersion((short) 3));
        assertEquals(true, fwData.Write(12, 20, 288, 352));
        assertEquals(true, ReflectionHelpers.callInstanceMethod(fwData, "Write", ClassParameter.from(points.getClass(), points)));
        assertEquals(true, fwData.WriteGainValue((short) 0x48));
        assertEquals(true, fwData.WriteChecksum());
        // Each section is written separately, and the checksum is written last. Read then reports
        // whether the checksum matches what is stored.
        assertEquals(true, fwData.Read(checksumOk));

        assertEquals(true, checksumOk[0]);
        Object window = ReflectionHelpers.getField(fwData.GetFwData(), "window");
        assertEquals((short) 352, (short) ReflectionHelpers.getField(window, "height"));
        Object[][] read = ReflectionHelpers.getField(fwData.GetFwData(), "cross_points");
        assertEquals(287.5f, (float) ReflectionHelpers.getField(read[30][26], "x"), 0.001f);
        assertEquals((short) 0x48, (short) ReflectionHelpers.getField(fwData.GetFwData(), "gain_value"));

        // a version-2 block keeps its checksum after the lower part enhancement
        eeprom[0] = 2;
        // The crc16 result for the block and the version-2 checksum offset is stored at that
        // offset, low byte first. Read must accept it even though the data before it was written
        // as version 3.
        short crc = fwData.crc16(eeprom, Fdu07FwData.FW_DATA_INTERNAL_OFFSET_CHECKSUM_V2);
        eeprom[Fdu07FwData.FW_DATA_INTERNAL_OFFSET_CHECKSUM_V2] = (byte) crc;
        eeprom[Fdu07FwData.FW_DATA_INTERNAL_OFFSET_CHECKSUM_V2 + 1] = (byte) (crc >> 8);
        assertEquals(true, fwData.Read(checksumOk));
        assertEquals(true, checksumOk[0]);
    }

    @Test
    public void fdu07FailedOpenIsReportedAndTheGainReachesTheSensor() {
        Fdu07ISensor sensor = new Fdu07ISensor();
        Link link = failedOpenIsReported(sensor);

        sensor.setGainValueEx(0x48);
        // Only the last control message is checked. Its index must be (byte) 0xB0, and its first
        // byte must carry the gain 0x48.
        assertArrayEquals(new int[] {(byte) 0xB0, 0x48}, new int[] {link.sent.get(link.sent.size() - 1)[1], link.sent.get(link.sent.size() - 1)[2]});
    }

    @Test
    public void smartCaptureLightsTheLedBeforeItsFirstFrame() {
        final boolean[] led = {false};
        final List<Boolean> ledAtCapture = new ArrayList<>();
        Fdu07ISensor sensor = new Fdu07ISensor() {
            @Override
            protected long setLedOnEx(boolean flag) {
                // The stub records the LED state, so captureImage below can note whether the LED
                // was on at that moment.
                led[0] = flag;
                return 0;
            }

            @Override
            public long captureImage(byte[] destImage, boolean bModify, boolean bDump, int[] pDestWidth, int[] pDestHeight, boolean[] pbInvert) {
                ledAtCapture.add(led[0]);
                return 0;
            }

            @Override
            public long getStatusOfTouchChip(boolean[] pIsLiveFinger) {
                // The touch chip always reports a live finger, so the capture goes ahead without
                // waiting for one.
                pIsLiveFinger[0] = true;
                return 0;
            }

            @Override
            public long setBrightnessEx(int brightness, boolean bUserSet) {
                return 0;
            }
        };
        SmartCapture3Fdu07 capture = new SmartCapture3Fdu07(new FakeDetectFdu07());
        // The stub replaces the sensor that SmartCapture3Fdu07 holds in its private m_pFDU field,
        // which is only reachable through reflection.
        ReflectionHelpers.setField(capture, "m_pFDU", sensor);

        capture.Start(1, false);
        assertEquals(0L, capture.CaptureSmartImage(1, new byte[16], 0, false));

        // Only the first frame is checked. The LED must already be on when that frame is taken.
        assertEquals(true, ledAtCapture.get(0));
    }

    @Test
    public void fdu07aAndFdu08WritesCarryTheCallersData() {
        Fdu07aISensor fdu07a = new Fdu07aISensor();
        Link link = new Link();
        fdu07a.setSGUsbInterface(link);
        byte[] data = {7, 8, 9};
        assertEquals(0L, fdu07a.WriteFWData(16, data, 3, true));
        assertEquals(7, link.sent.get(0)[2]);
        assertArrayEquals(new byte[] {7, 8, 9}, data);
        fdu07a.writeData((byte) 0, (byte) 5);
        assertEquals(5, fdu07a.readData((byte) 0));

        Fdu08ISensor fdu08 = new Fdu08ISensor();
        fdu08.setSGUsbInterface(link);
        link.sent.clear();
        ReflectionHelpers.callInstanceMethod(fdu08, "vxdSetGlobalSaturation", ClassParameter.from(byte.class, (byte) 0x40));
        // Saturation is checked in the second message sent, not the first. That message's index
        // must be (byte) 0xD0, and its first byte must carry 0x40.
        assertArrayEquals(new int[] {(byte) 0xD0, 0x40}, new int[] {link.sent.get(1)[1], link.sent.get(1)[2]});
        link.sent.clear();
        fdu08.vxdWriteLedData(new byte[] {9, 9, 9, 9}, true);
        assertEquals(9, link.sent.get(0)[2]);
    }
}
