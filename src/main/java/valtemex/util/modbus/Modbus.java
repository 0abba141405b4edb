/*
 * Declares an empty public class with no declared fields, constructors or methods.
 */
package valtemex.util.modbus;

public class Modbus {

}
