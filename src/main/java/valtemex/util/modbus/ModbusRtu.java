/*
 * Wraps a native RTU handle on top of ModbusBase and keeps its own pointer next to the base's.
 * newRtu and setSerialMode forward to ModbusJNI and return its int result unchanged.
 */
package valtemex.util.modbus;

public class ModbusRtu extends ModbusBase {
  private transient long swigCPtr;

  protected ModbusRtu(long cPtr, boolean cMemoryOwn) {
    // The base gets the pointer returned by ModbusRtu_SWIGUpcast, while swigCPtr keeps the pointer
    // passed in for this class's calls.
    super(ModbusJNI.ModbusRtu_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ModbusRtu obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // The inherited flag is cleared before super.delete() runs, so that method sees false.
        swigCMemOwn = false;
        ModbusJNI.delete_ModbusRtu(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public ModbusRtu() {
    this(ModbusJNI.new_ModbusRtu(), true);
  }

  public int newRtu(String device, int baud, char parity, int data_bit, int stop_bit) {
    return ModbusJNI.ModbusRtu_newRtu(swigCPtr, this, device, baud, parity, data_bit, stop_bit);
  }

  public int setSerialMode(int mode) {
    return ModbusJNI.ModbusRtu_setSerialMode(swigCPtr, this, mode);
  }

  public final static int MODBUS_RTU_MAX_ADU_LENGTH = ModbusJNI.ModbusRtu_MODBUS_RTU_MAX_ADU_LENGTH_get();
  public final static int MODBUS_RTU_RS485 = ModbusJNI.ModbusRtu_MODBUS_RTU_RS485_get();
  public final static int MODBUS_RTU_RS232 = ModbusJNI.ModbusRtu_MODBUS_RTU_RS232_get();
}
