/*
 * Empty interface with no methods, so implementers need to add no code.
 */
package com.neo.cars.app.Interface;

public interface VoucherCode_Interface {
}
