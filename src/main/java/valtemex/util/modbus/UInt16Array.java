/*
 * Owns or borrows a native array whose items are read and written one at a time through ModbusJNI
 * as Java int values. cast exposes the array as a pointer for ModbusMapping, and frompointer wraps
 * such a pointer again.
 */
package valtemex.util.modbus;

public class UInt16Array {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected UInt16Array(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(UInt16Array obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ModbusJNI.delete_UInt16Array(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public UInt16Array(int nelements) {
    this(ModbusJNI.new_UInt16Array(nelements), true);
  }

  public int getitem(int index) {
    return ModbusJNI.UInt16Array_getitem(swigCPtr, this, index);
  }

  public void setitem(int index, int value) {
    ModbusJNI.UInt16Array_setitem(swigCPtr, this, index, value);
  }

  public SWIGTYPE_p_unsigned_short cast() {
    long cPtr = ModbusJNI.UInt16Array_cast(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_unsigned_short(cPtr, false);
  }

  /**
   * The result does not own the array, so calling delete on it only forgets the pointer and never
   * frees the memory behind t. A 0 pointer from ModbusJNI gives null.
   */
  public static UInt16Array frompointer(SWIGTYPE_p_unsigned_short t) {
    long cPtr = ModbusJNI.UInt16Array_frompointer(SWIGTYPE_p_unsigned_short.getCPtr(t));
    return (cPtr == 0) ? null : new UInt16Array(cPtr, false);
  }

}
