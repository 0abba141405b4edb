// SWIG interface of the native library java-modbus. The build generates the JNI glue from it; the
// Java that SWIG writes beside it is thrown away for the committed classes in valtemex.util.modbus.
%module Modbus

%{
#include "ModbusJava.h"
// The JVM may change errno between two native calls, so each call starts from the errno that the
// last one on this thread left, for getErrNo() to read.
static thread_local int lastErrno;
%}

%include <stdint.i>
%include <carrays.i>
%array_class(unsigned char, UInt8Array);
%array_class(unsigned short, UInt16Array);
%array_class(int, IntArray);

%exception {
  errno = lastErrno;
  $action
  lastErrno = errno;
}

// The C++ constants leave out the MODBUS_ of the libmodbus macros that hold those names.
%rename("MODBUS_%s", regextarget=1) "^(FC|RTU|TCP|EXCEPTION)_";

%include "ModbusJava.h"
