#include "ModbusJava.h"

#include <poll.h>
#include <unistd.h>
#include <vector>

ModbusMapping::ModbusMapping(int nb_bits, int nb_input_bits, int nb_input_registers, int nb_registers, uint8_t *tab_bits,
                             uint8_t *tab_input_bits, uint16_t *tab_input_registers, uint16_t *tab_registers)
    : mapping(new modbus_mapping_t()) {
  mapping->nb_bits = nb_bits;
  mapping->nb_input_bits = nb_input_bits;
  mapping->nb_input_registers = nb_input_registers;
  mapping->nb_registers = nb_registers;
  mapping->tab_bits = tab_bits;
  mapping->tab_input_bits = tab_input_bits;
  mapping->tab_input_registers = tab_input_registers;
  mapping->tab_registers = tab_registers;
}

ModbusMapping::ModbusMapping(modbus_mapping_t *mapping) : mapping(mapping) {}

ModbusMapping::~ModbusMapping() { delete mapping; }

int ModbusMapping::getNbBits() { return mapping->nb_bits; }
int ModbusMapping::getNbInputBits() { return mapping->nb_input_bits; }
int ModbusMapping::getNbInputRegisters() { return mapping->nb_input_registers; }
int ModbusMapping::getNbRegisters() { return mapping->nb_registers; }
uint8_t *ModbusMapping::getTabBits() { return mapping->tab_bits; }
uint8_t *ModbusMapping::getTabInputBits() { return mapping->tab_input_bits; }
uint16_t *ModbusMapping::getTabInputRegisters() { return mapping->tab_input_registers; }
uint16_t *ModbusMapping::getTabRegisters() { return mapping->tab_registers; }

ModbusBase::ModbusBase() : ctx(nullptr) {}

ModbusBase::~ModbusBase() { free(); }

void ModbusBase::free() {
  modbus_free(ctx);
  ctx = nullptr;
}

void ModbusBase::setDebug(bool flag) { modbus_set_debug(ctx, flag); }
int ModbusBase::setSlave(int slave) { return modbus_set_slave(ctx, slave); }
void ModbusBase::setSocket(int socket) { modbus_set_socket(ctx, socket); }
int ModbusBase::getSocket() { return modbus_get_socket(ctx); }

void ModbusBase::setResponseTimeout(int useconds) {
  modbus_set_response_timeout(ctx, useconds / 1000000, useconds % 1000000);
}

uint8_t ModbusBase::getByteFromBits(const uint8_t *src, int index, unsigned int nbBits) {
  return modbus_get_byte_from_bits(src, index, nbBits);
}

void ModbusBase::setBitsFromByte(uint8_t *dest, int index, const uint8_t value) {
  modbus_set_bits_from_byte(dest, index, value);
}

uint16_t ModbusBase::getInt16FromInt8(const uint8_t *tabInt8, int index) {
  return MODBUS_GET_INT16_FROM_INT8(tabInt8, index);
}

uint32_t ModbusBase::getInt32FromInt16(const uint16_t *tabInt16, int index) {
  return MODBUS_GET_INT32_FROM_INT16(tabInt16, index);
}

float ModbusBase::getFloat(const uint16_t *src) { return modbus_get_float(src); }
void ModbusBase::setFloat(float f, uint16_t *dest) { modbus_set_float(f, dest); }
int ModbusBase::getHeaderLength() { return modbus_get_header_length(ctx); }
int ModbusBase::getErrNo() { return errno; }
const char *ModbusBase::strError(int number) { return modbus_strerror(number); }
int ModbusBase::connect() { return modbus_connect(ctx); }
void ModbusBase::close() { modbus_close(ctx); }

int ModbusBase::readBits(int addr, int nbBits, uint8_t *returnDest) {
  return modbus_read_bits(ctx, addr, nbBits, returnDest);
}

int ModbusBase::readInputBits(int addr, int nbBits, uint8_t *returnDest) {
  return modbus_read_input_bits(ctx, addr, nbBits, returnDest);
}

int ModbusBase::readRegisters(int addr, int nb, uint16_t *returnDest) {
  return modbus_read_registers(ctx, addr, nb, returnDest);
}

int ModbusBase::readInputRegisters(int addr, int nb, uint16_t *returnDest) {
  return modbus_read_input_registers(ctx, addr, nb, returnDest);
}

int ModbusBase::writeBit(int coilAddr, int status) { return modbus_write_bit(ctx, coilAddr, status); }

int ModbusBase::writeBits(int addr, int nb, const uint8_t *src) { return modbus_write_bits(ctx, addr, nb, src); }

int ModbusBase::writeRegister(int regAddr, int value) { return modbus_write_register(ctx, regAddr, value); }

int ModbusBase::writeRegisters(int addr, int nb, const uint16_t *src) {
  return modbus_write_registers(ctx, addr, nb, src);
}

int ModbusBase::writeAndReadRegisters(int writeAddr, int writeNb, const uint16_t *src, int readAddr, int readNb,
                                      uint16_t *dest) {
  return modbus_write_and_read_registers(ctx, writeAddr, writeNb, src, readAddr, readNb, dest);
}

ModbusMapping *ModbusBase::mappingNew(int nbCoilStatus, int nbInputStatus, int nbHoldingRegisters,
                                      int nbInputRegisters) {
  modbus_mapping_t *mapping = modbus_mapping_new(nbCoilStatus, nbInputStatus, nbHoldingRegisters, nbInputRegisters);
  return mapping ? new ModbusMapping(mapping) : nullptr;
}

void ModbusBase::mappingFree(ModbusMapping *mbMapping) {
  modbus_mapping_free(mbMapping->mapping);
  mbMapping->mapping = nullptr;
  delete mbMapping;
}

int ModbusBase::receive(uint8_t *returnRequest) { return modbus_receive(ctx, returnRequest); }

int ModbusBase::reply(const uint8_t *request, int requestLength, ModbusMapping *mbMapping) {
  return modbus_reply(ctx, request, requestLength, mbMapping->mapping);
}

int ModbusBase::replyException(const uint8_t *request, unsigned int exceptionCode) {
  return modbus_reply_exception(ctx, request, exceptionCode);
}

int ModbusRtu::newRtu(const char *device, int baud, char parity, int data_bit, int stop_bit) {
  free();
  ctx = modbus_new_rtu(device, baud, parity, data_bit, stop_bit);
  return ctx ? 0 : -1;
}

int ModbusRtu::setSerialMode(int mode) { return modbus_rtu_set_serial_mode(ctx, mode); }

ModbusTcpPi::ModbusTcpPi() : listenSocket(-1) {}

int ModbusTcpPi::newTcpPi(const char *node, const char *service) {
  free();
  ctx = modbus_new_tcp_pi(node, service);
  return ctx ? 0 : -1;
}

int ModbusTcpPi::tcpPiListen(int nb_connection) { return listenSocket = modbus_tcp_pi_listen(ctx, nb_connection); }

int ModbusTcpPi::tcpPiAccept(int s) {
  int client = modbus_tcp_pi_accept(ctx, &s);
  if (client >= 0) clients.insert(client);
  return client;
}

int ModbusTcpPi::selectRead(int *refset) {
  std::vector<pollfd> watched;
  if (listenSocket >= 0) watched.push_back({listenSocket, POLLIN, 0});
  for (int client : clients) watched.push_back({client, POLLIN, 0});
  if (poll(watched.data(), watched.size(), -1) < 0) return -1;
  int count = 0;
  for (const pollfd &p : watched)
    if (p.revents) refset[count++] = p.fd;
  return count;
}

void ModbusTcpPi::close() {
  clients.erase(modbus_get_socket(ctx));
  ModbusBase::close();
  if (listenSocket >= 0) ::close(listenSocket);
  listenSocket = -1;
}

void ModbusTcpPi::close(int socket) {
  // The context must not close this socket number again once the system hands it out anew.
  if (socket == modbus_get_socket(ctx)) modbus_set_socket(ctx, -1);
  clients.erase(socket);
  ::close(socket);
}

void ModbusTcpPi::closeClients() {
  while (!clients.empty()) close(*clients.begin());
}
