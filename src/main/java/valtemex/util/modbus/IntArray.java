/*
 * Wraps a native int block by its address: the public constructor allocates one that this wrapper
 * owns, while frompointer wraps an existing block without owning it. Each item access passes the
 * stored address to ModbusJNI. delete frees only owned memory and then zeroes the address, so
 * later calls do nothing.
 */
package valtemex.util.modbus;

/**
 * A native int array, for example the sockets that ModbusTcpPi.selectRead writes.
 */
public class IntArray {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected IntArray(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(IntArray obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // The flag is cleared before the native free, so the block is freed at most once.
        swigCMemOwn = false;
        ModbusJNI.delete_IntArray(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public IntArray(int nelements) {
    this(ModbusJNI.new_IntArray(nelements), true);
  }

  public int getitem(int index) {
    return ModbusJNI.IntArray_getitem(swigCPtr, this, index);
  }

  public void setitem(int index, int value) {
    ModbusJNI.IntArray_setitem(swigCPtr, this, index, value);
  }

  public SWIGTYPE_p_int cast() {
    long cPtr = ModbusJNI.IntArray_cast(swigCPtr, this);
    // A zero address comes back as null, and the returned pointer never owns the memory.
    return (cPtr == 0) ? null : new SWIGTYPE_p_int(cPtr, false);
  }

  public static IntArray frompointer(SWIGTYPE_p_int t) {
    long cPtr = ModbusJNI.IntArray_frompointer(SWIGTYPE_p_int.getCPtr(t));
    return (cPtr == 0) ? null : new IntArray(cPtr, false);
  }

}
