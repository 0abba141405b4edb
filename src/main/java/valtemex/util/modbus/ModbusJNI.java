/*
 * Declares the static native entry points behind the wrapper classes and loads the library that
 * implements them. Each native object is identified by a long address: constructors such as
 * new_UInt8Array and new_ModbusRtu return one, delete_ methods take one, and instance operations
 * take the address, then the Java wrapper object, then the call's arguments. Methods ending in
 * _get supply constant values that ModbusBase reads once into static fields. Because every entry
 * here is static native, calling any of them first initializes this class, so the library is
 * loaded before the first native call runs.
 */
package valtemex.util.modbus;

public class ModbusJNI {
  /**
   * Each element type gets six entries: create with a size, delete by address, get and set one
   * element by index, and two address conversions. Nothing on the Java side checks an index
   * against the size.
   */
  public final static native long new_UInt8Array(int jarg1);
  public final static native void delete_UInt8Array(long jarg1);
  /**
   * Elements are carried in a wider Java type: a short holds 0–255 and an int holds 0–65535
   * without going negative.
   */
  public final static native short UInt8Array_getitem(long jarg1, UInt8Array jarg1_, int jarg2);
  public final static native void UInt8Array_setitem(long jarg1, UInt8Array jarg1_, int jarg2, short jarg3);
  /**
   * _cast takes an array's address plus its wrapper and returns a long, while _frompointer takes
   * only a long, so it can be called without a Java wrapper at hand.
   */
  public final static native long UInt8Array_cast(long jarg1, UInt8Array jarg1_);
  public final static native long UInt8Array_frompointer(long jarg1);
  public final static native long new_UInt16Array(int jarg1);
  public final static native void delete_UInt16Array(long jarg1);
  public final static native int UInt16Array_getitem(long jarg1, UInt16Array jarg1_, int jarg2);
  public final static native void UInt16Array_setitem(long jarg1, UInt16Array jarg1_, int jarg2, int jarg3);
  public final static native long UInt16Array_cast(long jarg1, UInt16Array jarg1_);
  public final static native long UInt16Array_frompointer(long jarg1);
  /**
   * IntArray elements travel as a plain Java int in both getitem and setitem.
   */
  public final static native long new_IntArray(int jarg1);
  public final static native void delete_IntArray(long jarg1);
  public final static native int IntArray_getitem(long jarg1, IntArray jarg1_, int jarg2);
  public final static native void IntArray_setitem(long jarg1, IntArray jarg1_, int jarg2, int jarg3);
  public final static native long IntArray_cast(long jarg1, IntArray jarg1_);
  public final static native long IntArray_frompointer(long jarg1);
  /**
   * Takes four int values followed by four long values and returns a long address.
   */
  public final static native long new_ModbusMapping(int jarg1, int jarg2, int jarg3, int jarg4, long jarg5, long jarg6, long jarg7, long jarg8);
  public final static native void delete_ModbusMapping(long jarg1);
  /**
   * The four count getters return int and the four table getters return long, matching the four
   * counts given to new_ModbusMapping and ModbusBase_mappingNew.
   */
  public final static native int ModbusMapping_getNbBits(long jarg1, ModbusMapping jarg1_);
  public final static native int ModbusMapping_getNbInputBits(long jarg1, ModbusMapping jarg1_);
  public final static native int ModbusMapping_getNbInputRegisters(long jarg1, ModbusMapping jarg1_);
  public final static native int ModbusMapping_getNbRegisters(long jarg1, ModbusMapping jarg1_);
  public final static native long ModbusMapping_getTabBits(long jarg1, ModbusMapping jarg1_);
  public final static native long ModbusMapping_getTabInputBits(long jarg1, ModbusMapping jarg1_);
  public final static native long ModbusMapping_getTabInputRegisters(long jarg1, ModbusMapping jarg1_);
  public final static native long ModbusMapping_getTabRegisters(long jarg1, ModbusMapping jarg1_);
  /**
   * There are nine function-code getters returning int; the nineteen error and exception getters
   * after them return long. Each is called once, when ModbusBase initializes its matching field.
   */
  public final static native int ModbusBase_MODBUS_FC_READ_COILS_get();
  public final static native int ModbusBase_MODBUS_FC_READ_DISCRETE_INPUTS_get();
  public final static native int ModbusBase_MODBUS_FC_READ_HOLDING_REGISTERS_get();
  public final static native int ModbusBase_MODBUS_FC_READ_INPUT_REGISTERS_get();
  public final static native int ModbusBase_MODBUS_FC_WRITE_SINGLE_COIL_get();
  public final static native int ModbusBase_MODBUS_FC_WRITE_SINGLE_REGISTER_get();
  public final static native int ModbusBase_MODBUS_FC_WRITE_MULTIPLE_COILS_get();
  public final static native int ModbusBase_MODBUS_FC_WRITE_MULTIPLE_REGISTERS_get();
  public final static native int ModbusBase_MODBUS_FC_WRITE_AND_READ_REGISTERS_get();
  public final static native long ModbusBase_ERRNO_EAGAIN_get();
  public final static native long ModbusBase_ERRNO_EPIPE_get();
  public final static native long ModbusBase_ERRNO_ECONNRESET_get();
  public final static native long ModbusBase_ERRNO_ETIMEDOUT_get();
  public final static native long ModbusBase_ERRNO_ECONNREFUSED_get();
  public final static native long ModbusBase_MODBUS_EXCEPTION_ILLEGAL_FUNCTION_get();
  public final static native long ModbusBase_MODBUS_EXCEPTION_ILLEGAL_DATA_ADDRESS_get();
  public final static native long ModbusBase_MODBUS_EXCEPTION_ILLEGAL_DATA_VALUE_get();
  public final static native long ModbusBase_MODBUS_EXCEPTION_SLAVE_OR_SERVER_FAILURE_get();
  public final static native long ModbusBase_MODBUS_EXCEPTION_ACKNOWLEDGE_get();
  public final static native long ModbusBase_MODBUS_EXCEPTION_SLAVE_OR_SERVER_BUSY_get();
  public final static native long ModbusBase_MODBUS_EXCEPTION_NEGATIVE_ACKNOWLEDGE_get();
  public final static native long ModbusBase_MODBUS_EXCEPTION_MEMORY_PARITY_get();
  public final static native long ModbusBase_MODBUS_EXCEPTION_NOT_DEFINED_get();
  public final static native long ModbusBase_MODBUS_EXCEPTION_GATEWAY_PATH_get();
  public final static native long ModbusBase_MODBUS_EXCEPTION_GATEWAY_TARGET_get();
  public final static native long ModbusBase_ERRNO_MODBUS_ENOBASE_get();
  public final static native long ModbusBase_ERRNO_EMBXGTAR_get();
  public final static native long ModbusBase_ERRNO_EMBBADDATA_get();
  /**
   * From here on, ModbusBase operations take the object's address, then its wrapper, then the
   * arguments. Buffer arguments are long addresses, and 0 is what a null wrapper becomes through
   * getCPtr.
   */
  public final static native void ModbusBase_free(long jarg1, ModbusBase jarg1_);
  public final static native void ModbusBase_setDebug(long jarg1, ModbusBase jarg1_, boolean jarg2);
  public final static native int ModbusBase_setSlave(long jarg1, ModbusBase jarg1_, int jarg2);
  public final static native void ModbusBase_setSocket(long jarg1, ModbusBase jarg1_, int jarg2);
  public final static native int ModbusBase_getSocket(long jarg1, ModbusBase jarg1_);
  public final static native void ModbusBase_setResponseTimeout(long jarg1, ModbusBase jarg1_, int jarg2);
  /**
   * After the object's address and wrapper come the buffer's address, an int index and a long bit
   * count; the result is a short.
   */
  public final static native short ModbusBase_getByteFromBits(long jarg1, ModbusBase jarg1_, long jarg2, int jarg3, long jarg4);
  public final static native void ModbusBase_setBitsFromByte(long jarg1, ModbusBase jarg1_, long jarg2, int jarg3, short jarg4);
  public final static native int ModbusBase_getInt16FromInt8(long jarg1, ModbusBase jarg1_, long jarg2, int jarg3);
  public final static native long ModbusBase_getInt32FromInt16(long jarg1, ModbusBase jarg1_, long jarg2, int jarg3);
  public final static native float ModbusBase_getFloat(long jarg1, ModbusBase jarg1_, long jarg2);
  public final static native void ModbusBase_setFloat(long jarg1, ModbusBase jarg1_, float jarg2, long jarg3);
  public final static native int ModbusBase_getHeaderLength(long jarg1, ModbusBase jarg1_);
  public final static native int ModbusBase_getErrNo(long jarg1, ModbusBase jarg1_);
  /**
   * The only entry that returns a Java String; the int argument is the number to describe.
   */
  public final static native String ModbusBase_strError(long jarg1, ModbusBase jarg1_, int jarg2);
  public final static native int ModbusBase_connect(long jarg1, ModbusBase jarg1_);
  public final static native void ModbusBase_close(long jarg1, ModbusBase jarg1_);
  public final static native int ModbusBase_readBits(long jarg1, ModbusBase jarg1_, int jarg2, int jarg3, long jarg4);
  public final static native int ModbusBase_readInputBits(long jarg1, ModbusBase jarg1_, int jarg2, int jarg3, long jarg4);
  public final static native int ModbusBase_readRegisters(long jarg1, ModbusBase jarg1_, int jarg2, int jarg3, long jarg4);
  public final static native int ModbusBase_readInputRegisters(long jarg1, ModbusBase jarg1_, int jarg2, int jarg3, long jarg4);
  public final static native int ModbusBase_writeBit(long jarg1, ModbusBase jarg1_, int jarg2, int jarg3);
  public final static native int ModbusBase_writeBits(long jarg1, ModbusBase jarg1_, int jarg2, int jarg3, long jarg4);
  public final static native int ModbusBase_writeRegister(long jarg1, ModbusBase jarg1_, int jarg2, int jarg3);
  public final static native int ModbusBase_writeRegisters(long jarg1, ModbusBase jarg1_, int jarg2, int jarg3, long jarg4);
  /**
   * After the address and wrapper: write address, write count, source buffer address, read
   * address, read count and destination buffer address, which is the order
   * ModbusBase.writeAndReadRegisters passes them.
   */
  public final static native int ModbusBase_writeAndReadRegisters(long jarg1, ModbusBase jarg1_, int jarg2, int jarg3, long jarg4, int jarg5, int jarg6, long jarg7);
  /**
   * Returns a raw address; ModbusBase turns 0 into null and wraps any other value without
   * ownership.
   */
  public final static native long ModbusBase_mappingNew(long jarg1, ModbusBase jarg1_, int jarg2, int jarg3, int jarg4, int jarg5);
  /**
   * Takes the mapping as both an address and its wrapper, the same pairing used for the object the
   * call is made on.
   */
  public final static native void ModbusBase_mappingFree(long jarg1, ModbusBase jarg1_, long jarg2, ModbusMapping jarg2_);
  public final static native int ModbusBase_receive(long jarg1, ModbusBase jarg1_, long jarg2);
  /**
   * The request is passed only as an address and length, but the mapping is passed as address plus
   * wrapper.
   */
  public final static native int ModbusBase_reply(long jarg1, ModbusBase jarg1_, long jarg2, int jarg3, long jarg4, ModbusMapping jarg4_);
  public final static native int ModbusBase_replyException(long jarg1, ModbusBase jarg1_, long jarg2, long jarg3);
  /**
   * ModbusRtu entries: three int constant getters, a no-argument constructor returning an address,
   * a destructor, and two operations that take the address and a ModbusRtu wrapper.
   */
  public final static native int ModbusRtu_MODBUS_RTU_MAX_ADU_LENGTH_get();
  public final static native int ModbusRtu_MODBUS_RTU_RS485_get();
  public final static native int ModbusRtu_MODBUS_RTU_RS232_get();
  public final static native long new_ModbusRtu();
  public final static native void delete_ModbusRtu(long jarg1);
  /**
   * After the wrapper come a String, an int, a Java char (a 16-bit value), and two more ints, in
   * that order; the result is an int status.
   */
  public final static native int ModbusRtu_newRtu(long jarg1, ModbusRtu jarg1_, String jarg2, int jarg3, char jarg4, int jarg5, int jarg6);
  public final static native int ModbusRtu_setSerialMode(long jarg1, ModbusRtu jarg1_, int jarg2);
  /**
   * ModbusTcpPi entries follow the same layout: a constant getter, a constructor, a destructor,
   * and operations taking the address and a ModbusTcpPi wrapper.
   */
  public final static native int ModbusTcpPi_MODBUS_TCP_MAX_ADU_LENGTH_get();
  public final static native long new_ModbusTcpPi();
  public final static native void delete_ModbusTcpPi(long jarg1);
  /**
   * Both text arguments are Java Strings, and the result is an int status.
   */
  public final static native int ModbusTcpPi_newTcpPi(long jarg1, ModbusTcpPi jarg1_, String jarg2, String jarg3);
  public final static native int ModbusTcpPi_tcpPiListen(long jarg1, ModbusTcpPi jarg1_, int jarg2);
  public final static native int ModbusTcpPi_tcpPiAccept(long jarg1, ModbusTcpPi jarg1_, int jarg2);
  /**
   * Takes one long beyond the address and wrapper and returns an int.
   */
  public final static native int ModbusTcpPi_selectRead(long jarg1, ModbusTcpPi jarg1_, long jarg2);
  /**
   * The two close variants are told apart by suffix: _0 takes no extra argument and _1 takes an
   * int.
   */
  public final static native void ModbusTcpPi_close__SWIG_0(long jarg1, ModbusTcpPi jarg1_);
  public final static native void ModbusTcpPi_close__SWIG_1(long jarg1, ModbusTcpPi jarg1_, int jarg2);
  public final static native void ModbusTcpPi_closeClients(long jarg1, ModbusTcpPi jarg1_);
  /**
   * Each upcast entry takes only one long address and returns another long.
   */
  public final static native long ModbusRtu_SWIGUpcast(long jarg1);
  public final static native long ModbusTcpPi_SWIGUpcast(long jarg1);

  static {
    // Runs once, when ModbusJNI initializes, which happens before any of the native methods above
    // can run. The name is mapped to the platform's file name, for example libjava-modbus.so on
    // Linux, and searched on java.library.path. If it is not found, UnsatisfiedLinkError
    // propagates and this class, along with ModbusBase's constants, cannot initialize.
    System.loadLibrary("java-modbus");
  }
}
