/*
 * Wraps a native TCP handle on top of ModbusBase. Its listen, accept, select and close methods
 * pass int arguments and results straight through ModbusJNI.
 */
package valtemex.util.modbus;

public class ModbusTcpPi extends ModbusBase {
  private transient long swigCPtr;

  protected ModbusTcpPi(long cPtr, boolean cMemoryOwn) {
    super(ModbusJNI.ModbusTcpPi_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ModbusTcpPi obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Releases this class's pointer first, then calls super.delete(). By then the ownership flag is
   * already false.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ModbusJNI.delete_ModbusTcpPi(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public ModbusTcpPi() {
    this(ModbusJNI.new_ModbusTcpPi(), true);
  }

  public int newTcpPi(String node, String service) {
    return ModbusJNI.ModbusTcpPi_newTcpPi(swigCPtr, this, node, service);
  }

  public int tcpPiListen(int nb_connection) {
    return ModbusJNI.ModbusTcpPi_tcpPiListen(swigCPtr, this, nb_connection);
  }

  public int tcpPiAccept(int s) {
    return ModbusJNI.ModbusTcpPi_tcpPiAccept(swigCPtr, this, s);
  }

  /**
   * A null refset is passed on as pointer 0.
   */
  public int selectRead(SWIGTYPE_p_int refset) {
    return ModbusJNI.ModbusTcpPi_selectRead(swigCPtr, this, SWIGTYPE_p_int.getCPtr(refset));
  }

  public void close() {
    ModbusJNI.ModbusTcpPi_close__SWIG_0(swigCPtr, this);
  }

  public void close(int socket) {
    ModbusJNI.ModbusTcpPi_close__SWIG_1(swigCPtr, this, socket);
  }

  public void closeClients() {
    ModbusJNI.ModbusTcpPi_closeClients(swigCPtr, this);
  }

  /**
   * Read from ModbusJNI once, when the class initializes.
   */
  public final static int MODBUS_TCP_MAX_ADU_LENGTH = ModbusJNI.ModbusTcpPi_MODBUS_TCP_MAX_ADU_LENGTH_get();
}
