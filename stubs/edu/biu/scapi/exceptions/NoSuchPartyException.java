/*
 * Stand-in for SCAPI's class of this name, which Maven Central does not serve.
 */
package edu.biu.scapi.exceptions;

/**
 * Thrown when a circuit is asked for the wires of a party it does not have.
 */
public class NoSuchPartyException extends Exception {

	public NoSuchPartyException(String message) {
		super(message);
	}
}
