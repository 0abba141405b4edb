/*
 * Holds a native Modbus mapping handle as a long and reaches it only through ModbusJNI static
 * calls. The public constructor passes four counts and four table pointers, and the getters read
 * them back. Table getters return non-owning wrappers, so those tables stay tied to this object's
 * handle. delete, called directly or from finalize, releases the handle at most once.
 */
package valtemex.util.modbus;

public class ModbusMapping {
  /**
   * Zero means no handle; delete sets it, and getCPtr reports it for a null object.
   */
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected ModbusMapping(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ModbusMapping obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * The pointer is zeroed under the lock, so a later call from code or finalize finds 0 and does
   * nothing. A handle that is not owned is only forgotten and is never passed to
   * delete_ModbusMapping.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ModbusJNI.delete_ModbusMapping(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public ModbusMapping(int nb_bits, int nb_input_bits, int nb_input_registers, int nb_registers, SWIGTYPE_p_unsigned_char tab_bits, SWIGTYPE_p_unsigned_char tab_input_bits, SWIGTYPE_p_unsigned_short tab_input_registers, SWIGTYPE_p_unsigned_short tab_registers) {
    // A null table argument becomes pointer 0 through getCPtr, and the new object owns the handle.
    this(ModbusJNI.new_ModbusMapping(nb_bits, nb_input_bits, nb_input_registers, nb_registers, SWIGTYPE_p_unsigned_char.getCPtr(tab_bits), SWIGTYPE_p_unsigned_char.getCPtr(tab_input_bits), SWIGTYPE_p_unsigned_short.getCPtr(tab_input_registers), SWIGTYPE_p_unsigned_short.getCPtr(tab_registers)), true);
  }

  public int getNbBits() {
    return ModbusJNI.ModbusMapping_getNbBits(swigCPtr, this);
  }

  public int getNbInputBits() {
    return ModbusJNI.ModbusMapping_getNbInputBits(swigCPtr, this);
  }

  public int getNbInputRegisters() {
    return ModbusJNI.ModbusMapping_getNbInputRegisters(swigCPtr, this);
  }

  public int getNbRegisters() {
    return ModbusJNI.ModbusMapping_getNbRegisters(swigCPtr, this);
  }

  public SWIGTYPE_p_unsigned_char getTabBits() {
    long cPtr = ModbusJNI.ModbusMapping_getTabBits(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_unsigned_char(cPtr, false);
  }

  public SWIGTYPE_p_unsigned_char getTabInputBits() {
    long cPtr = ModbusJNI.ModbusMapping_getTabInputBits(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_unsigned_char(cPtr, false);
  }

  public SWIGTYPE_p_unsigned_short getTabInputRegisters() {
    long cPtr = ModbusJNI.ModbusMapping_getTabInputRegisters(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_unsigned_short(cPtr, false);
  }

  public SWIGTYPE_p_unsigned_short getTabRegisters() {
    long cPtr = ModbusJNI.ModbusMapping_getTabRegisters(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_unsigned_short(cPtr, false);
  }

}
