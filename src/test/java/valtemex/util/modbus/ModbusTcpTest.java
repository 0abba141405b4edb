/*
 * Runs TCP masters against a Loopback slave that answers from a mapping on a background thread.
 * The tests cover every read and write function against all four tables, an exception reply seen
 * as an errno, a refused connection, and one slave serving two clients through selectRead. Without
 * a network, they also check the byte, word and float helpers and that cast and frompointer share
 * one native buffer.
 */
package valtemex.util.modbus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;

class ModbusTcpTest {

  /** Accepts one client and answers its requests from the mapping until it leaves. */
  static Future<Integer> replyFrom(Loopback loopback, ModbusMapping mapping) {
    return Loopback.background(() -> {
      ModbusTcpPi slave = loopback.slave;
      // Accepts one client; the thread's result is the last receive value, -1 once the master
      // disconnects.
      slave.tcpPiAccept(loopback.server);
      UInt8Array query = new UInt8Array(ModbusTcpPi.MODBUS_TCP_MAX_ADU_LENGTH);
      int length;
      while ((length = slave.receive(query.cast())) != -1) {
        slave.reply(query.cast(), length, mapping);
      }
      return length;
    });
  }

  @Test
  void masterWritesAndReadsBackFromSlaveMapping() throws Exception {
    Loopback loopback = new Loopback();
    ModbusMapping mapping = loopback.slave.mappingNew(8, 8, 8, 8);
    // The frompointer view writes straight into the mapping's discrete-input table, so the slave
    // reports input 2 as 1.
    UInt8Array.frompointer(mapping.getTabInputBits()).setitem(2, (short) 1);
    UInt16Array.frompointer(mapping.getTabInputRegisters()).setitem(1, 54321);
    Future<Integer> slave = replyFrom(loopback, mapping);
    ModbusTcpPi master = loopback.master();
    assertEquals(0, master.setSlave(1));

    UInt8Array bits = new UInt8Array(3);
    bits.setitem(0, (short) 1);
    bits.setitem(2, (short) 1);
    // Sets coils 4, 5 and 6 to 1, 0 and 1; reading the same range must return that pattern.
    assertEquals(3, master.writeBits(4, 3, bits.cast()));
    UInt8Array readBits = new UInt8Array(3);
    assertEquals(3, master.readBits(4, 3, readBits.cast()));
    assertEquals(1, readBits.getitem(0));
    assertEquals(0, readBits.getitem(1));
    assertEquals(1, readBits.getitem(2));

    UInt16Array registers = new UInt16Array(2);
    registers.setitem(0, 65535);
    registers.setitem(1, 1234);
    assertEquals(2, master.writeRegisters(1, 2, registers.cast()));
    UInt16Array read = new UInt16Array(3);
    // Reading from register 0 gives 0, 65535, 1234: register 0 was never written, and 65535 comes
    // back unsigned.
    assertEquals(3, master.readRegisters(0, 3, read.cast()));
    assertEquals(0, read.getitem(0));
    assertEquals(65535, read.getitem(1));
    assertEquals(1234, read.getitem(2));
    // The slave's reply wrote into the mapping's own memory, so the test thread sees the value
    // directly.
    assertEquals(1234, UInt16Array.frompointer(mapping.getTabRegisters()).getitem(2));

    registers.setitem(0, 7);
    // Writes 7 to register 5 and reads registers 4 and 5 in one request, giving 0 and 7, so the
    // write is applied before the read.
    assertEquals(2, master.writeAndReadRegisters(5, 1, registers.cast(), 4, 2, read.cast()));
    assertEquals(0, read.getitem(0));
    assertEquals(7, read.getitem(1));

    // Inputs 1 to 3 read as 0, 1, 0 because only input 2 was set.
    assertEquals(3, master.readInputBits(1, 3, readBits.cast()));
    assertEquals(0, readBits.getitem(0));
    assertEquals(1, readBits.getitem(1));
    assertEquals(1, master.readInputRegisters(1, 1, read.cast()));
    assertEquals(54321, read.getitem(0));

    master.close();
    // Closing the master makes the slave's receive return -1, which the background job returns.
    assertEquals(-1, slave.get(5, TimeUnit.SECONDS));
    loopback.slave.close();
    loopback.slave.mappingFree(mapping);
  }

  @Test
  void slaveExceptionReachesMasterAsErrNo() throws Exception {
    Loopback loopback = new Loopback();
    Loopback.background(() -> {
      loopback.slave.tcpPiAccept(loopback.server);
      UInt8Array query = new UInt8Array(ModbusTcpPi.MODBUS_TCP_MAX_ADU_LENGTH);
      loopback.slave.receive(query.cast());
      // Answers the first request with exception code ILLEGAL_DATA_ADDRESS instead of data.
      return loopback.slave.replyException(query.cast(), ModbusBase.MODBUS_EXCEPTION_ILLEGAL_DATA_ADDRESS);
    });
    ModbusTcpPi master = loopback.master();
    assertEquals(-1, master.readRegisters(0, 1, new UInt16Array(1).cast()));
    // libmodbus reports an exception reply as errno MODBUS_ENOBASE plus the exception code.
    assertEquals(ModbusBase.ERRNO_MODBUS_ENOBASE + ModbusBase.MODBUS_EXCEPTION_ILLEGAL_DATA_ADDRESS, master.getErrNo());
    master.close();
    loopback.slave.close();
  }

  @Test
  void connectWhereNothingListensIsRefused() {
    ModbusTcpPi master = new ModbusTcpPi();
    // Creating the context succeeds because nothing is contacted yet; connect then fails because
    // no one listens on the fresh port.
    assertEquals(0, master.newTcpPi("127.0.0.1", Loopback.freePort()));
    assertEquals(-1, master.connect());
    assertEquals(ModbusBase.ERRNO_ECONNREFUSED, master.getErrNo());
    assertTrue(master.strError(master.getErrNo()).contains("refused"));
    master.free();
    master.delete();
  }

  @Test
  void oneSlaveServesTwoClientsThroughSelectRead() throws Exception {
    Loopback loopback = new Loopback();
    ModbusTcpPi slave = loopback.slave;
    ModbusMapping mapping = slave.mappingNew(0, 0, 4, 0);
    UInt16Array.frompointer(mapping.getTabRegisters()).setitem(3, 99);
    // Closes the first client after its first answer; a closed socket still watched would fail.
    Future<Integer> served = Loopback.background(() -> {
      // Room for the ready sockets this test can have: the listening socket and two clients.
      IntArray ready = new IntArray(3);
      UInt8Array query = new UInt8Array(ModbusTcpPi.MODBUS_TCP_MAX_ADU_LENGTH);
      int firstClient = -1;
      int replies = 0;
      while (replies < 3) {
        // selectRead writes the readable sockets into ready and returns how many; the listening
        // socket is readable when a connection is waiting.
        int count = slave.selectRead(ready.cast());
        for (int i = 0; i < count; i++) {
          int socket = ready.getitem(i);
          if (socket == loopback.server) {
            int client = slave.tcpPiAccept(loopback.server);
            // Only the first accepted client is remembered; the second keeps its connection.
            firstClient = firstClient < 0 ? client : firstClient;
            continue;
          }
          // Points the context at this client so receive and reply use its socket.
          slave.setSocket(socket);
          int length = slave.receive(query.cast());
          // Only the closed first client is not read again, so any failure here ends the job with
          // -1.
          if (length == -1) {
            return -1;
          }
          slave.reply(query.cast(), length, mapping);
          replies++;
          if (socket == firstClient) {
            slave.close(socket);
          }
        }
      }
      // Closes the remaining client and then the listening socket, which makes the master's last
      // request below fail.
      slave.closeClients();
      slave.close();
      return replies;
    });
    ModbusTcpPi first = loopback.master();
    ModbusTcpPi second = loopback.master();
    UInt16Array read = new UInt16Array(1);
    assertEquals(1, first.readRegisters(3, 1, read.cast()));
    assertEquals(1, second.readRegisters(3, 1, read.cast()));
    // Trace: the first client gets reply 1 and is closed, the second gets reply 2, and this
    // request fails on the closed connection.
    assertEquals(-1, first.readRegisters(3, 1, read.cast()));
    // Cleared so that 99 can only come from this third reply.
    read.setitem(0, 0);
    assertEquals(1, second.readRegisters(3, 1, read.cast()));
    assertEquals(99, read.getitem(0));
    assertEquals(3, served.get(5, TimeUnit.SECONDS));
    assertEquals(-1, second.readRegisters(3, 1, read.cast()));
  }

  @Test
  void valueHelpersConvertBitsIntegersAndFloats() {
    ModbusBase helpers = new ModbusTcpPi();
    UInt8Array bits = new UInt8Array(8);
    // 0xA1 is 1010 0001, stored least significant bit first: bit 0 is 1, bit 1 is 0, bit 7 is 1;
    // getByteFromBits packs the eight back into 0xA1.
    helpers.setBitsFromByte(bits.cast(), 0, (short) 0xA1);
    assertEquals(1, bits.getitem(0));
    assertEquals(0, bits.getitem(1));
    assertEquals(1, bits.getitem(7));
    assertEquals(0xA1, helpers.getByteFromBits(bits.cast(), 0, 8));

    UInt8Array bytes = new UInt8Array(3);
    bytes.setitem(1, (short) 0xFF);
    bytes.setitem(2, (short) 0xFE);
    // Reads bytes 1 and 2, high byte first: 0xFF << 8 | 0xFE = 0xFFFE; byte 0 is not used.
    assertEquals(0xFFFE, helpers.getInt16FromInt8(bytes.cast(), 1));
    UInt16Array registers = new UInt16Array(2);
    registers.setitem(0, 0xFFFF);
    registers.setitem(1, 1);
    // Register 0 is the high word: 0xFFFF << 16 | 0x0001 = 0xFFFF0001, written as a long because
    // it exceeds Integer.MAX_VALUE.
    assertEquals(0xFFFF0001L, helpers.getInt32FromInt16(registers.cast(), 0));

    // The float takes both registers; getFloat must give back exactly -2.75.
    helpers.setFloat(-2.75f, registers.cast());
    assertEquals(-2.75f, helpers.getFloat(registers.cast()));
  }

  @Test
  void castAndFrompointerShareOneMemory() {
    UInt8Array bytes = new UInt8Array(2);
    // The view writes into the same native bytes that bytes owns.
    UInt8Array.frompointer(bytes.cast()).setitem(1, (short) 255);
    assertEquals(255, bytes.getitem(1));
    UInt16Array registers = new UInt16Array(2);
    UInt16Array.frompointer(registers.cast()).setitem(1, 65535);
    assertEquals(65535, registers.getitem(1));
    IntArray ints = new IntArray(2);
    IntArray view = IntArray.frompointer(ints.cast());
    view.setitem(1, -5);
    assertEquals(-5, ints.getitem(1));
    // Deleting a non-owning view leaves the memory in place, so ints still reads -5.
    view.delete();
    assertEquals(-5, ints.getitem(1));
  }
}
