import valtemex.util.modbus.ModbusMapping;
import valtemex.util.modbus.ModbusTcpPi;
import valtemex.util.modbus.UInt16Array;
import valtemex.util.modbus.UInt8Array;

/**
 * A TCP slave on 127.0.0.1 answers from a mapping; a master writes three holding registers and
 * reads them back.
 */
public class TcpExample {
	public static void main(String[] args) throws Exception {
		ModbusTcpPi slave = new ModbusTcpPi();
		slave.newTcpPi("127.0.0.1", "1502");
		// Listening starts before the serving thread and the master exist, so the master's connect
		// finds a socket already bound.
		int server = slave.tcpPiListen(1);
		ModbusMapping mapping = slave.mappingNew(0, 0, 10, 0);
		Thread serving = new Thread(() -> {
			slave.tcpPiAccept(server);
			UInt8Array query = new UInt8Array(ModbusTcpPi.MODBUS_TCP_MAX_ADU_LENGTH);
			int length;
			// receive returns -1 once the master closes its connection, and that is the only way
			// this loop ends.
			while ((length = slave.receive(query.cast())) != -1) {
				slave.reply(query.cast(), length, mapping);
			}
		});
		serving.start();

		ModbusTcpPi master = new ModbusTcpPi();
		master.newTcpPi("127.0.0.1", "1502");
		if (master.connect() == -1) {
			throw new IllegalStateException(master.strError(master.getErrNo()));
		}
		UInt16Array values = new UInt16Array(3);
		for (int i = 0; i < 3; i++) {
			values.setitem(i, 100 * (i + 1));
		}
		master.writeRegisters(0, 3, values.cast());
		UInt16Array read = new UInt16Array(3);
		int count = master.readRegisters(0, 3, read.cast());
		for (int i = 0; i < count; i++) {
			System.out.println("register " + i + " = " + read.getitem(i));
		}
		master.close();
		// The join must come after master.close(); the serving thread is blocked in receive until
		// the connection drops, so joining first would hang.
		serving.join();
		slave.close();
		// Freed last, after the serving thread has stopped using the mapping in reply.
		slave.mappingFree(mapping);
	}
}
