import edu.biu.scapi.circuits.circuit.BooleanCircuit;
import edu.biu.scapi.circuits.circuit.Gate;
import edu.biu.scapi.exceptions.CircuitFileFormatException;
import edu.biu.scapi.exceptions.NoSuchPartyException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;

public class StavCombineCircuitsGeneral {

	protected static boolean toPrint = false;
	// General Variables
	protected static boolean isMin = true;
	protected static boolean isUni = true;
	protected static boolean isOnlyPartyOneInputs = true;
	protected static int numOfTrees = 3;
	protected static int numOfGates;
	protected static int[] outputWires;
	protected static int wireIndex;
	protected static int xorCounter = 0;
	protected static int nonXorCounter = 0;
	protected static String circuitName;
	protected static BooleanCircuit[] inputCircuits;
	protected static BooleanCircuit bc;
	protected static Gate[] outputCircuitGates;
	protected static ArrayList<Gate> tempOutputCircuitGates;
	protected static ArrayList<ArrayList<Integer>> eachPartysInputWires = new ArrayList<ArrayList<Integer>>();
	protected static ArrayList<ArrayList<Integer>> eachPartysOutputWires = new ArrayList<ArrayList<Integer>>();
	protected static int[] compBitsIndices;
	// Regular Circuit variables for Min
	protected static ArrayList<Integer> outputMin = new ArrayList<Integer>();
	// Add Circuit variables
	protected static ArrayList<ArrayList<Integer>> addOutputsArray = new ArrayList<ArrayList<Integer>>();
	protected static ArrayList<ArrayList<Integer>> numbersToMinArrays = new ArrayList<ArrayList<Integer>>();
	protected static ArrayList<ArrayList<Integer>> numbersToSumArrays = new ArrayList<ArrayList<Integer>>();
	// Bitsets of Gate Types
	protected static BitSet XorSet = BitSet.valueOf(new byte[] { 6 });
	protected static BitSet AndSet = BitSet.valueOf(new byte[] { 8 });
	/**
	 * Used only for one-input gates; makeGate builds those when given a negative second input.
	 */
	protected static BitSet NotSet = BitSet.valueOf(new byte[] { 1 });

	public static void main(String[] args) throws IOException, CircuitFileFormatException, NoSuchPartyException {
		// Get Arguments
		/*
		 * The arguments format: [number of trees/sources/circuits] [input circuit file name]
		 * [uni/multi] [min/add] [one party/both]
		 *
		 * for example: "3 Forest Public Sum PartyOne"
		 */
		numOfTrees = Integer.parseInt(args[0]);
		circuitName = args[1];
		String uni = args[2];
		if (uni.equals("Public"))// public circuit
		{
			isUni = false;
		}
		String isMinCir = args[3];
		if (isMinCir.equals("Sum")) {
			isMin = false;
		}
		String OnlyPartyOne = args[4];
		if (!OnlyPartyOne.equals("PartyOne")) {
			isOnlyPartyOneInputs = false;
		}
		compBitsIndices = new int[numOfTrees];
		createCircuit(circuitName);
	}

	public static void createCircuit(String fileName) throws IOException, CircuitFileFormatException,
			NoSuchPartyException {
		loadInputCircuits();
		generateOutputCircuit();
		if (isMin) {
			generateMin();
		} else {
			generateAddLayers();
		}
		Writecircuit();
	}

	// Load from file input circuit for the trees/sources/circuits
	private static void loadInputCircuits() throws FileNotFoundException, CircuitFileFormatException,
			NoSuchPartyException {
		inputCircuits = new BooleanCircuit[numOfTrees];
		String name = null;
		for (int i = 0; i < numOfTrees; i++) {
			if (isUni) {
				name = circuitName + ".txt";
			} else {
				name = circuitName + "_" + i + ".txt";
			}
			// With a uni circuit the same file is parsed once per tree, so each tree gets its own
			// Gate objects. The in-place wire shifts in generateOutputCircuit then hit each tree's
			// gates exactly once.
			inputCircuits[i] = new BooleanCircuit(new File(name));
		}

	}

	private static void generateOutputCircuit() throws NoSuchPartyException {

		// Tree 0's gate count and input-wire layout are taken as the layout of every tree.
		int numOfInputCircuitGates = inputCircuits[0].getGates().length;
		// Generate a Combined Circuit with All "trees" without the layers
		tempOutputCircuitGates = new ArrayList<Gate>(numOfTrees * numOfInputCircuitGates);
		
		// generate the array of party1's input
		ArrayList<Integer> inputsPartyOne = new ArrayList<>();
		// Party one's input wires are shared by all trees; updateIndex never shifts them.
		inputsPartyOne.addAll(inputCircuits[0].getInputWireIndices(1));
		eachPartysInputWires.add(inputsPartyOne);
		// get party2's number of input wires
		ArrayList<Integer> partyTwoInputs = inputCircuits[0].getInputWireIndices(2);
		
		// Party two's inputs are copied once per tree, shifted by tree * size. They go to party
		// one or to party two depending on the last program argument.
		if(isOnlyPartyOneInputs) {
			// Spread the input wires
			for (int i = 0; i < numOfTrees; i++) {

				for (int j = 0; j < partyTwoInputs.size(); j++) {
					Integer wire = partyTwoInputs.get(j) + (i * partyTwoInputs.size());
					eachPartysInputWires.get(0).add(wire);
				}
			}
			for(int i = 1; i < inputCircuits[0].getNumberOfParties(); i++) {
				eachPartysInputWires.add(new ArrayList<>());
			}
		} else {
			// The empty lists must exist before get(1) below.
			for(int i = 1; i < inputCircuits[0].getNumberOfParties(); i++) {
				eachPartysInputWires.add(new ArrayList<>());
			}
			for (int i = 0; i < numOfTrees; i++) {
				for (int j = 0; j < partyTwoInputs.size(); j++) {
					Integer wire = partyTwoInputs.get(j) + (i * partyTwoInputs.size());
					eachPartysInputWires.get(1).add(wire);
				}
			}
		}
		// Each tree's internal wires are shifted past the extra party-two copies and past all
		// earlier trees. With 4 party-two wires and 3 trees, tree 0 shifts by 8 and tree 1 by 8
		// plus tree 0's gate count.
		int offset = (partyTwoInputs.size() * (numOfTrees - 1));
		int counter = tempOutputCircuitGates.size();
		for (int i = 0; i < numOfTrees; i++) {
			Gate[] currentGates = inputCircuits[i].getGates();/*shallow */
			if (i > 0) {
				offset += inputCircuits[i - 1].getGates().length;
			}
			for (int j = 0; j < currentGates.length; j++) {/* shallow */
				// counter starts at the list size, so this appends. The Gate objects are shared
				// with inputCircuits and are modified in place.
				tempOutputCircuitGates.add(counter, currentGates[j]);
				tempOutputCircuitGates.get(counter).getOutputWireIndices()[0] += offset;
				tempOutputCircuitGates.get(counter).getInputWireIndices()[0] = updateIndex(
						tempOutputCircuitGates.get(counter).getInputWireIndices()[0], offset, i);
				// if gate has two wires as input
				if (tempOutputCircuitGates.get(counter).getInputWireIndices().length > 1) {
					tempOutputCircuitGates.get(counter).getInputWireIndices()[1] = 
							updateIndex(tempOutputCircuitGates.get(counter).getInputWireIndices()[1], 
									offset, i);
				}
				// Increase the counter
				counter++;
			}
			if (isMin) {
				ArrayList<Integer> list = inputCircuits[i].getOutputWireIndices(1);
				for (int j = 0; j < inputCircuits[i].getOutputWireIndices(1).size(); j++) {
					list.set(j, inputCircuits[i].getOutputWireIndices(1).get(j) + offset);
				}
				numbersToMinArrays.add(list);
			} else {
				ArrayList<Integer> list = inputCircuits[i].getOutputWireIndices(1);
				for (int j = 0; j < list.size(); j++) {
					list.set(j, list.get(j) + offset);
				}
				numbersToSumArrays.add(list);
			}
		}
		// New wires start after the last gate's output. This assumes that gate holds the highest
		// wire index.
		wireIndex = tempOutputCircuitGates.get(tempOutputCircuitGates.size() - 1).getOutputWireIndices()[0] + 1;
	}

	/**
	 * Party-one wire: unchanged. Party-two wire: shifted by tree number times the party-two count.
	 * Any other wire: shifted by offset. Each call scans both input lists linearly.
	 */
	private static int updateIndex(int index, int offset, int treeNum) throws NoSuchPartyException {
		// check if input index is in inputCircuit[0].getInputWireIndices(1) and return
		// index
		for (int j = 0; j < inputCircuits[0].getInputWireIndices(1).size(); j++) {
			// check if same index
			if (index == inputCircuits[0].getInputWireIndices(1).get(j)) {
				return index;
			}
		}
		// check if input index is in inputCircuit[0].getInputWireIndices(2) and return
		// index shifted by the tree number
		for (int j = 0; j < inputCircuits[0].getInputWireIndices(2).size(); j++) {
			if (index == inputCircuits[0].getInputWireIndices(2).get(j)) {
				return index + (treeNum * inputCircuits[0].getInputWireIndices(2).size());

			}
		}
		// if input index not found in either party wires
		return index + offset;
	}

	public static void Writecircuit() {
		if (isMin) {
			// Output order is one equality bit per tree first, then the bits of the minimum.
			ArrayList<Integer> outputWirelist = new ArrayList<>(numOfTrees + outputMin.size());
			for (int i = 0; i < numOfTrees; i++) {
				outputWirelist.add(compBitsIndices[i]);
			}
			for (int i = 0; i < outputMin.size(); i++) {
				outputWirelist.add(outputMin.get(i));
			}
			// Three output lists are always written, and both trailing ones are the same empty
			// list instance.
			ArrayList<Integer> empltyList = new ArrayList<>();
			eachPartysOutputWires.add(outputWirelist);
			eachPartysOutputWires.add(empltyList);
			eachPartysOutputWires.add(empltyList);
			try {
				bc = new BooleanCircuit(
						tempOutputCircuitGates.toArray(new Gate[tempOutputCircuitGates.size()]), 
						eachPartysOutputWires, eachPartysInputWires);
			} catch (Exception e) {
				e.printStackTrace();
			}
			String[] result = circuitName.split("/");
			// Only the last "/"-separated segment of circuitName goes into the output file name.
			String name = "ForestMinFor" + result[result.length-1] + ".txt";
			bc.write(name);
		} else {// sum circuit
			ArrayList<Integer> empltyList = new ArrayList<>();
			// After generateAddLayers only one number is left, and it is the total.
			eachPartysOutputWires.add(numbersToSumArrays.get(0));
			eachPartysOutputWires.add(empltyList);
			eachPartysOutputWires.add(empltyList);
			bc = new BooleanCircuit(
					tempOutputCircuitGates.toArray(new Gate[tempOutputCircuitGates.size()]), 
					eachPartysOutputWires, eachPartysInputWires);
			String[] result = circuitName.split("/");
			String name = "ForestAddFor" + result[result.length-1] + ".txt";
			bc.write(name);
		}
	}

	// ======================Regular Circuit Functions=============================================
	// Perform sequence of Mux gates and Compare(outBit0 + (n-2)AND gates)
	public static void generateMin() throws IOException {
		// firtNumber- first number
		// secondNumber- second number
		ArrayList<Integer> firtNumber = numbersToMinArrays.get(0);
		// At least two trees are required, or get(1) throws.
		ArrayList<Integer> secondNumber = numbersToMinArrays.get(1);
		outputMin = new ArrayList<>(Collections.nCopies(numbersToMinArrays.get(0).size(), 0));
		int bit = lessThan(firtNumber, secondNumber);
		// The arguments are passed swapped: the output is firtNumber when it is less than
		// secondNumber, else secondNumber, which keeps the smaller value.
		mux(outputMin, secondNumber, firtNumber, bit);
		for (int n = 2; n < numOfTrees; n++) {
			firtNumber = outputMin;
			secondNumber = numbersToMinArrays.get(n);
			bit = lessThan(firtNumber, secondNumber);
			// outputMin is both an input and the output here. This works because mux reads bit i
			// of its inputs before overwriting bit i.
			mux(outputMin, secondNumber, firtNumber, bit);
		}
		// Compare the result out to all numbers inputs
		// which is the min (out)
		// firtNumber - the min (output of the mux sequence)
		// secondNumber- each time differnt number
		// compBitsIndices holds the compare gates outputs to sort which input equals the min
		firtNumber = outputMin;
		// Several trees can equal the minimum, so more than one compare bit may be 1.
		for (int n = 0; n < numOfTrees; n++) {
			secondNumber = numbersToMinArrays.get(n);
			bit = compare(firtNumber, secondNumber);
			compBitsIndices[n] = bit;
		}

	}

	// MUX gate instance used as "if bit=1 then secondNumInd else firtNumInd" logic gate
	// Updates the outputsWires of gates added
	private static void mux(ArrayList<Integer> outputWires, ArrayList<Integer> firtNumInd, 
			ArrayList<Integer> secondNumInd, int bit) throws IOException {
		int bitLength = firtNumInd.size();
		for (int i = 0; i < bitLength; i++) {
			// Add A xor B gate
			int AXorB = wireIndex;
			tempOutputCircuitGates.add(makeGate(wireIndex, firtNumInd.get(i), secondNumInd.get(i), wireIndex, XorSet));
			wireIndex++;
			// Add [(A xor B) and s] gate
			int AXorBAndBit = wireIndex;
			tempOutputCircuitGates.add(makeGate(wireIndex, AXorB, bit, wireIndex, AndSet));
			wireIndex++;
			// Add [ (A xor B)and s] xor A = output
			int outputbit = wireIndex;
			tempOutputCircuitGates.add(makeGate(wireIndex, AXorBAndBit, firtNumInd.get(i), wireIndex, XorSet));
			wireIndex++;
			outputWires.set(i, outputbit);
		}
	}

	// Perform less than Gates
	// AND gate and XOR gate instances to create less than sub-protocol
	// Updates the outputWires of gates added
	private static int lessThan(ArrayList<Integer> firtNumInd, ArrayList<Integer> secondNumInd) throws IOException {
		// First step is to handle the first bit in the inputs
		// a1=first input bit, b1=second input bit
		int bitLength = firtNumInd.size();
		// The last list index is the least significant bit and index 0 the most significant.
		int a1 = firtNumInd.get(bitLength - 1);
		int b1 = secondNumInd.get(bitLength - 1);
		int a1XORb1 = wireIndex;
		// a1 xor b1
		tempOutputCircuitGates.add(makeGate(wireIndex, a1, b1, wireIndex, XorSet));
		wireIndex++;

		xorCounter++;

		int a1ANDa1XORb1 = wireIndex;
		// (a1)and((a1)xor(b1))
		tempOutputCircuitGates.add(makeGate(wireIndex, a1XORb1, a1, wireIndex, AndSet));
		wireIndex++;
		nonXorCounter++;
		// (a1)and((a1)xor(b1))xor((a1)xor(b1))
		int c = wireIndex;
		// (a and (a xor b)) xor (a xor b) equals (not a) and b, which is 1 only for a=0, b=1: the
		// one-bit "a < b".
		tempOutputCircuitGates.add(makeGate(wireIndex, a1ANDa1XORb1, a1XORb1, wireIndex, XorSet));
		wireIndex++;
		xorCounter++;

		// For each remaining bit, from the least significant upwards:
		// c = (a xor b xor c) xor [(a xor c) and (a xor b)]
		for (int i = 1; i < bitLength; i++) {
			// (a) xor (b) - 1 XOR NEEDED
			int ai = firtNumInd.get(bitLength - i - 1);
			int bi = secondNumInd.get(bitLength - i - 1);
			int aiXORbi = wireIndex;
			tempOutputCircuitGates.add(makeGate(wireIndex, ai, bi, wireIndex, XorSet));
			wireIndex++;
			// (a xor b xor (oldCondition)), 1 XOR NEEDED
			int aiXORbiXORci = wireIndex;
			// (ai xor bi) xor (c)
			tempOutputCircuitGates.add(makeGate(wireIndex, aiXORbi, c, wireIndex, XorSet));
			wireIndex++;
			// (a) xor (c) - 1XOR NEEDED
			int aiXORci = wireIndex;
			tempOutputCircuitGates.add(makeGate(wireIndex, ai, c, wireIndex, XorSet));
			wireIndex++;
			// [(a xor c)]and[(a xor b)] - 1 AND GATE NEEDED
			int ANDtwoParts = wireIndex;
			tempOutputCircuitGates.add(makeGate(wireIndex, aiXORci, aiXORbi, wireIndex, AndSet));
			wireIndex++;
			// (a xor b xor c) xor ([(a xor c)]and[(a xor b)]) - 1 Xor NEEDED
			c = wireIndex;
			// If ai equals bi the result is the old c. Otherwise it is bi, so the higher bit
			// decides. The final c is 1 only when firtNumInd < secondNumInd, unsigned; it is 0
			// when they are equal.
			tempOutputCircuitGates.add(makeGate(wireIndex, aiXORbiXORci, ANDtwoParts, wireIndex, XorSet));
			wireIndex++;

			xorCounter += 4;
			nonXorCounter++;
		}
		return c;
	}

	// Perform compare gates
	// AND gate, XOR gate, NOT gate instances to create compare sub-protocol
	// Updates the outputWires of gates added
	public static int compare(ArrayList<Integer> firtNumInd, ArrayList<Integer> secondNumInd) throws IOException {
		// outputofXors array to hold XOR results output wires index
		int[] outputofXors = new int[firtNumInd.size()];
		// Each XOR followed by NOT is 1 when the two bits are equal. ANDing all of them gives 1
		// only when the numbers are identical.
		for (int i = 0; i < firtNumInd.size(); i++) {
			// Xor each bit of the two inputs and not result
			tempOutputCircuitGates.add(makeGate(wireIndex, firtNumInd.get(i), secondNumInd.get(i), wireIndex, XorSet));
			wireIndex++;
			xorCounter++;
			// Not the output of the xor
			// Updates wireIndex
			tempOutputCircuitGates.add(makeGate(wireIndex, wireIndex - 1, -1, wireIndex, NotSet));
			wireIndex++;
			xorCounter++;
			// Update output of not Xors
			outputofXors[i] = wireIndex - 1;
		}
		// With a single bit no AND gate is added, and the result is that bit's NOT output.
		if (firtNumInd.size() > 1) {
			// And Not results
			tempOutputCircuitGates.add(makeGate(wireIndex, outputofXors[0], outputofXors[1], wireIndex, AndSet));
			wireIndex++;
			nonXorCounter++;
			for (int i = 2; i < firtNumInd.size(); i++) {
				// And by the last And gate output wire index = wireIndex-1
				tempOutputCircuitGates
						.add(makeGate(wireIndex, outputofXors[i], wireIndex - 1, wireIndex, AndSet));
				wireIndex++;
				nonXorCounter++;
			}
		}

		return wireIndex - 1;
	}

	// ======================Add Circuit Functions=============================================

	public static void generateAddLayers() throws IOException {

		// add zero wire (wire 0 xor wire 0, always zero), used to pad numbers
		// left over when the number of numbers is odd
		int zeroWire = wireIndex;
		// Wire 0 xor wire 0 is always 0, whatever wire 0 carries.
		tempOutputCircuitGates.add(makeGate(wireIndex, 0, 0, wireIndex, XorSet));
		wireIndex++;

		int counter = 0;
		// while we have more than 1 number in array of numbers --> sum the numbers
		while (numbersToSumArrays.size() != 1) {
			counter = 0;

			// Sum i is written to index i while only indices 2i and above remain to be read, so no
			// unread number is overwritten.
			for (int i = 0; i < (numbersToSumArrays.size() / 2); i++) {
				ArrayList<Integer> sum = add(numbersToSumArrays.get(2 * i), numbersToSumArrays.get(2 * i + 1));
				numbersToSumArrays.set(counter, sum);
				counter++;
			}

			// if number of inputs is not even,
			// add zero wire to the last numbers
			if (numbersToSumArrays.size() % 2 == 1) {
				ArrayList<Integer> lastNumber = numbersToSumArrays.get(numbersToSumArrays.size() - 1);
				lastNumber.add(0, zeroWire);
				numbersToSumArrays.set(numbersToSumArrays.size() / 2, lastNumber);
			}
			// Keeps ceil(size/2) numbers. Example: 3 numbers of 8 bits become a 9-bit sum plus a
			// padded 9-bit number, then one 10-bit sum. With 1 tree the loop never runs.
			numbersToSumArrays = new ArrayList<>(numbersToSumArrays.subList(0, (numbersToSumArrays.size() + 1) / 2));
		}
	}

	// Perform Add Gates
	public static ArrayList<Integer> add(ArrayList<Integer> firtNumInd, ArrayList<Integer> secondNumInd)
			throws IOException {
		// Both numbers must be the same width. The result is one bit wider because the final carry
		// is prepended.
		int numOfBits = firtNumInd.size();
		ArrayList<Integer> outputSumArray = new ArrayList<>(Collections.nCopies(numOfBits, 0));
		ArrayList<Integer> carryArray = new ArrayList<>(Collections.nCopies(numOfBits, 0));

		// Add a, b for last bit
		tempOutputCircuitGates.add(makeGate(wireIndex, firtNumInd.get(numOfBits - 1), secondNumInd.get(numOfBits - 1),
				wireIndex, XorSet));
		outputSumArray.set(numOfBits - 1, wireIndex);
		wireIndex++;
		tempOutputCircuitGates.add(makeGate(wireIndex, firtNumInd.get(numOfBits - 1), secondNumInd.get(numOfBits - 1),
				wireIndex, AndSet));
		carryArray.set(numOfBits - 1, wireIndex);
		// next index
		wireIndex++;

		for (int i = 1; i < numOfBits; i++) {
			// a xor b
			int firstXorSecond = wireIndex;
			tempOutputCircuitGates.add(makeGate(wireIndex, firtNumInd.get(numOfBits - i - 1),
					secondNumInd.get(numOfBits - i - 1), wireIndex, XorSet));
			wireIndex++;
			// ((A xor B) xor C)= sum of three
			tempOutputCircuitGates.add(
					makeGate(wireIndex, firstXorSecond, carryArray.get(numOfBits - i), wireIndex, XorSet));
			// add the output to the output wires array
			outputSumArray.set(numOfBits - i - 1, wireIndex);
			wireIndex++;

			// carry = ((not (a) xor b) xor c) xor ((not (a) xor b) and (not (a) xor c))
			// not (a)
			int notA = wireIndex;
			// This carry formula equals the majority of a, b and c, using a single AND gate per
			// bit.
			tempOutputCircuitGates.add(makeGate(wireIndex, firtNumInd.get(numOfBits - i - 1), -1, wireIndex, NotSet));
			wireIndex++;
			// not(a) xor b
			int notAXorB = wireIndex;
			tempOutputCircuitGates
					.add(makeGate(wireIndex, notA, secondNumInd.get(numOfBits - i - 1), wireIndex, XorSet));
			wireIndex++;

			int notAXorBXorC = wireIndex;
			// notAXorB xor c
			tempOutputCircuitGates
					.add(makeGate(wireIndex, notAXorB, carryArray.get(numOfBits - i), wireIndex, XorSet));
			wireIndex++;

			int notAXorC = wireIndex;
			// not(a) xor c
			tempOutputCircuitGates.add(makeGate(wireIndex, notA, carryArray.get(numOfBits - i), wireIndex, XorSet));
			wireIndex++;

			int andTwoParts = wireIndex;
			// ((not(a) xor b) and (not(a) xor c))
			tempOutputCircuitGates.add(makeGate(wireIndex, notAXorB, notAXorC, wireIndex, AndSet));
			wireIndex++;

			// ((not(a) xor b xor c) xor ((not(a) xor b) and (not(a) xor c)))
			tempOutputCircuitGates.add(makeGate(wireIndex, notAXorBXorC, andTwoParts, wireIndex, XorSet));

			// add the carry bit to the carry array
			carryArray.set(numOfBits - i - 1, wireIndex);
			wireIndex++;
		}
		// Prepend the carry out as the new most significant bit of the sum
		outputSumArray.add(0, carryArray.get(0));
		// Index 0 of the result is the carry out of the most significant bit.
		return outputSumArray;
	}

	private static Gate makeGate(int gateNum, int firstInput, int secondInput, int output, BitSet bitset) {
		int[] inputWireIndices;
		int[] outputWireIndices = new int[1];
		// A negative second input makes a one-input gate. Every caller passes the same value as
		// gateNum and output wire.
		if (secondInput >= 0) {
			inputWireIndices = new int[2];
			inputWireIndices[0] = firstInput;
			inputWireIndices[1] = secondInput;
		} else {
			inputWireIndices = new int[1];
			inputWireIndices[0] = firstInput;
		}
		outputWireIndices[0] = output;
		Gate gate = new Gate(gateNum, bitset, inputWireIndices, outputWireIndices);
		return gate;
	}

}
