/*
 * Before the tests run, socat links two pseudo-terminals under symlinks in a temporary directory,
 * and the tests use them as the two ends of a serial line. One test opens an RTU slave with id 3
 * on one end and a master for id 3 on the other. It writes and reads back holding registers and a
 * coil while a background thread answers exactly four requests. The other test checks that
 * libmodbus rejects an unknown parity and RS-485 mode on a pty.
 */
package valtemex.util.modbus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** RTU over a serial line, for which a socat pair of pseudo-terminals stands in. */
class ModbusRtuTest {
  static Process socat;
  static String slaveEnd;
  static String masterEnd;

  @BeforeAll
  static void wire() throws Exception {
    Path dir = Files.createTempDirectory("rtu");
    slaveEnd = dir.resolve("slave").toString();
    masterEnd = dir.resolve("master").toString();
    // raw,echo=0 passes bytes through unchanged and does not echo them, so neither end reads its
    // own frames back.
    socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + slaveEnd, "pty,raw,echo=0,link=" + masterEnd).inheritIO().start();
    // Polls up to 100 times at 50 ms, about five seconds, until socat has created both links.
    for (int i = 0; i < 100 && !(Files.exists(Path.of(slaveEnd)) && Files.exists(Path.of(masterEnd))); i++) {
      Thread.sleep(50);
    }
    assertTrue(Files.exists(Path.of(slaveEnd)) && Files.exists(Path.of(masterEnd)));
  }

  @AfterAll
  static void unplug() {
    socat.destroy();
  }

  static ModbusRtu open(String device, int slaveId) {
    ModbusRtu rtu = new ModbusRtu();
    // 115200 baud, no parity, 8 data bits, 1 stop bit; both ends use the same settings.
    assertEquals(0, rtu.newRtu(device, 115200, 'N', 8, 1));
    assertEquals(0, rtu.setSlave(slaveId));
    assertEquals(0, rtu.connect());
    return rtu;
  }

  @Test
  void masterWritesAndReadsBackOverRtu() throws Exception {
    ModbusRtu slave = open(slaveEnd, 3);
    // One argument per table: 4 coils, 0 discrete inputs, 4 holding registers, 0 input registers.
    ModbusMapping mapping = slave.mappingNew(4, 0, 4, 0);
    Future<Integer> replies = Loopback.background(() -> {
      UInt8Array query = new UInt8Array(ModbusRtu.MODBUS_RTU_MAX_ADU_LENGTH);
      int replied = 0;
      // Stops after four replies, one for each master request below. A receive result of 0 or less
      // is skipped without counting.
      while (replied < 4) {
        int length = slave.receive(query.cast());
        if (length > 0) {
          slave.reply(query.cast(), length, mapping);
          replied++;
        }
      }
      return replied;
    });
    ModbusRtu master = open(masterEnd, 3);
    // The RTU header is a single byte, the slave address.
    assertEquals(1, master.getHeaderLength());

    UInt16Array registers = new UInt16Array(2);
    // 40000 is above Short.MAX_VALUE, so reading it back checks that the register keeps its
    // unsigned value.
    registers.setitem(0, 40000);
    registers.setitem(1, 5);
    assertEquals(2, master.writeRegisters(2, 2, registers.cast()));
    UInt16Array read = new UInt16Array(2);
    assertEquals(2, master.readRegisters(2, 2, read.cast()));
    assertEquals(40000, read.getitem(0));
    assertEquals(5, read.getitem(1));

    // Sets coil 1 only. The mapping starts zeroed, so reading coils 0 and 1 yields 0 and 1.
    assertEquals(1, master.writeBit(1, 1));
    UInt8Array bits = new UInt8Array(2);
    assertEquals(2, master.readBits(0, 2, bits.cast()));
    assertEquals(0, bits.getitem(0));
    assertEquals(1, bits.getitem(1));

    // Fails unless the slave thread finished its four replies within five seconds.
    assertEquals(4, replies.get(5, TimeUnit.SECONDS));
    master.close();
    slave.close();
    slave.mappingFree(mapping);
  }

  @Test
  void libmodbusRefusesBadParityAndRs485OnPty() {
    ModbusRtu rtu = new ModbusRtu();
    // 'X' is not a parity libmodbus accepts, so the context is not created and -1 comes back.
    assertEquals(-1, rtu.newRtu(masterEnd, 115200, 'X', 8, 1));
    rtu = open(masterEnd, 1);
    assertEquals(-1, rtu.setSerialMode(ModbusRtu.MODBUS_RTU_RS485));
    assertEquals(0, rtu.setSerialMode(ModbusRtu.MODBUS_RTU_RS232));
    rtu.close();
  }
}
