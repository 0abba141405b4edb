package valtemex.util.modbus.slave;

import valtemex.util.modbus.ModbusMapping;

import java.util.Date;

/**
 * Handles requests to a Modbus slave: read and write get the unit id, function code, start offset
 * and count with the mapping, and write also gets an updated Date.
 */
public interface ModbusSlaveProcessor {

	/**
	 * Connect
	 * 
	 * @throws ModbusSlaveException
	 */
	public void connect() throws ModbusSlaveException;

	/**
	 * Disconnect
	 * 
	 * @throws ModbusSlaveException
	 */
	public void disconnect() throws ModbusSlaveException;

	/**
	 * Process read requests
	 * 
	 * @param unitId
	 * @param functionCode
	 * @param offset
	 * @param count
	 * @param mapping
	 * @throws ModbusSlaveException
	 */
	public void read(int unitId, short functionCode, int offset, int count, ModbusMapping mapping) throws ModbusSlaveException;

	/**
	 * Process write requests
	 * 
	 * @param unitId
	 * @param functionCode
	 * @param offset
	 * @param count
	 * @param updated
	 * @param mapping
	 * @throws ModbusSlaveException
	 */
	public void write(int unitId, short functionCode, int offset, int count, Date updated, ModbusMapping mapping) throws ModbusSlaveException;
}
