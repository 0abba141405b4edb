/*
 * Four Modbus data tables as a plain enum with no native backing.
 */
package valtemex.util.modbus;

public enum RegisterType {
  COILS,
  DISCRETE_INPUTS,
  HOLDING_REGISTERS,
  INPUT_REGISTERS;
}
