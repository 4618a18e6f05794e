/*
 * Reads and writes a sensor's stored calibration block through ISensor.WriteFWData. The block
 * holds a header (checksum, size, version, reserved), an exposure time, a sensor window and a grid
 * of cross points. Callers work with FW_DATA, whose points are floats on a 31×27 grid; storage
 * keeps each coordinate as a short whole part plus a byte of hundredths. Version 0x1000 and above
 * stores the whole grid, while lower versions store every second row and column (16×14) and
 * rebuild the rest by averaging on read. WriteChecksum writes the header, reads the whole block
 * back and stores a CRC over it, so it belongs after the other writes; parsed header and window
 * values pass through static fields of FW_DATA_INTERNAL.
 */
package ValdaTor.Driver;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Fdu06FwData {

	private static final int SGDEV_SN_LEN = 15;
	public static final int FW_DATA_VERSION_LATEST = 0x1000;
	private static final int FW_DATA_VERSION_1000 = 0x1000;
	private static final int FW_DATA_VERSION_0100 = 0x0100;

	/**
	 * Full grid size: 27 points per row and 31 rows, always indexed as [y][x], for 837 points.
	 */
	private static final int XPOINT = 27;
	private static final int YPOINT = 31;

	/**
	 * Caller-facing copy of the block, with points already converted to floats; the constructor
	 * allocates every grid element, so the conversion methods can fill points in place.
	 */
	public class FW_DATA {

		short version;
		int reserved;
		int exposure_time;
		SENSOR_WINDOW window;
		Point_ cross_points[][];

		public FW_DATA() {
			window = new SENSOR_WINDOW();
			cross_points = new Point_[YPOINT][XPOINT];
			for (int i = 0; i < YPOINT; i++) {
				for (int j = 0; j < XPOINT; j++) {
					cross_points[i][j] = new Point_();
				}
			}
		}

		/**
		 * Size of this float-based form, which is not the stored size; the stored size is given by
		 * FW_DATA_INTERNAL.length or FW_DATA_INTERNAL_SHORT.length.
		 */
		public int length() {
			return DataConversion.shortLength + DataConversion.intLength + DataConversion.intLength + SENSOR_WINDOW.length()
					+ Point_.length() * YPOINT * XPOINT;
		}
	}

	private static final int XBOX = 26;
	private static final int YBOX = 30;

	/**
	 * One stored point per even grid position: 26 / 2 + 1 = 14 columns (0, 2, …, 26) and 30 / 2 +
	 * 1 = 16 rows, 224 points in all.
	 */
	private static final int XPOINT_SHORT = XBOX / 2 + 1;
	private static final int YPOINT_SHORT = YBOX / 2 + 1;

	private static class Point_ {
		float x, y;

		public static int length() {
			return DataConversion.floatLength * 2;
		}
	}

	/**
	 * Fixed-point coordinate: 12.34 is kept as integer 12 and fraction 34, and -1.25 as -1 and
	 * -25, because both parts carry the sign.
	 */
	private static class DECIMAL_ {
		short integer;
		byte fraction;

		public static int length() {
			return DataConversion.shortLength + DataConversion.byteLength;
		}
	}

	private static class DECIMAL_POINT {
		DECIMAL_ x, y;

		public DECIMAL_POINT() {
			x = new DECIMAL_();
			y = new DECIMAL_();
		}

		public static int length() {
			return 2 * DECIMAL_.length();
		}
	}

	public static class SENSOR_WINDOW {
		short x, y, width, height;

		public static int length() {
			return 4 * DataConversion.shortLength;
		}
	}

	/**
	 * Field order matches the offsets defined below and the byte order used by WriteHeader and
	 * ReadHeader.
	 */
	private static class FW_DATA_INTERNAL_HEADER {
		short checksum;
		short size;
		short version;
		int reserved;

		public static int length() {
			return (3 * DataConversion.shortLength) + DataConversion.intLength;
		}
	}

	private static class FW_DATA_INTERNAL {
		/**
		 * hdr and window are static, so every FW_DATA_INTERNAL instance shares them; each
		 * constructor call replaces them, so they must be read after the Read that filled them and
		 * before another instance is built.
		 */
		static FW_DATA_INTERNAL_HEADER hdr;
		int exposure_time;
		static SENSOR_WINDOW window;
		DECIMAL_POINT cross_points[][];

		private FW_DATA_INTERNAL() {
			hdr = new FW_DATA_INTERNAL_HEADER();
			window = new SENSOR_WINDOW();
			cross_points = new DECIMAL_POINT[YPOINT][XPOINT];
			for (int i = 0; i < YPOINT; i++) {
				for (int j = 0; j < XPOINT; j++) {
					cross_points[i][j] = new DECIMAL_POINT();
				}
			}
		}

		/**
		 * With 2-byte shorts, 4-byte ints and 1-byte bytes this is 4 + 10 + 8 + 6 × 837 = 5044
		 * bytes, the size IsValidHeader expects for version 0x1000.
		 */
		public static int length() {
			int hdrLength = FW_DATA_INTERNAL_HEADER.length();
			int wdwlength = SENSOR_WINDOW.length();
			int dcmLength = DECIMAL_POINT.length();
			return DataConversion.intLength + hdrLength + wdwlength + dcmLength * YPOINT * XPOINT;
		}

	}

	/**
	 * Layout of the reduced grid used below version 0x1000; its statics are separate from those of
	 * FW_DATA_INTERNAL.
	 */
	private static class FW_DATA_INTERNAL_SHORT {
		static FW_DATA_INTERNAL_HEADER hdr;
		int exposure_time;
		static SENSOR_WINDOW window;
		DECIMAL_POINT cross_points[][];

		private FW_DATA_INTERNAL_SHORT() {
			hdr = new FW_DATA_INTERNAL_HEADER();
			window = new SENSOR_WINDOW();
			cross_points = new DECIMAL_POINT[YPOINT_SHORT][XPOINT_SHORT];
			for (int i = 0; i < YPOINT_SHORT; i++) {
				for (int j = 0; j < XPOINT_SHORT; j++) {
					cross_points[i][j] = new DECIMAL_POINT();
				}
			}

		}

		/**
		 * Under the same sizes this gives 10 + 4 + 8 + 6 × 224 = 1366 bytes.
		 */
		public static int length() {
			return FW_DATA_INTERNAL_HEADER.length() + DataConversion.intLength + SENSOR_WINDOW.length()
					+ DECIMAL_POINT.length() * YPOINT_SHORT * XPOINT_SHORT;
		}
	}

	/**
	 * Byte offsets inside the stored block, each field following the previous one; with 2-byte
	 * shorts and 4-byte ints they come to 0, 2, 4, 6, 10 and 14.
	 */
	private static final int FW_DATA_INTERNAL_OFFSET_CHECKSUM = 0;
	private static final int FW_DATA_INTERNAL_OFFSET_SIZE = FW_DATA_INTERNAL_OFFSET_CHECKSUM + DataConversion.shortLength;
	private static final int FW_DATA_INTERNAL_OFFSET_VERSION = FW_DATA_INTERNAL_OFFSET_SIZE + DataConversion.shortLength;
	private static final int FW_DATA_INTERNAL_OFFSET_RESERVED = FW_DATA_INTERNAL_OFFSET_VERSION + DataConversion.shortLength;
	private static final int FW_DATA_INTERNAL_OFFSET_EXPOSURE_TIME = FW_DATA_INTERNAL_OFFSET_RESERVED + DataConversion.intLength;
	private static final int FW_DATA_INTERNAL_OFFSET_WINDOW = FW_DATA_INTERNAL_OFFSET_EXPOSURE_TIME + DataConversion.intLength;

	/**
	 * Start of the point grid, which follows the window and is the same for both grid sizes.
	 */
	private static final int FW_DATA_INTERNAL_OFFSET_CROSS_POINTS = FW_DATA_INTERNAL_OFFSET_WINDOW + Fdu05FwData.SENSOR_WINDOW.length();

	private ISensor m_device;
	byte[] m_deviceSN;
	/**
	 * Chooses the layout for Write, WriteChecksum and Read(Point_[][]); Read(FW_DATA, …) goes by
	 * the version stored in the header instead.
	 */
	int m_fwVersionToWrite;
	/**
	 * Raw bytes from the last whole-block read; the checksum code takes its input from here.
	 */
	byte buffer[];

	/**
	 * Copies SGDEV_SN_LEN + 1 = 16 bytes, so deviceSN must have at least 16 elements or an
	 * ArrayIndexOutOfBoundsException is thrown.
	 */
	public Fdu06FwData(ISensor device, byte[] deviceSN, int fwVersionToWrite) {
		m_device = device;
		m_deviceSN = new byte[SGDEV_SN_LEN + 1];
		for (int i = 0; i < SGDEV_SN_LEN + 1; i++)
			m_deviceSN[i] = deviceSN[i];

		m_fwVersionToWrite = fwVersionToWrite;
		setM_fwData(new FW_DATA());
	}

	/**
	 * Covers only the full 31×27 grid, and both arrays must already hold an element at every
	 * position.
	 */
	private void ConvertToDecimalPoints(Point_[][] crossPoints, DECIMAL_POINT decimal_cross_points[][]) {
		for (int y = 0; y < YPOINT; y++)
			for (int x = 0; x < XPOINT; x++)
				ToDecimalPoint(crossPoints[y][x], decimal_cross_points[y][x]);
	}

	/**
	 * Scales by 100 and truncates toward zero, keeping two decimals: 12.345 gives 1234, stored as
	 * 12 and 34; a whole part beyond the short range wraps when cast.
	 */
	private void ToDecimalPoint(Point_ point, DECIMAL_POINT decimalPoint) {

		int valuex100 = (int) (point.x * 100);
		decimalPoint.x.integer = (short) (valuex100 / 100);
		decimalPoint.x.fraction = (byte) (valuex100 % 100);
		int yValuex100 = (int) (100 * point.y);
		decimalPoint.y.integer = (short) (yValuex100 / 100);
		decimalPoint.y.fraction = (byte) (yValuex100 % 100);
	}

	private void ConvertToPoints(DECIMAL_POINT decimal_cross_points[][], Point_[][] crossPoints) {
		for (int y = 0; y < YPOINT; y++)
			for (int x = 0; x < XPOINT; x++)
				ToPoint(decimal_cross_points[y][x], crossPoints[y][x]);
	}

	/**
	 * Reverses ToDecimalPoint: integer 3 with fraction 7 becomes 3 + 0.07 = 3.07, and -1 with -25
	 * becomes -1.25.
	 */
	private void ToPoint(DECIMAL_POINT decimalPoint, Point_ point) {
		point.x = (float) (decimalPoint.x.integer + (decimalPoint.x.fraction / 100.0));
		point.y = (float) (decimalPoint.y.integer + (decimalPoint.y.fraction / 100.0));
	}

	// Each stored point takes 6 bytes, low byte first: x integer, x fraction, y integer, y fraction
	private byte[] ToBytes(DECIMAL_POINT decimal_cross_points[][]) {
		// The size is taken from the first row times the row count, so the grid must be
		// rectangular; the buffer is filled exactly, 6 × 224 = 1344 bytes for the short grid.
		ByteBuffer stored = ByteBuffer.allocate(DECIMAL_POINT.length() * decimal_cross_points.length * decimal_cross_points[0].length).order(ByteOrder.LITTLE_ENDIAN);
		for (DECIMAL_POINT[] row : decimal_cross_points)
			for (DECIMAL_POINT point : row)
				stored.putShort(point.x.integer).put(point.x.fraction).putShort(point.y.integer).put(point.y.fraction);
		return stored.array();
	}

	/**
	 * Each element is replaced by a new DECIMAL_POINT, so the array may come in empty; the buffer
	 * must hold 6 bytes per element or getShort/get throws BufferUnderflowException.
	 */
	private void ToDecimalPoints(byte[] buffer, DECIMAL_POINT decimal_cross_points[][]) {
		ByteBuffer stored = ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN);
		for (int y = 0; y < decimal_cross_points.length; y++) {
			for (int x = 0; x < decimal_cross_points[y].length; x++) {
				DECIMAL_POINT point = decimal_cross_points[y][x] = new DECIMAL_POINT();
				point.x.integer = stored.getShort();
				point.x.fraction = stored.get();
				point.y.integer = stored.getShort();
				point.y.fraction = stored.get();
			}
		}
	}

	/**
	 * Writes one field at its fixed offset; WriteFWData returning 0 counts as success here, as in
	 * every method below, and the byte swap matches the one Read applies when parsing.
	 */
	boolean WriteVersion(short version) {
		boolean bSuccess = false;
		int eeprom_offset = FW_DATA_INTERNAL_OFFSET_VERSION;
		byte[] buffer = DataConversion.toByta(Short.reverseBytes(version));
		if (m_device.WriteFWData(eeprom_offset, buffer, buffer.length, true) == 0) {
			bSuccess = true;
		}
		return bSuccess;
	}

	boolean WriteSize(int size) {
		boolean bSuccess = false;
		int eeprom_offset = FW_DATA_INTERNAL_OFFSET_SIZE;
		// Only the low 16 bits of size are stored.
		byte[] buffer = DataConversion.toByta(Short.reverseBytes((short) size));
		if (m_device.WriteFWData(eeprom_offset, buffer, buffer.length, true) == 0) {
			bSuccess = true;
		}
		return bSuccess;
	}

	boolean WriteExposureTime(int exposure_time) {
		boolean bSuccess = false;
		int eeprom_offset = FW_DATA_INTERNAL_OFFSET_EXPOSURE_TIME;
		byte[] buffer = DataConversion.toByta(Integer.reverseBytes(exposure_time));
		if (m_device.WriteFWData(eeprom_offset, buffer, buffer.length, true) == 0) {
			bSuccess = true;
		}
		return bSuccess;
	}

	/**
	 * Values are cast to short, so anything outside −32768..32767 wraps before being stored.
	 */
	boolean Write(int x, int y, int width, int height) {
		SENSOR_WINDOW window = new SENSOR_WINDOW();
		boolean bSuccess = false;
		int eeprom_offset = FW_DATA_INTERNAL_OFFSET_WINDOW;
		window.x = (short) x;
		window.y = (short) y;
		window.width = (short) width;
		window.height = (short) height;
		byte[] buffer = ByteBuffer.allocate(SENSOR_WINDOW.length()).order(ByteOrder.LITTLE_ENDIAN)
				.putShort(window.x).putShort(window.y).putShort(window.width).putShort(window.height).array();
		if (m_device.WriteFWData(eeprom_offset, buffer, buffer.length, true) == 0) {
			bSuccess = true;
		}
		return bSuccess;
	}

	/**
	 * From version 0x1000 all 837 points are stored; below it only the 224 even-position points go
	 * out and the others are dropped, since ExpandPoints rebuilds them on read.
	 */
	boolean Write(Point_[][] crossPoints) {
		boolean bSuccess = false;
		int eeprom_offset = FW_DATA_INTERNAL_OFFSET_CROSS_POINTS;
		long err;

		if (m_fwVersionToWrite >= FW_DATA_VERSION_1000) {
			DECIMAL_POINT decimal_cross_points[][] = new DECIMAL_POINT[YPOINT][XPOINT];
			for (int i = 0; i < YPOINT; i++)
				for (int j = 0; j < XPOINT; j++)
					decimal_cross_points[i][j] = new DECIMAL_POINT();
			ConvertToDecimalPoints(crossPoints, decimal_cross_points);
			byte[] buffer = ToBytes(decimal_cross_points);
			err = m_device.WriteFWData(eeprom_offset, buffer, buffer.length, true);
		} else {
			// The destination elements must exist beforehand, because ShrinkPoints fills their
			// fields rather than the array slots.
			DECIMAL_POINT decimal_cross_points[][] = new DECIMAL_POINT[YPOINT_SHORT][XPOINT_SHORT];
			for (int i = 0; i < YPOINT_SHORT; i++)
				for (int j = 0; j < XPOINT_SHORT; j++)
					decimal_cross_points[i][j] = new DECIMAL_POINT();
			ShrinkPoints(crossPoints, decimal_cross_points);
			byte[] buffer = ToBytes(decimal_cross_points);
			err = m_device.WriteFWData(eeprom_offset, buffer, buffer.length, true);
		}

		if (err == 0) {
			bSuccess = true;
		}
		return bSuccess;
	}

	boolean WriteChecksum(short checksum) {
		boolean bSuccess = false;
		int eeprom_offset = FW_DATA_INTERNAL_OFFSET_CHECKSUM;
		byte[] buffer = DataConversion.toByta(Short.reverseBytes(checksum));
		if (m_device.WriteFWData(eeprom_offset, buffer, buffer.length, true) == 0) {
			bSuccess = true;
		}
		return bSuccess;
	}

	/**
	 * Writes all four header fields at once at offset 0, as a little-endian block.
	 */
	boolean WriteHeader(FW_DATA_INTERNAL_HEADER pHdr) {
		boolean bSuccess = false;
		int eeprom_offset = FW_DATA_INTERNAL_OFFSET_CHECKSUM;
		byte[] buffer = ByteBuffer.allocate(FW_DATA_INTERNAL_HEADER.length()).order(ByteOrder.LITTLE_ENDIAN)
				.putShort(pHdr.checksum).putShort(pHdr.size).putShort(pHdr.version).putInt(pHdr.reserved).array();
		if (m_device.WriteFWData(eeprom_offset, buffer, buffer.length, true) == 0) {
			bSuccess = true;
		}
		return bSuccess;
	}

	/**
	 * Stores a header with the chosen version and matching size, reads the whole block back so the
	 * CRC covers the bytes the device actually holds, and then overwrites the checksum field at
	 * offset 0.
	 */
	boolean WriteChecksum() {
		FW_DATA_INTERNAL fwData = new FW_DATA_INTERNAL();
		FW_DATA_INTERNAL_HEADER fwHdr = new FW_DATA_INTERNAL_HEADER();
		// checksum and reserved keep their default of 0 in this header; the checksum is replaced
		// by the last write.
		fwHdr.version = (short) m_fwVersionToWrite;
		if (m_fwVersionToWrite >= FW_DATA_VERSION_1000) {
			fwHdr.size = (short) FW_DATA_INTERNAL.length();
		} else {
			fwHdr.size = (short) FW_DATA_INTERNAL_SHORT.length();
		}

		boolean bSuccess = WriteHeader(fwHdr);
		if (bSuccess) {
			// Fills the buffer field and the static header, whose size read back from the device
			// sets the CRC length below.
			bSuccess = Read(fwData);
		}
		if (bSuccess) {
			// checksum covers everything after the checksum field
			int checksumLength = FW_DATA_INTERNAL.hdr.size - DataConversion.shortLength;
			// For a full block of 5044 bytes this is 5042 bytes, taken from buffer index 2 to the
			// end.
			byte[] crcBuffer = new byte[checksumLength];
			for (int i = 0; i < checksumLength; i++) {
				crcBuffer[i] = buffer[DataConversion.shortLength + i];
			}
			short checksum = crc16(crcBuffer, checksumLength);
			bSuccess = WriteChecksum(checksum);
		}
		return bSuccess;

	}

	/**
	 * Reads the block from the start of the stored data into the buffer field, keeping it for the
	 * checksum code, then parses it field by field into data and the shared statics.
	 */
	boolean Read(FW_DATA_INTERNAL data) {
		int length = FW_DATA_INTERNAL.length();
		buffer = new byte[length];
		int offset = 0;
		boolean bSuccess = false;

		// stored values are little-endian, so bytes are swapped before conversion
		if (m_device.WriteFWData(buffer, length, false) == 0) {
			FW_DATA_INTERNAL.hdr.checksum = DataConversion.toShort(new byte[] { buffer[offset+1], buffer[offset + 0] });
			offset += DataConversion.shortLength;
			FW_DATA_INTERNAL.hdr.size = DataConversion.toShort(new byte[] { buffer[offset+1], buffer[offset + 0] });
			offset += DataConversion.shortLength;
			FW_DATA_INTERNAL.hdr.version = DataConversion.toShort(new byte[] { buffer[offset+1], buffer[offset + 0] });
			offset += DataConversion.shortLength;
			FW_DATA_INTERNAL.hdr.reserved = DataConversion.toInt(new byte[] { buffer[offset+3], buffer[offset+2],buffer[offset+1], buffer[offset + 0] });
			offset += DataConversion.intLength;
			data.exposure_time = DataConversion.toInt(new byte[] { buffer[offset+3], buffer[offset+2],buffer[offset+1], buffer[offset + 0] });
			offset += DataConversion.intLength;
			FW_DATA_INTERNAL.window.x = DataConversion.toShort(new byte[] { buffer[offset+1], buffer[offset + 0] });
			FW_DATA_INTERNAL.window.y = DataConversion.toShort(new byte[] { buffer[offset+3], buffer[offset + 2] });
			FW_DATA_INTERNAL.window.width = DataConversion.toShort(new byte[] { buffer[offset+5], buffer[offset + 4] });
			FW_DATA_INTERNAL.window.height = DataConversion.toShort(new byte[] { buffer[offset+7], buffer[offset + 6] });
			offset += SENSOR_WINDOW.length();
			// The whole 31×27 grid is parsed whatever the stored version; for a short block only
			// the first 224 points are meaningful, and Read(FW_DATA, …) re-indexes them.
			for (int i = 0; i < YPOINT; i++) {
				for (int j = 0; j < XPOINT; j++) {
					data.cross_points[i][j].x.integer = DataConversion.toShort(new byte[] { buffer[offset+1], buffer[offset + 0]});
					data.cross_points[i][j].x.fraction = buffer[offset + 2];
					data.cross_points[i][j].y.integer = DataConversion.toShort(new byte[] {buffer[offset+4], buffer[offset + 3]});
					data.cross_points[i][j].y.fraction = buffer[offset + 5];
					// 2 + 1 + 2 + 1 bytes per point, matching the order written by ToBytes.
					offset += 6;

				}
			}

			bSuccess = true;
		}
		return bSuccess;
	}

	/**
	 * Reads only the first header-length bytes into a local buffer, so the buffer field is left
	 * unchanged.
	 */
	boolean ReadHeader(FW_DATA_INTERNAL_HEADER pHdr) {

		int length = FW_DATA_INTERNAL_HEADER.length();
		byte[] buffer = new byte[length];
		boolean bSuccess = false;

		if (m_device.WriteFWData(buffer, length, false) == 0) {
			ByteBuffer stored = ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN);
			pHdr.checksum = stored.getShort();
			pHdr.size = stored.getShort();
			pHdr.version = stored.getShort();
			pHdr.reserved = stored.getInt();

			bSuccess = true;
		}
		return bSuccess;
	}

	/**
	 * crossPoints must be a full grid with every element present.
	 */
	boolean Read(Point_[][] crossPoints) {
		boolean bSuccess = false;
		int eeprom_offset = FW_DATA_INTERNAL_OFFSET_CROSS_POINTS;
		long err;

		if (m_fwVersionToWrite >= FW_DATA_VERSION_1000) {
			DECIMAL_POINT decimal_cross_points[][] = new DECIMAL_POINT[YPOINT][XPOINT];
			byte[] buffer = new byte[DECIMAL_POINT.length() * YPOINT * XPOINT];
			err = m_device.WriteFWData(eeprom_offset, buffer, buffer.length, false);
			// The grid is overwritten even when the device call fails; only the return value
			// reports the failure.
			ToDecimalPoints(buffer, decimal_cross_points);

			ConvertToPoints(decimal_cross_points, crossPoints);
		} else {
			DECIMAL_POINT decimal_cross_points[][] = new DECIMAL_POINT[YPOINT_SHORT][XPOINT_SHORT];
			byte[] buffer = new byte[DECIMAL_POINT.length() * YPOINT_SHORT * XPOINT_SHORT];
			err = m_device.WriteFWData(eeprom_offset, buffer, buffer.length, false);
			ToDecimalPoints(buffer, decimal_cross_points);
			ExpandPoints(decimal_cross_points, crossPoints);
		}

		if (err == 0) {
			bSuccess = true;
		}
		return bSuccess;
	}

	/**
	 * Each output is an array of length at least 1 that receives its value in element 0; null
	 * arrays are skipped, and nothing is written when the call fails.
	 */
	boolean Read(int[] px, int[] py, int[] pwidth, int[] pheight) {
		SENSOR_WINDOW window = new SENSOR_WINDOW();
		boolean bSuccess = false;
		int length = SENSOR_WINDOW.length();
		int eeprom_offset = FW_DATA_INTERNAL_OFFSET_WINDOW;
		byte[] buffer = new byte[length];
		long err = m_device.WriteFWData(eeprom_offset, buffer, length, false);
		ByteBuffer stored = ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN);
		window.x = stored.getShort();
		window.y = stored.getShort();
		window.width = stored.getShort();
		window.height = stored.getShort();
		if (err == 0) {
			if (px != null) {
				px[0] = window.x;
			}
			if (py != null) {
				py[0] = window.y;
			}
			if (pwidth != null) {
				pwidth[0] = window.width;
			}
			if (pheight != null) {
				pheight[0] = window.height;
			}
			bSuccess = true;
		}
		return bSuccess;
	}

	/**
	 * The return value is the read result, not the checksum result; pbChecksum[0] is set only when
	 * the read succeeds and the header is valid, and otherwise keeps the caller's value.
	 */
	boolean Read(FW_DATA_INTERNAL data, boolean[] pbChecksum) {
		boolean bSuccess = Read(data);
		boolean bChecksumValid = false;
		if (bSuccess) {
			if (IsValidHeader(FW_DATA_INTERNAL.hdr)) {
				int checksumLength = FW_DATA_INTERNAL.hdr.size - DataConversion.shortLength;
				byte[] crcBuffer = new byte[checksumLength];
				for (int i = 0; i < checksumLength; i++) {
					crcBuffer[i] = buffer[DataConversion.shortLength + i];
				}
				short checksum = crc16(crcBuffer, checksumLength); // skip checksum
				// field (2b)
				bChecksumValid = (checksum == FW_DATA_INTERNAL.hdr.checksum);
				if (pbChecksum != null) {
					pbChecksum[0] = bChecksumValid;
				}
			}
		}

		return bSuccess;
	}

	/**
	 * Parses the whole block, copies the header and window from the shared statics and fills the
	 * caller's grid according to the stored version.
	 */
	boolean Read(FW_DATA data, boolean[] pbChecksum, boolean bFromFile) {
		FW_DATA_INTERNAL fwData = new FW_DATA_INTERNAL();
		int fwDataLength = FW_DATA_INTERNAL.length();
		buffer = new byte[fwDataLength];
		boolean bSuccess = false;

		if (bSuccess) {
			FW_DATA_INTERNAL_HEADER fwHdr = new FW_DATA_INTERNAL_HEADER();
			bSuccess = ReadHeader(fwHdr);
			if (FW_DATA_INTERNAL.hdr.version < fwHdr.version) {
				bSuccess = false;
			}
		}
		if (!bSuccess) {
			bSuccess = Read(fwData, pbChecksum);
		}
		if (bSuccess) {
			data.version = FW_DATA_INTERNAL.hdr.version;
			data.reserved = FW_DATA_INTERNAL.hdr.reserved;
			data.exposure_time = fwData.exposure_time;
			data.window.x = FW_DATA_INTERNAL.window.x;
			data.window.y = FW_DATA_INTERNAL.window.y;
			data.window.width = FW_DATA_INTERNAL.window.width;
			data.window.height = FW_DATA_INTERNAL.window.height;

			// From 0x1000 the parsed grid maps one to one; from 0x0100 the first 224 points form
			// the short grid; below 0x0100 the points keep the zeros from the FW_DATA constructor.
			if (data.version >= FW_DATA_VERSION_1000) {
				ConvertToPoints(fwData.cross_points, data.cross_points);
			} else if (data.version >= FW_DATA_VERSION_0100) {
				FW_DATA_INTERNAL_SHORT pFwDataShort = new FW_DATA_INTERNAL_SHORT();
				// The block was parsed in rows of XPOINT points; the k-th stored point goes back to
				// row k / XPOINT_SHORT, column k % XPOINT_SHORT of the short grid.
				for (int k = 0; k < YPOINT_SHORT * XPOINT_SHORT; k++)
					pFwDataShort.cross_points[k / XPOINT_SHORT][k % XPOINT_SHORT] = fwData.cross_points[k / XPOINT][k % XPOINT];
				pFwDataShort.exposure_time = fwData.exposure_time;
				FW_DATA_INTERNAL_SHORT.hdr = FW_DATA_INTERNAL.hdr;
				FW_DATA_INTERNAL_SHORT.window = FW_DATA_INTERNAL.window;
				ExpandPoints(pFwDataShort.cross_points, data.cross_points);
			}
		}

		return bSuccess;
	}

	// Places the stored points on the even grid positions, then interpolates the rest
	void ExpandPoints(DECIMAL_POINT decimal_cross_points[][], Point_[][] crossPoints) {
		// Scratch point reused for every conversion.
		Point_ point = new Point_();

		for (int y = 0; y < YPOINT; y = y + 2) {
			for (int x = 0; x < XPOINT; x = x + 2) {
				ToPoint(decimal_cross_points[y / 2][x / 2], point);
				crossPoints[y][x].x = point.x;
				crossPoints[y][x].y = point.y;
			}
		}

		// Odd columns of even rows take the mean of their left and right neighbours: 10.00 at x =
		// 0 and 12.50 at x = 2 give 11.25 at x = 1.
		for (int y = 0; y < YPOINT; y = y + 2) {
			for (int x = 1; x < XPOINT; x = x + 2) {
				crossPoints[y][x].x = (float) ((crossPoints[y][x - 1].x + crossPoints[y][x + 1].x) / 2.0);
				crossPoints[y][x].y = (float) ((crossPoints[y][x - 1].y + crossPoints[y][x + 1].y) / 2.0);
			}
		}
		// Odd rows at even columns average the points above and below; both exist, because the
		// last row index, 30, is even.
		for (int y = 1; y < YPOINT; y = y + 2) {
			for (int x = 0; x < XPOINT; x = x + 2) {
				crossPoints[y][x].x = (float) ((crossPoints[y - 1][x].x + crossPoints[y + 1][x].x) / 2.0);
				crossPoints[y][x].y = (float) ((crossPoints[y - 1][x].y + crossPoints[y + 1][x].y) / 2.0);
			}
		}

		// The remaining odd-row, odd-column points average their four diagonal neighbours, all of
		// which were set in the first pass.
		for (int y = 1; y < YPOINT; y = y + 2) {
			for (int x = 1; x < XPOINT; x = x + 2) {
				crossPoints[y][x].x = (float) ((crossPoints[y - 1][x - 1].x + crossPoints[y - 1][x + 1].x + crossPoints[y + 1][x - 1].x + crossPoints[y + 1][x + 1].x) / 4.0);
				crossPoints[y][x].y = (float) ((crossPoints[y - 1][x - 1].y + crossPoints[y - 1][x + 1].y + crossPoints[y + 1][x - 1].y + crossPoints[y + 1][x + 1].y) / 4.0);
			}
		}
	}

	/**
	 * Keeps only points at even rows and columns, mapping [y][x] to [y / 2][x / 2]: full-grid
	 * [4][6] goes to [2][3].
	 */
	void ShrinkPoints(Point_[][] crossPoints, DECIMAL_POINT decimal_cross_points[][]) {

		for (int y = 0; y < YPOINT; y = y + 2) {
			for (int x = 0; x < XPOINT; x = x + 2) {
				DECIMAL_POINT decimalPoint = new DECIMAL_POINT();
				ToDecimalPoint(crossPoints[y][x], decimalPoint);
				int dst_y = y / 2;
				int dst_x = x / 2;
				// The converted DECIMAL_ objects are shared into the existing destination element
				// rather than copied.
				decimal_cross_points[dst_y][dst_x].x = decimalPoint.x;
				decimal_cross_points[dst_y][dst_x].y = decimalPoint.y;
			}
		}
	}

	/**
	 * Reads into a fresh FW_DATA and replaces m_fwData only on success, so a failed read leaves
	 * the previous data in place.
	 */
	boolean Read(boolean[] pbChecksum, boolean bFromFile) {
		FW_DATA fwData = new FW_DATA();
		boolean okRead = Read(fwData, pbChecksum, bFromFile);
		if (okRead)
			this.setM_fwData(fwData);

		return okRead;
	}

	/**
	 * Bitwise CRC-16, most significant bit first, with polynomial 0x1021: starting from 0, the
	 * single byte 0x01 yields 0x1021 after eight shifts.
	 */
	short crc16mp(short crcval, byte[] data_p, int count) {
		short bit;
		for (int i = 0; i < count; i++) {
			// The byte is sign-extended, but after the shift and the cast back to short only its 8
			// bits remain, in the upper half.
			crcval = (short) (((short) data_p[i] << 8) ^ crcval); // xor

			for (bit = 0; bit < 8; bit++) {
				if ((0x8000 & crcval) != 0) {
					crcval = (short) ((crcval << 1) ^ 0x1021);

				} else {
					crcval = (short) (crcval << 1);
				}
			}
		}
		return crcval;
	}

	/**
	 * Copies the first count bytes and runs the CRC from 0; data_p must hold at least count bytes.
	 */
	short crc16(byte[] data_p, int count) {
		byte[] temp = new byte[count];
		for (int i = 0; i < count; i++) {
			temp[i] = data_p[i];
		}
		return crc16mp((short) 0, temp, count);
	}

	/**
	 * Valid only when size is positive and the version is exactly 0x1000 with size 5044, or
	 * exactly 0x0100 with size 1366; other versions are rejected.
	 */
	boolean IsValidHeader(FW_DATA_INTERNAL_HEADER phdr) {
		boolean bValid = false;

		if (phdr.size > 0) {
			if (phdr.version == FW_DATA_VERSION_1000) {
				int length = FW_DATA_INTERNAL.length();
				if (phdr.size == length) {
					bValid = true;
				}
			} else if (phdr.version == FW_DATA_VERSION_0100) {
				int length = FW_DATA_INTERNAL_SHORT.length();
				if (phdr.size == length) {
					bValid = true;
				}
			}
		}

		return bValid;
	}

	public FW_DATA GetFwData() {
		return this.getM_fwData();
	}

	/**
	 * Returns the bytes from the last whole-block read, or null if no such read has happened.
	 */
	public byte[] GetFwDataInternalBuffer() {
		return buffer;
	}

	public FW_DATA getM_fwData() {
		return m_fwData;
	}

	public void setM_fwData(FW_DATA m_fwData) {
		this.m_fwData = m_fwData;
	}

	private FW_DATA m_fwData;
}
