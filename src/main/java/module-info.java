/**
 * Modbus utility<br>
 * <b>Interfaces</b><br>
 * {@link Floater}: Floating point conversion<br>
 * <b>Common</b><br>
 * {@link DataType}: Read/Write Data<br>
 */
module valtemex.util.modbus {
	// Both packages are exported, so ModbusJNI's native entry points are public API as well.
	exports valtemex.util.modbus;
	exports valtemex.util.modbus.slave;
}
