package valtemex.util.modbus.slave;

/**
 * Thrown by a {@link ModbusSlaveProcessor} that cannot handle a request; the slave answers it with
 * a Modbus exception.
 */
public class ModbusSlaveException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * @param message
	 *            What went wrong
	 */
	public ModbusSlaveException(String message) {
		super(message);
	}
}
