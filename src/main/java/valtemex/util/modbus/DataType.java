package valtemex.util.modbus;

/**
 * Type tags only; this enum carries no sizes, offsets or conversion logic.
 */
public enum DataType {
	/**
	 * Boolean
	 */
	BOOLEAN,
	/**
	 * Byte
	 */
	BYTE,
	/**
	 * Short
	 */
	SHORT,
	/**
	 * Unsigned Short
	 */
	USHORT,
	/**
	 * Float
	 */
	FLOAT,
	/**
	 * String
	 */
	STRING,
}
