/*
 * Runs ModbusSlave on a background thread against a TCP master, with a Recorder processor that
 * logs every callback. One test reads holding registers the Recorder fills and writes registers it
 * sees afterwards, then compares the full log: connect, read, write, disconnect. The other sets
 * refuse, so the read ends as a slave-failure exception, which the master sees as an errno.
 */
package valtemex.util.modbus.slave;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;
import valtemex.util.modbus.Loopback;
import valtemex.util.modbus.ModbusBase;
import valtemex.util.modbus.ModbusMapping;
import valtemex.util.modbus.ModbusTcpPi;
import valtemex.util.modbus.UInt16Array;

class ModbusSlaveTest {

	/** Records each call; read() puts 100 + address into the holding registers it is asked for. */
	static class Recorder implements ModbusSlaveProcessor {
		final List<String> calls = new ArrayList<>();
		/**
		 * When set, read throws before logging or filling anything.
		 */
		boolean refuse;

		public void connect() {
			calls.add("connect");
		}

		public void disconnect() {
			calls.add("disconnect");
		}

		public void read(int unitId, short functionCode, int offset, int count, ModbusMapping mapping) throws ModbusSlaveException {
			if (refuse) {
				throw new ModbusSlaveException("refused");
			}
			calls.add("read " + unitId + " " + functionCode + " " + offset + " " + count);
			UInt16Array registers = UInt16Array.frompointer(mapping.getTabRegisters());
			for (int i = offset; i < offset + count; i++) {
				// Each register gets 100 plus its address, so reading registers 2 to 4 returns
				// 102, 103 and 104.
				registers.setitem(i, 100 + i);
			}
		}

		public void write(int unitId, short functionCode, int offset, int count, Date updated, ModbusMapping mapping) {
			UInt16Array registers = UInt16Array.frompointer(mapping.getTabRegisters());
			// Logs the first and last registers written. ModbusSlave replies before calling write,
			// so the mapping already holds the new values.
			calls.add("write " + unitId + " " + functionCode + " " + offset + " " + count + " " + (updated != null) + " "
					+ registers.getitem(offset) + " " + registers.getitem(offset + count - 1));
		}
	}

	static Future<Object> serve(Loopback loopback, Recorder processor) {
		return Loopback.background(() -> {
			loopback.slave.tcpPiAccept(loopback.server);
			// Ten holding registers cover every address used here; serve returns once the master
			// closes.
			new ModbusSlave(loopback.slave, loopback.slave.mappingNew(0, 0, 10, 0), processor).serve();
			return null;
		});
	}

	@Test
	void processorFillsReadsAndSeesWritesBetweenConnectAndDisconnect() throws Exception {
		Loopback loopback = new Loopback();
		Recorder processor = new Recorder();
		Future<Object> serving = serve(loopback, processor);
		ModbusTcpPi master = loopback.master();
		// The unit id 7 travels in the TCP header and reaches the processor as unitId.
		master.setSlave(7);
		UInt16Array registers = new UInt16Array(3);
		assertEquals(3, master.readRegisters(2, 3, registers.cast()));
		assertEquals(102, registers.getitem(0));
		assertEquals(104, registers.getitem(2));
		registers.setitem(0, 11);
		registers.setitem(1, 12);
		// Writes 11 and 12 to registers 5 and 6, logged as "5 2 true 11 12".
		assertEquals(2, master.writeRegisters(5, 2, registers.cast()));
		master.close();
		// Waits until serve has returned, so disconnect is in the log before the lists are
		// compared.
		serving.get(5, TimeUnit.SECONDS);
		assertEquals(List.of("connect", "read 7 " + ModbusBase.MODBUS_FC_READ_HOLDING_REGISTERS + " 2 3",
				"write 7 " + ModbusBase.MODBUS_FC_WRITE_MULTIPLE_REGISTERS + " 5 2 true 11 12", "disconnect"), processor.calls);
	}

	@Test
	void refusedReadIsAnsweredWithSlaveFailure() throws Exception {
		Loopback loopback = new Loopback();
		Recorder processor = new Recorder();
		processor.refuse = true;
		// The Future is not kept; the daemon thread is left blocked in receive when the test ends.
		serve(loopback, processor);
		ModbusTcpPi master = loopback.master();
		// The refused read is answered with an exception instead of data, so the master gets -1.
		assertEquals(-1, master.readRegisters(0, 1, new UInt16Array(1).cast()));
		assertEquals(ModbusBase.ERRNO_MODBUS_ENOBASE + ModbusBase.MODBUS_EXCEPTION_SLAVE_OR_SERVER_FAILURE, master.getErrNo());
		master.close();
	}
}
