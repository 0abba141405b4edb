/*
 * Wraps a native object identified by a long address and exposes its operations as Java methods.
 * Apart from delete(), each public method passes the stored address, this object and its arguments
 * to a matching static native method in ModbusJNI, and all except mappingNew return the native
 * result unchanged. Pointer-typed arguments, whether raw buffer wrappers or ModbusMapping objects,
 * are reduced to addresses through their getCPtr helpers first, so a null argument reaches native
 * code as address 0. The ownership flag set by the constructor decides what delete() does, and
 * once delete() zeroes the address every later forwarded call passes 0.
 */
package valtemex.util.modbus;

public class ModbusBase {
    /**
     * Ownership flag consulted by delete(), which clears it before throwing; both fields are
     * transient, so Java serialization leaves them out.
     */
    protected transient boolean swigCMemOwn;
    /**
     * Address passed as the first argument of every forwarded call; only the constructor and
     * delete() assign it, and delete() only ever sets it to 0.
     */
    private transient long swigCPtr;

    /**
     * Stores the address and flag without any check; it is protected, so only subclasses and
     * classes in this package can create wrappers, and mappingNew relies on that package access.
     */
    protected ModbusBase(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    /**
     * Static so it accepts null: a null wrapper yields address 0 instead of a
     * NullPointerException.
     */
    protected static long getCPtr(ModbusBase obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    /**
     * Synchronized, so two threads cannot interleave its check and updates; no other method here
     * is synchronized. Trace for an owning wrapper with a nonzero address: the first call clears
     * ownership and throws UnsupportedOperationException before the zeroing step, so the address
     * stays set; a second call finds ownership false and sets the address to 0. A non-owning
     * wrapper, such as one from mappingNew, is zeroed on the first call.
     */
    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                // Clearing ownership before the throw is what lets a repeated call get past this
                // branch.
                swigCMemOwn = false;
                throw new UnsupportedOperationException("C++ destructor does not have public access");
            }
            // Reached only for a non-owning wrapper or on a repeat call; afterwards every
            // forwarded method sends address 0.
            swigCPtr = 0;
        }
    }

    /**
     * Passes the address but changes neither it nor the ownership flag, so the wrapper keeps the
     * same address afterward.
     */
    public void free() {
        ModbusJNI.ModbusBase_free(swigCPtr, this);
    }

    public void setDebug(boolean flag) {
        ModbusJNI.ModbusBase_setDebug(swigCPtr, this, flag);
    }

    /**
     * The native int status is returned as is; no Java-side check or exception turns a failure
     * into an error.
     */
    public int setSlave(int slave) {
        return ModbusJNI.ModbusBase_setSlave(swigCPtr, this, slave);
    }

    public void setSocket(int socket) {
        ModbusJNI.ModbusBase_setSocket(swigCPtr, this, socket);
    }

    public int getSocket() {
        return ModbusJNI.ModbusBase_getSocket(swigCPtr, this);
    }

    public void setResponseTimeout(int useconds) {
        ModbusJNI.ModbusBase_setResponseTimeout(swigCPtr, this, useconds);
    }

    /**
     * The result is a short and the bit count a long, the Java types ModbusBase_getByteFromBits
     * declares; only the buffer's address crosses, and no bounds are checked on the Java side.
     */
    public short getByteFromBits(SWIGTYPE_p_unsigned_char src, int index, long nbBits) {
        return ModbusJNI.ModbusBase_getByteFromBits(swigCPtr, this, SWIGTYPE_p_unsigned_char.getCPtr(src), index, nbBits);
    }

    public void setBitsFromByte(SWIGTYPE_p_unsigned_char dest, int index, short b) {
        ModbusJNI.ModbusBase_setBitsFromByte(swigCPtr, this, SWIGTYPE_p_unsigned_char.getCPtr(dest), index, b);
    }

    /**
     * Buffer arguments here and in the methods below are opaque wrappers; only their address is
     * passed, so the index is never checked against the buffer's size in Java.
     */
    public int getInt16FromInt8(SWIGTYPE_p_unsigned_char tabInt8, int index) {
        return ModbusJNI.ModbusBase_getInt16FromInt8(swigCPtr, this, SWIGTYPE_p_unsigned_char.getCPtr(tabInt8), index);
    }

    /**
     * Returns a long, matching ModbusBase_getInt32FromInt16, so the full 32-bit value is not
     * confined to the int range.
     */
    public long getInt32FromInt16(SWIGTYPE_p_unsigned_short tabInt16, int index) {
        return ModbusJNI.ModbusBase_getInt32FromInt16(swigCPtr, this, SWIGTYPE_p_unsigned_short.getCPtr(tabInt16), index);
    }

    /**
     * Shares its name with the Floater method but takes a raw pointer wrapper rather than
     * UInt16Array; ModbusBase does not declare that it implements Floater.
     */
    public float getFloat(SWIGTYPE_p_unsigned_short src) {
        return ModbusJNI.ModbusBase_getFloat(swigCPtr, this, SWIGTYPE_p_unsigned_short.getCPtr(src));
    }

    public void setFloat(float f, SWIGTYPE_p_unsigned_short dest) {
        ModbusJNI.ModbusBase_setFloat(swigCPtr, this, f, SWIGTYPE_p_unsigned_short.getCPtr(dest));
    }

    public int getHeaderLength() {
        return ModbusJNI.ModbusBase_getHeaderLength(swigCPtr, this);
    }

    /**
     * Returns an int, and strError takes an int, so this result can be passed straight to
     * strError.
     */
    public int getErrNo() {
        return ModbusJNI.ModbusBase_getErrNo(swigCPtr, this);
    }

    /**
     * The only forwarded method that returns a String; the text is built on the native side.
     */
    public String strError(int number) {
        return ModbusJNI.ModbusBase_strError(swigCPtr, this, number);
    }

    public int connect() {
        return ModbusJNI.ModbusBase_connect(swigCPtr, this);
    }

    public void close() {
        ModbusJNI.ModbusBase_close(swigCPtr, this);
    }

    /**
     * The destination buffer is passed only by address, so its capacity is not compared with the
     * bit count in Java; the int result comes back unchanged for the caller to check.
     */
    public int readBits(int addr, int nbBits, SWIGTYPE_p_unsigned_char returnDest) {
        return ModbusJNI.ModbusBase_readBits(swigCPtr, this, addr, nbBits, SWIGTYPE_p_unsigned_char.getCPtr(returnDest));
    }

    public int readInputBits(int addr, int nbBits, SWIGTYPE_p_unsigned_char returnDest) {
        return ModbusJNI.ModbusBase_readInputBits(swigCPtr, this, addr, nbBits, SWIGTYPE_p_unsigned_char.getCPtr(returnDest));
    }

    public int readRegisters(int addr, int nb, SWIGTYPE_p_unsigned_short returnDest) {
        return ModbusJNI.ModbusBase_readRegisters(swigCPtr, this, addr, nb, SWIGTYPE_p_unsigned_short.getCPtr(returnDest));
    }

    public int readInputRegisters(int addr, int nb, SWIGTYPE_p_unsigned_short returnDest) {
        return ModbusJNI.ModbusBase_readInputRegisters(swigCPtr, this, addr, nb, SWIGTYPE_p_unsigned_short.getCPtr(returnDest));
    }

    public int writeBit(int coilAddr, int status) {
        return ModbusJNI.ModbusBase_writeBit(swigCPtr, this, coilAddr, status);
    }

    public int writeBits(int addr, int nb, SWIGTYPE_p_unsigned_char src) {
        return ModbusJNI.ModbusBase_writeBits(swigCPtr, this, addr, nb, SWIGTYPE_p_unsigned_char.getCPtr(src));
    }

    public int writeRegister(int regAddr, int value) {
        return ModbusJNI.ModbusBase_writeRegister(swigCPtr, this, regAddr, value);
    }

    public int writeRegisters(int addr, int nb, SWIGTYPE_p_unsigned_short src) {
        return ModbusJNI.ModbusBase_writeRegisters(swigCPtr, this, addr, nb, SWIGTYPE_p_unsigned_short.getCPtr(src));
    }

    /**
     * Both buffers are passed by address, and the write and read ranges are independent arguments;
     * a null for either buffer becomes address 0.
     */
    public int writeAndReadRegisters(int writeAddr, int writeNb, SWIGTYPE_p_unsigned_short src, int readAddr, int readNb, SWIGTYPE_p_unsigned_short dest) {
        return ModbusJNI.ModbusBase_writeAndReadRegisters(swigCPtr, this, writeAddr, writeNb, SWIGTYPE_p_unsigned_short.getCPtr(src), readAddr,
                readNb, SWIGTYPE_p_unsigned_short.getCPtr(dest));
    }

    /**
     * A 0 address from native code becomes null, so callers must null-check. A nonzero address is
     * wrapped with ownership false, so delete() on the result never throws and only zeroes the
     * Java-side address.
     */
    public ModbusMapping mappingNew(int nbCoilStatus, int nbInputStatus, int nbHoldingRegisters, int nbInputRegisters) {
        long cPtr = ModbusJNI.ModbusBase_mappingNew(swigCPtr, this, nbCoilStatus, nbInputStatus, nbHoldingRegisters, nbInputRegisters);
        return (cPtr == 0) ? null : new ModbusMapping(cPtr, false);
    }

    /**
     * Sends both the mapping's address and the mapping object; a null mapping sends address 0, and
     * the mapping's own stored address is not changed by this call.
     */
    public void mappingFree(ModbusMapping mbMapping) {
        ModbusJNI.ModbusBase_mappingFree(swigCPtr, this, ModbusMapping.getCPtr(mbMapping), mbMapping);
    }

    /**
     * The request buffer is passed by address; the int result is returned unchanged.
     */
    public int receive(SWIGTYPE_p_unsigned_char returnRequest) {
        return ModbusJNI.ModbusBase_receive(swigCPtr, this, SWIGTYPE_p_unsigned_char.getCPtr(returnRequest));
    }

    /**
     * The request is passed only by address together with its length, while the mapping is passed
     * as address plus object, like mappingFree.
     */
    public int reply(SWIGTYPE_p_unsigned_char request, int requestLength, ModbusMapping mbMapping) {
        return ModbusJNI.ModbusBase_reply(swigCPtr, this, SWIGTYPE_p_unsigned_char.getCPtr(request), requestLength, ModbusMapping.getCPtr(mbMapping),
                mbMapping);
    }

    /**
     * Takes the exception code as a long, the same type as the MODBUS_EXCEPTION_ constants below.
     */
    public int replyException(SWIGTYPE_p_unsigned_char request, long exceptionCode) {
        return ModbusJNI.ModbusBase_replyException(swigCPtr, this, SWIGTYPE_p_unsigned_char.getCPtr(request), exceptionCode);
    }

    /**
     * Function codes are ints, while the error numbers and exception codes that follow are longs,
     * matching their ModbusJNI getters. Every constant is a static final filled by a native call
     * while ModbusBase initializes. That first call initializes ModbusJNI, whose static block
     * loads the native library beforehand; if the load fails, ModbusBase cannot initialize either.
     */
    public final static int MODBUS_FC_READ_COILS = ModbusJNI.ModbusBase_MODBUS_FC_READ_COILS_get();
    public final static int MODBUS_FC_READ_DISCRETE_INPUTS = ModbusJNI.ModbusBase_MODBUS_FC_READ_DISCRETE_INPUTS_get();
    public final static int MODBUS_FC_READ_HOLDING_REGISTERS = ModbusJNI.ModbusBase_MODBUS_FC_READ_HOLDING_REGISTERS_get();
    public final static int MODBUS_FC_READ_INPUT_REGISTERS = ModbusJNI.ModbusBase_MODBUS_FC_READ_INPUT_REGISTERS_get();
    public final static int MODBUS_FC_WRITE_SINGLE_COIL = ModbusJNI.ModbusBase_MODBUS_FC_WRITE_SINGLE_COIL_get();
    public final static int MODBUS_FC_WRITE_SINGLE_REGISTER = ModbusJNI.ModbusBase_MODBUS_FC_WRITE_SINGLE_REGISTER_get();
    public final static int MODBUS_FC_WRITE_MULTIPLE_COILS = ModbusJNI.ModbusBase_MODBUS_FC_WRITE_MULTIPLE_COILS_get();
    public final static int MODBUS_FC_WRITE_MULTIPLE_REGISTERS = ModbusJNI.ModbusBase_MODBUS_FC_WRITE_MULTIPLE_REGISTERS_get();
    public final static int MODBUS_FC_WRITE_AND_READ_REGISTERS = ModbusJNI.ModbusBase_MODBUS_FC_WRITE_AND_READ_REGISTERS_get();
    /**
     * getErrNo returns an int, so comparing its result with these long constants widens the int
     * first.
     */
    public final static long ERRNO_EAGAIN = ModbusJNI.ModbusBase_ERRNO_EAGAIN_get();
    public final static long ERRNO_EPIPE = ModbusJNI.ModbusBase_ERRNO_EPIPE_get();
    public final static long ERRNO_ECONNRESET = ModbusJNI.ModbusBase_ERRNO_ECONNRESET_get();
    public final static long ERRNO_ETIMEDOUT = ModbusJNI.ModbusBase_ERRNO_ETIMEDOUT_get();
    public final static long ERRNO_ECONNREFUSED = ModbusJNI.ModbusBase_ERRNO_ECONNREFUSED_get();
    public final static long MODBUS_EXCEPTION_ILLEGAL_FUNCTION = ModbusJNI.ModbusBase_MODBUS_EXCEPTION_ILLEGAL_FUNCTION_get();
    public final static long MODBUS_EXCEPTION_ILLEGAL_DATA_ADDRESS = ModbusJNI.ModbusBase_MODBUS_EXCEPTION_ILLEGAL_DATA_ADDRESS_get();
    public final static long MODBUS_EXCEPTION_ILLEGAL_DATA_VALUE = ModbusJNI.ModbusBase_MODBUS_EXCEPTION_ILLEGAL_DATA_VALUE_get();
    public final static long MODBUS_EXCEPTION_SLAVE_OR_SERVER_FAILURE = ModbusJNI.ModbusBase_MODBUS_EXCEPTION_SLAVE_OR_SERVER_FAILURE_get();
    public final static long MODBUS_EXCEPTION_ACKNOWLEDGE = ModbusJNI.ModbusBase_MODBUS_EXCEPTION_ACKNOWLEDGE_get();
    public final static long MODBUS_EXCEPTION_SLAVE_OR_SERVER_BUSY = ModbusJNI.ModbusBase_MODBUS_EXCEPTION_SLAVE_OR_SERVER_BUSY_get();
    public final static long MODBUS_EXCEPTION_NEGATIVE_ACKNOWLEDGE = ModbusJNI.ModbusBase_MODBUS_EXCEPTION_NEGATIVE_ACKNOWLEDGE_get();
    public final static long MODBUS_EXCEPTION_MEMORY_PARITY = ModbusJNI.ModbusBase_MODBUS_EXCEPTION_MEMORY_PARITY_get();
    public final static long MODBUS_EXCEPTION_NOT_DEFINED = ModbusJNI.ModbusBase_MODBUS_EXCEPTION_NOT_DEFINED_get();
    public final static long MODBUS_EXCEPTION_GATEWAY_PATH = ModbusJNI.ModbusBase_MODBUS_EXCEPTION_GATEWAY_PATH_get();
    public final static long MODBUS_EXCEPTION_GATEWAY_TARGET = ModbusJNI.ModbusBase_MODBUS_EXCEPTION_GATEWAY_TARGET_get();
    public final static long ERRNO_MODBUS_ENOBASE = ModbusJNI.ModbusBase_ERRNO_MODBUS_ENOBASE_get();
    public final static long ERRNO_EMBXGTAR = ModbusJNI.ModbusBase_ERRNO_EMBXGTAR_get();
    public final static long ERRNO_EMBBADDATA = ModbusJNI.ModbusBase_ERRNO_EMBBADDATA_get();
}
