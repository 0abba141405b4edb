// C++ classes of the native java-modbus library, each call done by Debian's libmodbus. Modbus.i
// wraps them for Java; the committed classes in valtemex.util.modbus are that wrapper.
#ifndef MODBUS_JAVA_H
#define MODBUS_JAVA_H

#include <cerrno>
#include <set>
#include <modbus.h>

// The four tables of a Modbus slave, around a libmodbus modbus_mapping_t.
class ModbusMapping {
public:
  // Wraps tables that the caller owns; deleting the mapping frees none of them.
  ModbusMapping(int nb_bits, int nb_input_bits, int nb_input_registers, int nb_registers, uint8_t *tab_bits,
                uint8_t *tab_input_bits, uint16_t *tab_input_registers, uint16_t *tab_registers);
  ~ModbusMapping();
  int getNbBits();
  int getNbInputBits();
  int getNbInputRegisters();
  int getNbRegisters();
  uint8_t *getTabBits();
  uint8_t *getTabInputBits();
  uint16_t *getTabInputRegisters();
  uint16_t *getTabRegisters();

private:
  friend class ModbusBase;
  explicit ModbusMapping(modbus_mapping_t *mapping);
  modbus_mapping_t *mapping;
};

// A libmodbus context; ModbusRtu and ModbusTcpPi create it. Calls return what libmodbus returns.
class ModbusBase {
public:
  // Java names these MODBUS_FC_..., MODBUS_EXCEPTION_... (see Modbus.i): the libmodbus macros
  // hold those names.
  static const int FC_READ_COILS = MODBUS_FC_READ_COILS;
  static const int FC_READ_DISCRETE_INPUTS = MODBUS_FC_READ_DISCRETE_INPUTS;
  static const int FC_READ_HOLDING_REGISTERS = MODBUS_FC_READ_HOLDING_REGISTERS;
  static const int FC_READ_INPUT_REGISTERS = MODBUS_FC_READ_INPUT_REGISTERS;
  static const int FC_WRITE_SINGLE_COIL = MODBUS_FC_WRITE_SINGLE_COIL;
  static const int FC_WRITE_SINGLE_REGISTER = MODBUS_FC_WRITE_SINGLE_REGISTER;
  static const int FC_WRITE_MULTIPLE_COILS = MODBUS_FC_WRITE_MULTIPLE_COILS;
  static const int FC_WRITE_MULTIPLE_REGISTERS = MODBUS_FC_WRITE_MULTIPLE_REGISTERS;
  static const int FC_WRITE_AND_READ_REGISTERS = MODBUS_FC_WRITE_AND_READ_REGISTERS;
  static const unsigned int ERRNO_EAGAIN = EAGAIN;
  static const unsigned int ERRNO_EPIPE = EPIPE;
  static const unsigned int ERRNO_ECONNRESET = ECONNRESET;
  static const unsigned int ERRNO_ETIMEDOUT = ETIMEDOUT;
  static const unsigned int ERRNO_ECONNREFUSED = ECONNREFUSED;
  static const unsigned int EXCEPTION_ILLEGAL_FUNCTION = MODBUS_EXCEPTION_ILLEGAL_FUNCTION;
  static const unsigned int EXCEPTION_ILLEGAL_DATA_ADDRESS = MODBUS_EXCEPTION_ILLEGAL_DATA_ADDRESS;
  static const unsigned int EXCEPTION_ILLEGAL_DATA_VALUE = MODBUS_EXCEPTION_ILLEGAL_DATA_VALUE;
  static const unsigned int EXCEPTION_SLAVE_OR_SERVER_FAILURE = MODBUS_EXCEPTION_SLAVE_OR_SERVER_FAILURE;
  static const unsigned int EXCEPTION_ACKNOWLEDGE = MODBUS_EXCEPTION_ACKNOWLEDGE;
  static const unsigned int EXCEPTION_SLAVE_OR_SERVER_BUSY = MODBUS_EXCEPTION_SLAVE_OR_SERVER_BUSY;
  static const unsigned int EXCEPTION_NEGATIVE_ACKNOWLEDGE = MODBUS_EXCEPTION_NEGATIVE_ACKNOWLEDGE;
  static const unsigned int EXCEPTION_MEMORY_PARITY = MODBUS_EXCEPTION_MEMORY_PARITY;
  static const unsigned int EXCEPTION_NOT_DEFINED = MODBUS_EXCEPTION_NOT_DEFINED;
  static const unsigned int EXCEPTION_GATEWAY_PATH = MODBUS_EXCEPTION_GATEWAY_PATH;
  static const unsigned int EXCEPTION_GATEWAY_TARGET = MODBUS_EXCEPTION_GATEWAY_TARGET;
  static const unsigned int ERRNO_MODBUS_ENOBASE = MODBUS_ENOBASE;
  static const unsigned int ERRNO_EMBXGTAR = EMBXGTAR;
  static const unsigned int ERRNO_EMBBADDATA = EMBBADDATA;

  // Frees the context; the destructor then has nothing left to free.
  void free();
  void setDebug(bool flag);
  int setSlave(int slave);
  void setSocket(int socket);
  int getSocket();
  void setResponseTimeout(int useconds);
  uint8_t getByteFromBits(const uint8_t *src, int index, unsigned int nbBits);
  void setBitsFromByte(uint8_t *dest, int index, const uint8_t value);
  uint16_t getInt16FromInt8(const uint8_t *tabInt8, int index);
  uint32_t getInt32FromInt16(const uint16_t *tabInt16, int index);
  float getFloat(const uint16_t *src);
  void setFloat(float f, uint16_t *dest);
  int getHeaderLength();
  int getErrNo();
  const char *strError(int number);
  int connect();
  void close();
  int readBits(int addr, int nbBits, uint8_t *returnDest);
  int readInputBits(int addr, int nbBits, uint8_t *returnDest);
  int readRegisters(int addr, int nb, uint16_t *returnDest);
  int readInputRegisters(int addr, int nb, uint16_t *returnDest);
  int writeBit(int coilAddr, int status);
  int writeBits(int addr, int nb, const uint8_t *src);
  int writeRegister(int regAddr, int value);
  int writeRegisters(int addr, int nb, const uint16_t *src);
  int writeAndReadRegisters(int writeAddr, int writeNb, const uint16_t *src, int readAddr, int readNb, uint16_t *dest);
  // A mapping of modbus_mapping_new's own tables, released by mappingFree alone.
  ModbusMapping *mappingNew(int nbCoilStatus, int nbInputStatus, int nbHoldingRegisters, int nbInputRegisters);
  void mappingFree(ModbusMapping *mbMapping);
  int receive(uint8_t *returnRequest);
  int reply(const uint8_t *request, int requestLength, ModbusMapping *mbMapping);
  int replyException(const uint8_t *request, unsigned int exceptionCode);

protected:
  ModbusBase();
  ~ModbusBase();
  modbus_t *ctx;
};

class ModbusRtu : public ModbusBase {
public:
  static const int RTU_MAX_ADU_LENGTH = MODBUS_RTU_MAX_ADU_LENGTH;
  static const int RTU_RS485 = MODBUS_RTU_RS485;
  static const int RTU_RS232 = MODBUS_RTU_RS232;

  // 0, or -1 where libmodbus refuses the settings.
  int newRtu(const char *device, int baud, char parity, int data_bit, int stop_bit);
  int setSerialMode(int mode);
};

// Modbus TCP, IPv4 and IPv6; as a slave it listens and serves the clients that it accepts.
class ModbusTcpPi : public ModbusBase {
public:
  static const int TCP_MAX_ADU_LENGTH = MODBUS_TCP_MAX_ADU_LENGTH;

  ModbusTcpPi();
  // 0, or -1 where libmodbus refuses node or service.
  int newTcpPi(const char *node, const char *service);
  // The listening socket.
  int tcpPiListen(int nb_connection);
  // Accepts one client on listening socket s and makes it the context's socket.
  int tcpPiAccept(int s);
  // Waits until the listening socket or a client can be read, writes those sockets into refset and
  // returns how many, or -1.
  int selectRead(int *refset);
  // Closes the context's connection and the listening socket.
  void close();
  // Closes one accepted client and stops watching it.
  void close(int socket);
  void closeClients();

private:
  int listenSocket;
  std::set<int> clients;
};

#endif
