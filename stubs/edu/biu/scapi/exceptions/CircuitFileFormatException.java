/*
 * Stand-in for SCAPI's class of this name, which Maven Central does not serve.
 */
package edu.biu.scapi.exceptions;

/**
 * Thrown when a circuit file does not follow the circuit file format.
 */
public class CircuitFileFormatException extends Exception {

	public CircuitFileFormatException(String message) {
		super(message);
	}
}
