/*
 * Stand-in for SCAPI's class of this name, which Maven Central does not serve: only the members
 * that the programs call.
 */
package edu.biu.scapi.circuits.circuit;

import java.util.BitSet;

/**
 * A boolean gate. Bit j of the truth table is the output for inputs j, the first input wire being
 * the high bit: XOR is {1, 2}, AND {3} and NOT {0}.
 */
public class Gate {

	private BitSet truthTable;
	private int[] inputWireIndices;
	private int[] outputWireIndices;

	/**
	 * The gate number is not kept: a circuit file gives gates by their position.
	 */
	public Gate(int gateNumber, BitSet truthTable, int[] inputWireIndices, int[] outputWireIndices) {
		this.truthTable = truthTable;
		this.inputWireIndices = inputWireIndices;
		this.outputWireIndices = outputWireIndices;
	}

	public BitSet getTruthTable() {
		return truthTable;
	}

	/**
	 * Returns the array itself: callers renumber the wires in place.
	 */
	public int[] getInputWireIndices() {
		return inputWireIndices;
	}

	/**
	 * Returns the array itself: callers renumber the wires in place.
	 */
	public int[] getOutputWireIndices() {
		return outputWireIndices;
	}
}
