/*
 * Declares an empty public class with no fields or methods.
 */
package alvirix.rxbus2;

public class BusData {
}
