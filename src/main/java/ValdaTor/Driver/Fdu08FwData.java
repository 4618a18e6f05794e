/*
 * Reads a fixed-layout firmware data block from the sensor into a raw buffer, decodes it into a
 * packed internal record, and converts that into the public FW_DATA record this object holds.
 * Read(boolean[]) drives the chain. Read(FW_DATA, boolean[]) fills a FW_DATA_INTERNAL through the
 * parsing Read(FW_DATA_INTERNAL), then CopyFwDataInternalToFwData turns the fixed-point cross
 * points into floats and unpacks the blend curve. On success the result is moved into m_fwData.
 * The raw bytes of the last device read stay in buffer, and FW_DATA_INTERNAL.length() sets that
 * buffer's size, so it must match the field-by-field parse order.
 */
package ValdaTor.Driver;

import java.lang.reflect.Array;

public class Fdu08FwData {
	private static final int BLC_MAX_EXPOSURE_TIME = 1250;
	private static final int BLC_NUM_OF_REGIONS = 16;
	private static final int BLC_OFFSET_PRECISION = 100;
	public static final int BACKGROUND_IMAGE_WIDTH = 150;
	public static final int BACKGROUND_IMAGE_HEIGHT = 100;
	private static final int FWDATA_DEAULT_GAIN_VALUE = 8;
	private static final int FWDATA_DEFAULT_SHARPNESS_MIN = 10;
	private static final int FWDATA_DEFAULT_SHARPNESS_MAX = 30;
	private static final int FWDATA_DEFAULT_SHARPNESS_LEVEL = 6;
	private static final int FWDATA_DEFAULT_LOWER_PART_ENHANCEMENT_POS = 200;
	private static final int FWDATA_DEFAULT_LOWER_PART_ENHANCEMENT_LEVEL = 5;
	private static final int FW_DATA_VERSION = 0;
	private static final int XBOX = 30;
	private static final int YBOX = 40;
	/**
	 * A grid of XBOX by YBOX boxes has one more corner point per axis, so cross point arrays are
	 * YPOINT rows of XPOINT columns, 41 by 31, which is 1271 points.
	 */
	private static final int XPOINT = XBOX + 1;
	private static final int YPOINT = YBOX + 1;
	private static final int WBOX = 10;
	private static final int HBOX = 10;
	private static final int SIZE_OF_BLEND_CURVE = 256;
	private static final int SGDEV_SN_LEN = 15;

	/**
	 * Fixed-point value as laid out in the device block: a two-byte whole part plus a byte counted
	 * in units of 1/BLC_OFFSET_PRECISION, turned into a float by ConvertToPoint.
	 */
	private static class DECIMAL_ {
		short integer;
		byte fraction;

		public static int length() {
			return DataConversion.shortLength + DataConversion.byteLength;
		}
	}

	private static class DECIMAL_POINT {
		DECIMAL_ x;
		DECIMAL_ y;

		public DECIMAL_POINT() {
			this.x = new DECIMAL_();
			this.y = new DECIMAL_();
		}

		public static int length() {
			return DECIMAL_.length() * 2;
		}
	}

	public static class SENSOR_WINDOW {
		short x;
		short y;
		short width;
		short height;

		public static int length() {
			return DataConversion.shortLength * 4;
		}
	}

	/**
	 * An inner class, so each instance needs an enclosing Fdu08FwData. Its constructor allocates
	 * every nested object and array, and the copy code depends on this because it writes into
	 * window, cross_points, blend_curve and lower_part_enhancement rather than replacing them.
	 */
	public class FW_DATA {
		short version;
		int reserved;
		SENSOR_WINDOW window;
		Point_[][] cross_points;
		byte[][] background_image;
		short exposure_time;
		short mean_value_blend;
		byte[] blend_curve;
		LOWER_PART_ENHANCEMENT lower_part_enhancement;
		short gain_value;
		short checksum;

		public FW_DATA() {
			this.window = new SENSOR_WINDOW();
			cross_points = new Point_[YPOINT][XPOINT];
			for (int i = 0; i < YPOINT; i++) {
				for (int j = 0; j < XPOINT; j++) {
					cross_points[i][j] = new Point_();
				}
			}
			this.background_image = new byte[BACKGROUND_IMAGE_WIDTH][BACKGROUND_IMAGE_HEIGHT];
			this.blend_curve = new byte[SIZE_OF_BLEND_CURVE];
			this.lower_part_enhancement = new LOWER_PART_ENHANCEMENT();
		}

		/**
		 * Unlike FW_DATA_INTERNAL.length(), this counts each cross point as two floats and the
		 * blend curve as one byte per entry.
		 */
		public int length() {
			return DataConversion.shortLength + DataConversion.intLength + SENSOR_WINDOW.length()
					+ Point_.length() * YPOINT * XPOINT + DataConversion.byteLength * BACKGROUND_IMAGE_WIDTH * BACKGROUND_IMAGE_HEIGHT
					+ DataConversion.shortLength + DataConversion.shortLength + DataConversion.byteLength * SIZE_OF_BLEND_CURVE
					+ LOWER_PART_ENHANCEMENT.length() + DataConversion.shortLength + DataConversion.shortLength;
		}
	}

	/**
	 * Mirrors the device byte layout: cross points are fixed-point pairs, and the 256-entry blend
	 * curve is split into 32 bytes of packed high bits plus 256 low bytes.
	 */
	private class FW_DATA_INTERNAL {
		short version;
		int reserved;
		SENSOR_WINDOW window;
		DECIMAL_POINT[][] cross_points;
		byte[][] background_image;
		short exposure_time;
		short mean_value_blend;
		byte[] blend_curve_high_bits;
		byte[] blend_curve_low_bytes;
		LOWER_PART_ENHANCEMENT lower_part_enhancement;
		short gain_value;
		short checksum;

		private FW_DATA_INTERNAL() {
			this.window = new SENSOR_WINDOW();
			cross_points = new DECIMAL_POINT[YPOINT][XPOINT];
			for (int i = 0; i < YPOINT; i++) {
				for (int j = 0; j < XPOINT; j++) {
					cross_points[i][j] = new DECIMAL_POINT();
				}
			}
			this.background_image = new byte[BACKGROUND_IMAGE_WIDTH][BACKGROUND_IMAGE_HEIGHT];
			this.blend_curve_high_bits = new byte[SIZE_OF_BLEND_CURVE / 8];
			this.blend_curve_low_bytes = new byte[SIZE_OF_BLEND_CURVE];
			this.lower_part_enhancement = new LOWER_PART_ENHANCEMENT();
		}

		/**
		 * Sizes the device buffer. With 2-byte shorts, 4-byte ints and 1-byte bytes it sums to
		 * 2+4+8+1271*6+15000+2+2+32+256+3+2+2 = 22939 bytes. Any field added here must also be
		 * parsed at the same position in Read(FW_DATA_INTERNAL).
		 */
		public int length() {
			return DataConversion.shortLength + DataConversion.intLength + SENSOR_WINDOW.length()
					+ DECIMAL_POINT.length() * YPOINT * XPOINT + DataConversion.byteLength * BACKGROUND_IMAGE_WIDTH * BACKGROUND_IMAGE_HEIGHT
					+ DataConversion.shortLength + DataConversion.shortLength + DataConversion.byteLength * SIZE_OF_BLEND_CURVE / 8
					+ DataConversion.byteLength * SIZE_OF_BLEND_CURVE
					+ LOWER_PART_ENHANCEMENT.length() + DataConversion.shortLength + DataConversion.shortLength;
		}
	}

	private static class Point_ {
		float x;
		float y;

		public static int length() {
			return DataConversion.floatLength * 2;
		}
	}

	private static class LOWER_PART_ENHANCEMENT {
		short pos;
		byte level;

		public static int length() {
			return DataConversion.byteLength + DataConversion.shortLength;
		}
	}

	private static class SHARPNESS {
		byte min;
		byte max;
		byte level;

		public static int length() {
			return DataConversion.byteLength * 3;
		}
	}

	private ISensor m_device;
	private FW_DATA m_fwData;
	byte[] buffer;
	byte[] m_deviceSN;

	/**
	 * deviceSN must hold at least SGDEV_SN_LEN + 1 = 16 bytes. The first 16 are copied, so later
	 * changes to the caller's array do not reach m_deviceSN, and a shorter array throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public Fdu08FwData(ISensor device, byte[] deviceSN) {
		this.m_device = device;
		this.m_deviceSN = new byte[SGDEV_SN_LEN + 1];
		for (int i = 0; i < SGDEV_SN_LEN + 1; ++i) {
			this.m_deviceSN[i] = deviceSN[i];
		}
		setM_fwData(new FW_DATA());
	}

	/**
	 * Each coordinate becomes integer + fraction / 100. For example, integer 12 and fraction 34
	 * give 12.34, and integer 3 with fraction -25 gives 2.75, because fraction is a signed byte in
	 * -128..127. Both arrays must already be YPOINT by XPOINT, with every element allocated.
	 */
	private void ConvertToPoint(DECIMAL_POINT[][] decimal_cross_points, Point_[][] crossPoints) {
		for (int y = 0; y < YPOINT; y++) {
			for (int x = 0; x < XPOINT; x++) {
				crossPoints[y][x].x = decimal_cross_points[y][x].x.integer + ((float) decimal_cross_points[y][x].x.fraction / BLC_OFFSET_PRECISION);
				crossPoints[y][x].y = decimal_cross_points[y][x].y.integer + ((float) decimal_cross_points[y][x].y.fraction / BLC_OFFSET_PRECISION);
			}
		}
	}

	/**
	 * Reads into a scratch record and moves its field references into m_fwData only on success, so
	 * a failed read leaves the previous contents untouched. After a success, m_fwData shares the
	 * scratch record's arrays and objects.
	 */
	public boolean Read(boolean[] pbChecksum) {
		FW_DATA fwData = new FW_DATA();
		boolean okRead = Read(fwData, pbChecksum);
		if (okRead) {
			getM_fwData().version = fwData.version;
			getM_fwData().reserved = fwData.reserved;
			getM_fwData().window = fwData.window;
			getM_fwData().cross_points = fwData.cross_points;
			getM_fwData().background_image = fwData.background_image;
			getM_fwData().exposure_time = fwData.exposure_time;
			getM_fwData().mean_value_blend = fwData.mean_value_blend;
			getM_fwData().blend_curve = fwData.blend_curve;
			getM_fwData().lower_part_enhancement = fwData.lower_part_enhancement;
			getM_fwData().gain_value = fwData.gain_value;
			getM_fwData().checksum = fwData.checksum;
		}
		return okRead;
	}

	/**
	 * Entry i takes bit 7 - i % 8 of high-bit byte i / 8, most significant bit first; for i = 10
	 * that is byte 1 shifted right by 5. It always returns true and needs blend_curve to hold at
	 * least 256 entries.
	 */
	public boolean Read(FW_DATA_INTERNAL data, byte[] blend_curve) {
		boolean bSuccess = true;
		byte bit;

		// Each curve entry combines one bit of the packed high-bit table with its low byte
		for (int i = 0; i < SIZE_OF_BLEND_CURVE; i++) {
			int pos = i / 8;
			int pos_bit = i % 8;
			bit = data.blend_curve_high_bits[pos];
			blend_curve[i] = (byte) (((byte) ((bit >> (7 - pos_bit)) & 1) << 8) | data.blend_curve_low_bytes[i]);

		}
		return bSuccess;
	}

	/**
	 * Parses the device block into a fresh internal record and converts it only if the parse
	 * succeeded; a false from either step is returned as is.
	 */
	public boolean Read(FW_DATA data, boolean[] pbChecksum) {
		FW_DATA_INTERNAL data_internal = new FW_DATA_INTERNAL();
		boolean bSuccess = Read(data_internal);
		if (bSuccess) {
			bSuccess = CopyFwDataInternalToFwData(data, data_internal);
		}
		return bSuccess;

	}

	/**
	 * Returns false only when either argument is null. Window and lower-part fields are copied
	 * value by value into data's existing objects, while background_image rows are assigned by
	 * reference, so data then shares those rows with data_internal.
	 */
	public boolean CopyFwDataInternalToFwData(FW_DATA data, FW_DATA_INTERNAL data_internal) {

		if (data != null && data_internal != null) {
			data.version = data_internal.version;
			data.reserved = data_internal.reserved;
			data.window.x = data_internal.window.x;
			data.window.y = data_internal.window.y;
			data.window.width = data_internal.window.width;
			data.window.height = data_internal.window.height;
			ConvertToPoint(data_internal.cross_points, data.cross_points);
			for (int i = 0; i < data_internal.background_image.length; i++) {
				data.background_image[i] = data_internal.background_image[i];
			}
			data.exposure_time = data_internal.exposure_time;
			data.mean_value_blend = data_internal.mean_value_blend;
			// Unpacks the curve in place into data.blend_curve; its return value, always true, is
			// not needed here.
			Read(data_internal, data.blend_curve);
			data.checksum = data_internal.checksum;
			data.lower_part_enhancement.pos = data_internal.lower_part_enhancement.pos;
			data.lower_part_enhancement.level = data_internal.lower_part_enhancement.level;
			data.gain_value = data_internal.gain_value;
			return true;
		} else {
			return false;
		}

	}

	/**
	 * Returns false and leaves data unchanged unless the device call reports SGFDX_ERROR_NONE.
	 * this.buffer is replaced by a new array sized from FW_DATA_INTERNAL.length() before the call,
	 * even if the call fails. data must be a constructed FW_DATA_INTERNAL, because the parse
	 * writes into its nested objects.
	 */
	boolean Read(FW_DATA_INTERNAL data) {

		boolean bSuccess = false;
		// Built only to obtain the buffer length.
		FW_DATA_INTERNAL fwData = new FW_DATA_INTERNAL();
		int length = fwData.length();
		int offset = 0;
		this.buffer = new byte[length];
		long error = m_device.WriteFWData(this.buffer, length, false);
		if (error == SGFDxErrorCode.SGFDX_ERROR_NONE) {
			// Multi-byte fields have their bytes reversed before conversion
			byte[] data_version = new byte[DataConversion.shortLength];
			data_version[0] = buffer[offset + 1];
			data_version[1] = buffer[offset + 0];
			data.version = DataConversion.toShort(data_version);
			offset += DataConversion.shortLength;

			byte[] data_reserved = new byte[DataConversion.intLength];
			data_reserved[0] = buffer[offset + 3];
			data_reserved[1] = buffer[offset + 2];
			data_reserved[2] = buffer[offset + 1];
			data_reserved[3] = buffer[offset + 0];
			data.reserved = DataConversion.toInt(data_reserved);
			offset += DataConversion.intLength;

			// The four window shorts come from one 8-byte span, each pair swapped, and offset
			// advances once after all four.
			byte[] data_window_x = new byte[DataConversion.shortLength];
			data_window_x[0] = buffer[offset + 1];
			data_window_x[1] = buffer[offset + 0];
			data.window.x = DataConversion.toShort(data_window_x);
			byte[] data_window_y = new byte[DataConversion.shortLength];
			data_window_y[0] = buffer[offset + 3];
			data_window_y[1] = buffer[offset + 2];
			data.window.y = DataConversion.toShort(data_window_y);
			byte[] data_window_width = new byte[DataConversion.shortLength];
			data_window_width[0] = buffer[offset + 5];
			data_window_width[1] = buffer[offset + 4];
			data.window.width = DataConversion.toShort(data_window_width);
			byte[] data_window_height = new byte[DataConversion.shortLength];
			data_window_height[0] = buffer[offset + 7];
			data_window_height[1] = buffer[offset + 6];
			data.window.height = DataConversion.toShort(data_window_height);
			offset += SENSOR_WINDOW.length();

			// Each cross point takes 6 bytes, row by row: the x whole part as a swapped pair, the
			// x fraction, the y whole part as a swapped pair, then the y fraction. The literal 6
			// equals DECIMAL_POINT.length() only with 2-byte shorts and 1-byte bytes.
			for (int i = 0; i < YPOINT; i++) {
				for (int j = 0; j < XPOINT; j++) {
					byte[] cross_points_integer_x = new byte[DataConversion.shortLength];
					cross_points_integer_x[0] = buffer[offset + 1];
					cross_points_integer_x[1] = buffer[offset + 0];
					data.cross_points[i][j].x.integer = DataConversion.toShort(cross_points_integer_x);
					data.cross_points[i][j].x.fraction = buffer[offset + 2];

					byte[] cross_points_integer_y = new byte[DataConversion.shortLength];
					cross_points_integer_y[0] = buffer[offset + 4];
					cross_points_integer_y[1] = buffer[offset + 3];
					data.cross_points[i][j].y.integer = DataConversion.toShort(cross_points_integer_y);
					data.cross_points[i][j].y.fraction = buffer[offset + 5];
					offset += 6;
				}
			}

			// Bytes fill the image with the width index outermost, so byte k of this section lands
			// at [k / 100][k % 100].
			for (int i = 0; i < BACKGROUND_IMAGE_WIDTH; i++) {
				for (int j = 0; j < BACKGROUND_IMAGE_HEIGHT; j++) {
					data.background_image[i][j] = buffer[offset];
					offset++;
				}
			}

			byte[] data_exposure_time = new byte[DataConversion.shortLength];
			data_exposure_time[0] = buffer[offset + 1];
			data_exposure_time[1] = buffer[offset + 0];
			data.exposure_time = DataConversion.toShort(data_exposure_time);
			offset += DataConversion.shortLength;

			byte[] data_mean_value_blend = new byte[DataConversion.shortLength];
			data_mean_value_blend[0] = buffer[offset + 1];
			data_mean_value_blend[1] = buffer[offset + 0];
			data.mean_value_blend = DataConversion.toShort(data_mean_value_blend);
			offset += DataConversion.shortLength;

			// The 32 packed high-bit bytes come before the 256 low bytes, the same order
			// FW_DATA_INTERNAL.length() counts them in.
			for (int i = 0; i < (SIZE_OF_BLEND_CURVE / 8); i++) {
				data.blend_curve_high_bits[i] = buffer[offset];
				offset++;
			}
			for (int i = 0; i < SIZE_OF_BLEND_CURVE; i++) {
				data.blend_curve_low_bytes[i] = buffer[offset];
				offset++;
			}

			// Three bytes: a swapped two-byte pos followed by a one-byte level.
			byte[] data_lower_part_enhancement_pos = new byte[DataConversion.shortLength];
			data_lower_part_enhancement_pos[0] = buffer[offset + 1];
			data_lower_part_enhancement_pos[1] = buffer[offset + 0];
			data.lower_part_enhancement.pos = DataConversion.toShort(data_lower_part_enhancement_pos);
			data.lower_part_enhancement.level = buffer[offset + 2];
			offset += (LOWER_PART_ENHANCEMENT.length());

			byte[] gain_value = new byte[DataConversion.shortLength];
			gain_value[0] = buffer[offset + 1];
			gain_value[1] = buffer[offset + 0];
			data.gain_value = DataConversion.toShort(gain_value);
			offset += DataConversion.shortLength;

			byte[] checkSum = new byte[DataConversion.shortLength];
			checkSum[0] = buffer[offset + 1];
			checkSum[1] = buffer[offset + 0];
			data.checksum = DataConversion.toShort(checkSum);
			// When the parse order and length() agree, offset now equals length.
			offset += DataConversion.shortLength;
			bSuccess = true;
		}
		return bSuccess;
	}

	public FW_DATA GetFwData() {
		return getM_fwData();
	}

	/**
	 * Raw bytes of the most recent device read, replaced on each call of Read(FW_DATA_INTERNAL).
	 * The field is null before the first call, and the array is returned without copying.
	 */
	public byte[] GetFwDataInternalBuffer() {
		return buffer;
	}

	public FW_DATA getM_fwData() {
		return m_fwData;
	}

	/**
	 * Replaces the record returned by GetFwData, whereas Read(boolean[]) overwrites its fields and
	 * keeps the object.
	 */
	public void setM_fwData(FW_DATA m_fwData) {
		this.m_fwData = m_fwData;
	}
}
