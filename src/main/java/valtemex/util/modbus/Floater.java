package valtemex.util.modbus;

/**
 * Methods to convert float to UInt16Array and back
 */
public interface Floater {

	/**
	 * @param value
	 *            float value
	 * @param returnDest
	 *            Destination to store the result
	 */
	public void setFloat(float value, UInt16Array returnDest);

	/**
	 * @param src
	 *            Source
	 * @return Result as float
	 */
	public float getFloat(UInt16Array src);
}
