package ValdaTor.Driver;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Sizes of the C types in the firmware layouts and conversions between values and bytes. The
 * byte arrays are big-endian (high-order byte at index 0); the device stores values low byte
 * first, so the callers reverse the bytes before toShort, toInt and toFloat.
 */
public class DataConversion {
	public static final int byteLength  = 1;
	public static final int shortLength = 2;
	public static final int intLength   = 4;
	public static final int longLength  = 8;
	public static final int floatLength = 4;

	/**
	 * High byte first: 0x1234 gives {0x12, 0x34}.
	 */
	public static byte[] toByta(short data) {
		return new byte[] {
				(byte)((data >> 8) & 0xff),
				(byte)(data & 0xff) };
	}

	public static byte[] toByta(int data) {
		return new byte[] {
				(byte)((data >> 24) & 0xff),
				(byte)((data >> 16) & 0xff),
				(byte)((data >> 8) & 0xff),
				(byte)(data & 0xff) };
	}

	public static byte[] toByta(short[] data) {
		// The result is element count times element size, so an empty array gives an empty result.
		byte[] byts = new byte[data.length * shortLength];
		for (int i = 0; i < data.length; i++)
			System.arraycopy(toByta(data[i]), 0, byts, i * shortLength, shortLength);
		return byts;
	}

	public static byte[] toByta(int[] data) {
		byte[] byts = new byte[data.length * intLength];
		for (int i = 0; i < data.length; i++)
			System.arraycopy(toByta(data[i]), 0, byts, i * intLength, intLength);
		return byts;
	}

	/**
	 * Reads the first two bytes.
	 */
	public static short toShort(byte[] data) {
		// Masking with 0xff stops negative bytes from sign-extending. For example, {0x12, 0x34}
		// gives 0x1234. Fewer than two bytes throws.
		return (short)(((data[0] & 0xff) << 8) | (data[1] & 0xff));
	}

	/**
	 * Reads the first four bytes.
	 */
	public static int toInt(byte[] data) {
		// Each byte is masked before the shift, so {0x00, 0x00, 0x01, 0x00} gives 256 and not a
		// negative value.
		return ((data[0] & 0xff) << 24)
				| ((data[1] & 0xff) << 16)
				| ((data[2] & 0xff) << 8)
				| (data[3] & 0xff);
	}

	/**
	 * The four bytes are the IEEE 754 bits of the float.
	 */
	public static float toFloat(byte[] data) {
		return Float.intBitsToFloat(toInt(data));
	}

	/**
	 * Java serialization of obj; an object that is not Serializable throws.
	 */
	public static byte[] getBytes(Object obj) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(bos);
		oos.writeObject(obj);
		// Flush and close before reading bos, so all buffered object data is in the array.
		oos.flush();
		oos.close();
		return bos.toByteArray();
	}

	/**
	 * The reverse of getBytes.
	 */
	public static Object getObject(byte[] bytes) throws IOException, ClassNotFoundException {
		ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(bytes));
		Object obj = ois.readObject();
		ois.close();
		return obj;
	}
}
