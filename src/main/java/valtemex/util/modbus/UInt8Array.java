/*
 * Owns or borrows a native array whose items are read and written one at a time through ModbusJNI
 * as Java short values. cast exposes the array as a pointer for ModbusMapping, and frompointer
 * wraps such a pointer again.
 */
package valtemex.util.modbus;

public class UInt8Array {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected UInt8Array(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(UInt8Array obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ModbusJNI.delete_UInt8Array(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public UInt8Array(int nelements) {
    this(ModbusJNI.new_UInt8Array(nelements), true);
  }

  public short getitem(int index) {
    return ModbusJNI.UInt8Array_getitem(swigCPtr, this, index);
  }

  public void setitem(int index, short value) {
    ModbusJNI.UInt8Array_setitem(swigCPtr, this, index, value);
  }

  public SWIGTYPE_p_unsigned_char cast() {
    long cPtr = ModbusJNI.UInt8Array_cast(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_unsigned_char(cPtr, false);
  }

  /**
   * The result does not own the array, so calling delete on it only forgets the pointer and never
   * frees the memory behind t. A 0 pointer from ModbusJNI gives null.
   */
  public static UInt8Array frompointer(SWIGTYPE_p_unsigned_char t) {
    long cPtr = ModbusJNI.UInt8Array_frompointer(SWIGTYPE_p_unsigned_char.getCPtr(t));
    return (cPtr == 0) ? null : new UInt8Array(cPtr, false);
  }

}
