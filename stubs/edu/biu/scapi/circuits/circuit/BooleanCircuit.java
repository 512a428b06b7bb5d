/*
 * Stand-in for SCAPI's class of this name, which Maven Central does not serve: only the members
 * that the programs call.
 */
package edu.biu.scapi.circuits.circuit;

import edu.biu.scapi.exceptions.CircuitFileFormatException;
import edu.biu.scapi.exceptions.NoSuchPartyException;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.NoSuchElementException;
import java.util.Scanner;

/**
 * A boolean circuit: its gates and, for each party (numbered from 1), its input and output wires.
 *
 * The file format is whitespace-separated tokens: the number of gates; the number of parties; for
 * each party its number, the count of its input wires and those wires; the same for the output
 * wires; then one gate a line: input count, output count, input wires, output wires and the truth
 * table as 2^inputs characters 0/1, character j being bit j of the gate's truth table.
 */
public class BooleanCircuit {

	private Gate[] gates;
	private ArrayList<ArrayList<Integer>> eachPartysInputWires;
	private ArrayList<ArrayList<Integer>> eachPartysOutputWires;

	/**
	 * The number of parties is the number of input lists.
	 */
	public BooleanCircuit(Gate[] gates, ArrayList<ArrayList<Integer>> eachPartysOutputWires,
			ArrayList<ArrayList<Integer>> eachPartysInputWires) {
		this.gates = gates;
		this.eachPartysOutputWires = eachPartysOutputWires;
		this.eachPartysInputWires = eachPartysInputWires;
	}

	public BooleanCircuit(File file) throws FileNotFoundException, CircuitFileFormatException {
		Scanner scanner = new Scanner(file);
		try {
			gates = new Gate[scanner.nextInt()];
			int numOfParties = scanner.nextInt();
			eachPartysInputWires = readWires(scanner, numOfParties);
			eachPartysOutputWires = readWires(scanner, numOfParties);
			for (int i = 0; i < gates.length; i++) {
				int[] inputWireIndices = new int[scanner.nextInt()];
				int[] outputWireIndices = new int[scanner.nextInt()];
				for (int j = 0; j < inputWireIndices.length; j++) {
					inputWireIndices[j] = scanner.nextInt();
				}
				for (int j = 0; j < outputWireIndices.length; j++) {
					outputWireIndices[j] = scanner.nextInt();
				}
				String table = scanner.next();
				if (table.length() != 1 << inputWireIndices.length || !table.matches("[01]+")) {
					throw new CircuitFileFormatException(file + ": gate " + i + " has the truth table " + table);
				}
				BitSet truthTable = new BitSet();
				for (int j = 0; j < table.length(); j++) {
					truthTable.set(j, table.charAt(j) == '1');
				}
				gates[i] = new Gate(i, truthTable, inputWireIndices, outputWireIndices);
			}
		} catch (NoSuchElementException e) {
			throw new CircuitFileFormatException(file + ": a number is missing or malformed");
		} finally {
			scanner.close();
		}
	}

	private static ArrayList<ArrayList<Integer>> readWires(Scanner scanner, int numOfParties)
			throws CircuitFileFormatException {
		ArrayList<ArrayList<Integer>> eachPartysWires = new ArrayList<ArrayList<Integer>>();
		for (int party = 1; party <= numOfParties; party++) {
			if (scanner.nextInt() != party) {
				throw new CircuitFileFormatException("the wires of party " + party + " are not where expected");
			}
			int numOfWires = scanner.nextInt();
			ArrayList<Integer> wires = new ArrayList<Integer>();
			for (int j = 0; j < numOfWires; j++) {
				wires.add(scanner.nextInt());
			}
			eachPartysWires.add(wires);
		}
		return eachPartysWires;
	}

	public Gate[] getGates() {
		return gates;
	}

	public int getNumberOfParties() {
		return eachPartysInputWires.size();
	}

	/**
	 * Returns the list itself: callers change it in place.
	 */
	public ArrayList<Integer> getInputWireIndices(int party) throws NoSuchPartyException {
		checkParty(party);
		return eachPartysInputWires.get(party - 1);
	}

	/**
	 * Returns the list itself: callers change it in place.
	 */
	public ArrayList<Integer> getOutputWireIndices(int party) throws NoSuchPartyException {
		checkParty(party);
		return eachPartysOutputWires.get(party - 1);
	}

	private void checkParty(int party) throws NoSuchPartyException {
		if (party < 1 || party > getNumberOfParties()) {
			throw new NoSuchPartyException("party " + party + " of " + getNumberOfParties());
		}
	}

	/**
	 * Writes the circuit in the format it is read in.
	 */
	public void write(String fileName) {
		try (BufferedWriter out = new BufferedWriter(new FileWriter(fileName))) {
			out.write(gates.length + "\n" + getNumberOfParties() + "\n\n");
			writeWires(out, eachPartysInputWires);
			writeWires(out, eachPartysOutputWires);
			out.write("\n");
			for (Gate gate : gates) {
				int numOfInputs = gate.getInputWireIndices().length;
				out.write(numOfInputs + " " + gate.getOutputWireIndices().length);
				for (int wire : gate.getInputWireIndices()) {
					out.write(" " + wire);
				}
				for (int wire : gate.getOutputWireIndices()) {
					out.write(" " + wire);
				}
				out.write(" ");
				for (int j = 0; j < 1 << numOfInputs; j++) {
					out.write(gate.getTruthTable().get(j) ? "1" : "0");
				}
				out.write("\n");
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private void writeWires(BufferedWriter out, ArrayList<ArrayList<Integer>> eachPartysWires) throws IOException {
		for (int party = 1; party <= getNumberOfParties(); party++) {
			ArrayList<Integer> wires = eachPartysWires.get(party - 1);
			out.write(party + " " + wires.size() + "\n");
			for (int wire : wires) {
				out.write(wire + "\n");
			}
			out.write("\n");
		}
	}
}
