/*
 * Gives each test its own slave context listening on a port that was free a moment before, plus
 * masters already connected to that port. background runs slave-side work on a daemon thread and
 * returns a Future, so the test thread can wait for the result.
 */
package valtemex.util.modbus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * A slave context listening on a free loopback port, the masters that connect to it, and a
 * thread for the slave's side.
 */
public class Loopback {
  public final ModbusTcpPi slave = new ModbusTcpPi();
  public final String port = freePort();
  public final int server;

  public Loopback() {
    assertEquals(0, slave.newTcpPi("127.0.0.1", port));
    // A backlog of 2 leaves room for the two masters that one of the tests connects.
    server = slave.tcpPiListen(2);
    assertTrue(server >= 0);
  }

  public ModbusTcpPi master() {
    ModbusTcpPi master = new ModbusTcpPi();
    assertEquals(0, master.newTcpPi("127.0.0.1", port));
    assertEquals(0, master.connect());
    return master;
  }

  public static String freePort() {
    // Binding port 0 makes the OS pick an unused port. The socket is closed when the try block
    // ends, so the slave can bind that port afterwards.
    try (ServerSocket socket = new ServerSocket(0)) {
      return String.valueOf(socket.getLocalPort());
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
  }

  public static <T> Future<T> background(Callable<T> job) {
    FutureTask<T> task = new FutureTask<>(job);
    Thread thread = new Thread(task);
    // A daemon thread still blocked in receive does not keep the JVM alive after the tests finish.
    thread.setDaemon(true);
    thread.start();
    // The FutureTask is returned so that get rethrows a failed job's exception, assertion errors
    // included, on the test thread.
    return task;
  }
}
