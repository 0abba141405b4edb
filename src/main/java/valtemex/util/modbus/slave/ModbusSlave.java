package valtemex.util.modbus.slave;

import valtemex.util.modbus.ModbusBase;
import valtemex.util.modbus.ModbusMapping;
import valtemex.util.modbus.ModbusTcpPi;
import valtemex.util.modbus.SWIGTYPE_p_unsigned_char;
import valtemex.util.modbus.UInt8Array;

import java.util.Date;

/**
 * Serves one connection of a Modbus slave, an accepted TCP client or a connected RTU line: hands
 * each request to a {@link ModbusSlaveProcessor} and answers it from the mapping.
 */
public class ModbusSlave {

	private final ModbusBase context;
	private final ModbusMapping mapping;
	private final ModbusSlaveProcessor processor;

	/**
	 * @param context
	 *            Context that is ready to receive
	 * @param mapping
	 *            Tables the requests are answered from
	 * @param processor
	 *            Processor of the requests
	 */
	public ModbusSlave(ModbusBase context, ModbusMapping mapping, ModbusSlaveProcessor processor) {
		this.context = context;
		this.mapping = mapping;
		this.processor = processor;
	}

	/**
	 * Serves requests until the peer closes the connection. A read that the processor refuses is
	 * answered with MODBUS_EXCEPTION_SLAVE_OR_SERVER_FAILURE; a write is answered before the
	 * processor sees it, so a write that it refuses ends the serving with its exception.
	 * 
	 * @throws ModbusSlaveException
	 */
	public void serve() throws ModbusSlaveException {
		processor.connect();
		// The TCP ADU is the longest one, RTU's is shorter.
		UInt8Array request = new UInt8Array(ModbusTcpPi.MODBUS_TCP_MAX_ADU_LENGTH);
		SWIGTYPE_p_unsigned_char query = request.cast();
		int header = context.getHeaderLength();
		int length;
		while ((length = context.receive(query)) != -1) {
			if (length == 0) {
				// An RTU request for another slave
				continue;
			}
			int unitId = request.getitem(header - 1);
			short function = request.getitem(header);
			int offset = context.getInt16FromInt8(query, header + 1);
			boolean single = function == ModbusBase.MODBUS_FC_WRITE_SINGLE_COIL || function == ModbusBase.MODBUS_FC_WRITE_SINGLE_REGISTER;
			int count = single ? 1 : context.getInt16FromInt8(query, header + 3);
			if (function >= ModbusBase.MODBUS_FC_READ_COILS && function <= ModbusBase.MODBUS_FC_READ_INPUT_REGISTERS) {
				try {
					processor.read(unitId, function, offset, count, mapping);
				} catch (ModbusSlaveException e) {
					context.replyException(query, ModbusBase.MODBUS_EXCEPTION_SLAVE_OR_SERVER_FAILURE);
					continue;
				}
			}
			context.reply(query, length, mapping);
			if (single || function == ModbusBase.MODBUS_FC_WRITE_MULTIPLE_COILS || function == ModbusBase.MODBUS_FC_WRITE_MULTIPLE_REGISTERS) {
				processor.write(unitId, function, offset, count, new Date(), mapping);
			}
		}
		request.delete();
		processor.disconnect();
	}
}
