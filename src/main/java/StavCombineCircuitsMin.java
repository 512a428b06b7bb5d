/*
 * Builds one boolean circuit that takes the minimum over several renumbered copies of a loaded
 * circuit and flags which copies equal it. main sets numOfTrees and circuitName, then
 * createCircuit must run loadInputCircuits, generateOutputCircuit, generateMin and Writecircuit in
 * that order. These steps share static state: tempOutputCircuitGates collects every gate,
 * wireIndex hands out fresh wire numbers, numbersToMinArrays holds each copy's output wires, and
 * outputMin and compBitsIndices hold the result wires. Party one receives the party-one inputs
 * plus a separate block of party-two inputs per copy, and it receives every output.
 */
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

public class StavCombineCircuitsMin {

	protected static boolean toPrint = false;
	protected static int numOfTrees = 3;
	protected static int numOfGates;
	protected static int[] outputWires;
	
	/**
	 * Next unused wire number, set in generateOutputCircuit and post-incremented by each gate that
	 * lessThan, mux and compare append.
	 */
	protected static int wireIndex;
	
	/**
	 * Per-gate tallies bumped by lessThan and compare; mux does not touch them.
	 */
	protected static int xorCounter = 0;
	protected static int nonXorCounter = 0;

	protected static String circuitName;

	protected static BooleanCircuit[] inputCircuits;
	protected static BooleanCircuit bc;
	
	protected static Gate[] outputCircuitGates; 
	protected static ArrayList<Gate> tempOutputCircuitGates;
	
	
	
	/**
	 * Index p holds the input wires of party p+1; passed with eachPartysOutputWires to the
	 * BooleanCircuit constructor.
	 */
	protected static ArrayList<ArrayList<Integer>> eachPartysInputWires = new ArrayList<ArrayList<Integer>>();
	protected static ArrayList<ArrayList<Integer>> eachPartysOutputWires = new ArrayList<ArrayList<Integer>>();
	
	
	
	/**
	 * Entry n is the wire compare produces for tree n; allocated in main, so createCircuit depends
	 * on main having run first.
	 */
	protected  static int[] compBitsIndices;

	protected  static ArrayList<Integer> outputMin = new ArrayList<Integer>(); 
	
	
	protected static ArrayList<ArrayList<Integer>> addOutputsArray = new ArrayList<ArrayList<Integer>>();
	
	/**
	 * One list per tree holding its party-one output wires after the tree's offset; generateMin
	 * reads these as the numbers to compare.
	 */
	protected static ArrayList<ArrayList<Integer>> numbersToMinArrays = new ArrayList<ArrayList<Integer>>();
	
	
	/**
	 * Truth tables handed to makeGate; every gate built by lessThan, mux and compare uses one of
	 * these three, with NotSet for one-input gates.
	 */
	protected static BitSet XorSet = BitSet.valueOf(new byte[]{6});
	protected static BitSet AndSet = BitSet.valueOf(new byte[]{8});
	protected static BitSet NotSet = BitSet.valueOf(new byte[]{1});
	
	public static void main(String args[]) throws IOException, CircuitFileFormatException, NoSuchPartyException {
		numOfTrees = Integer.parseInt(args[0]);
		circuitName = args[1];
		
		compBitsIndices = new int [numOfTrees];
		
	    createCircuit(circuitName);
	}
	
	public static void createCircuit(String fileName) throws IOException, CircuitFileFormatException, NoSuchPartyException{
		
		loadInputCircuits();
	
		generateOutputCircuit();
				
		generateMin();

		Writecircuit();
	
		
	}
	
	private static void loadInputCircuits() throws FileNotFoundException, CircuitFileFormatException, NoSuchPartyException {

		inputCircuits = new BooleanCircuit[numOfTrees];
		
		// Each iteration opens the same circuitName.txt, so all trees start identical and only the
		// renumbering in generateOutputCircuit tells them apart.
		for (int i = 0; i < numOfTrees; i++) {
			String name = circuitName + ".txt";
			inputCircuits[i] = new BooleanCircuit(new File(name));
		}
	}
	
	private  static void generateOutputCircuit() throws NoSuchPartyException {
		
		//fill inputs wire indices
		
		int numOfInputCircuitGates = inputCircuits[0].getGates().length;
		tempOutputCircuitGates = new ArrayList<Gate>(numOfTrees * numOfInputCircuitGates);
		
		ArrayList<Integer> inputsPartyOne = new ArrayList<Integer>();
		
		inputsPartyOne.addAll(inputCircuits[0].getInputWireIndices(1));
				
		eachPartysInputWires.add(inputsPartyOne);
		
		ArrayList<Integer> partyTwoInputs = inputCircuits[0].getInputWireIndices(2);
		
		// Tree i gets its own block of party-two inputs, the originals plus i times the party-two
		// count: with 4 such inputs and 3 trees, tree 1 uses originals+4 and tree 2 originals+8,
		// all added to party one's list.
		for(int i = 0; i < numOfTrees; i++) {
			for(int j = 0; j < partyTwoInputs.size(); j ++) {
				Integer wire = partyTwoInputs.get(j) + i * partyTwoInputs.size() ;
				
				eachPartysInputWires.get(0).add(wire);
			}
		}
		

		// Parties two onward get empty input lists, so party one supplies every input.
		for (int i = 1; i < inputCircuits[0].getNumberOfParties(); i++) {
			ArrayList<Integer> array = new ArrayList<Integer>();
			eachPartysInputWires.add(array);
		}


		// offset starts past the extra party-two blocks (8 in the example above) and, before each
		// later tree, grows by the previous tree's gate count.
		int offset = partyTwoInputs.size() * (numOfTrees - 1);
		int counter = tempOutputCircuitGates.size();
		
		for (int i = 0 ; i < numOfTrees; i++) {
			

			Gate[] currentGates = inputCircuits[i].getGates();
			
			if ( i > 0) {
							
				offset += inputCircuits[i-1].getGates().length;

			}
			
			// Gates are changed in place: the output moves by offset and each input goes through
			// updateIndex; counter always equals the list size, so add(counter, ...) appends.
			for (int j = 0; j < currentGates.length; j++ ){
				tempOutputCircuitGates.add(counter, currentGates[j]);	
					
				tempOutputCircuitGates.get(counter).getOutputWireIndices()[0] = tempOutputCircuitGates.get(counter).getOutputWireIndices()[0] + offset;
								
				tempOutputCircuitGates.get(counter).getInputWireIndices()[0] = updateIndex(tempOutputCircuitGates.get(counter).getInputWireIndices()[0], offset,i);
					
				if (tempOutputCircuitGates.get(counter).getInputWireIndices().length > 1)
					tempOutputCircuitGates.get(counter).getInputWireIndices()[1] = updateIndex(tempOutputCircuitGates.get(counter).getInputWireIndices()[1], offset ,i);
				
				
				counter++;
				
			}
			
			
			
			// The tree's output wires get the same offset as its gates.
			ArrayList<Integer> list = inputCircuits[i].getOutputWireIndices(1);
			for (int j = 0; j < inputCircuits[i].getOutputWireIndices(1).size(); j++) {
				list.set(j,  (inputCircuits[i].getOutputWireIndices(1).get(j) + offset)) ;
			}
			
			numbersToMinArrays.add(list);
			
		}
		
		// Wires for the min logic are numbered from just after the output of the last copied gate.
		wireIndex = tempOutputCircuitGates.get(tempOutputCircuitGates.size()-1).getOutputWireIndices()[0] + 1;
		
		
		
	}
	
	/**
	 * Maps a wire of tree treeNum into the combined circuit using the input lists of
	 * inputCircuits[0], which every tree shares: a party-one input keeps its number, a party-two
	 * input moves by treeNum times the party-two count, and any other wire moves by offset. The
	 * lists are scanned linearly on each call.
	 */
	private static int updateIndex(int index, int offset, int treeNum) throws NoSuchPartyException {
		
		
		//in party one
		for(int j = 0; j < inputCircuits[0].getInputWireIndices(1).size(); j++) {
			if (index == inputCircuits[0].getInputWireIndices(1).get(j))
				return index;
		}
		//in party two
		for(int j = 0; j < inputCircuits[0].getInputWireIndices(2).size(); j++) {
			if (index == inputCircuits[0].getInputWireIndices(2).get(j)) {
				return index+ treeNum * inputCircuits[0].getInputWireIndices(2).size() ;
			}
		}
		
		
		return index + offset;
	}
	
	public static void Writecircuit() {
		
		// Party one's outputs are the numOfTrees equality bits followed by the minimum's wires;
		// parties two and three share one empty list.
		ArrayList<Integer> outputWirelist = new ArrayList<Integer>(numOfTrees + outputMin.size());
		//party 1 outputs: the comparison bits followed by the minimum
		for (int i = 0; i < numOfTrees; i++) {
				outputWirelist.add(compBitsIndices[i]);	
		}
		for (int i = 0; i < outputMin.size(); i++) {
			outputWirelist.add(outputMin.get(i));
		}
		ArrayList<Integer> empltyList = new ArrayList<Integer>();
		
		eachPartysOutputWires.add(outputWirelist);
		
		eachPartysOutputWires.add(empltyList);
		eachPartysOutputWires.add(empltyList);

		
		try {
			bc = new BooleanCircuit(tempOutputCircuitGates.toArray(new Gate[tempOutputCircuitGates.size()]), eachPartysOutputWires,eachPartysInputWires);
				
			
		}catch (Exception e) {
			e.printStackTrace();

		}
		// Only the last path component is used: circuitName dir/tree gives ForestMinFortree.txt.
		String[] result = circuitName.split("/");
		
		String name ="ForestMinFor" + result[result.length-1] + ".txt";
		bc.write(name);
	}

	public  static void generateMin() throws IOException {

		int bit;
		// Needs at least two trees, since get(1) is read; the first pair is compared and muxed,
		// then each later tree is compared with the running minimum.
		ArrayList<Integer> firtNumber = numbersToMinArrays.get(0);
	
		
		ArrayList<Integer> secondNumber = numbersToMinArrays.get(1);
		// Placeholders of the right length; mux overwrites every position.
		outputMin = new ArrayList<Integer>(Collections.nCopies(numbersToMinArrays.get(0).size(), 0));
		
		
		bit = lessThan(firtNumber, secondNumber);
		
		mux(outputMin, secondNumber, firtNumber, bit);
		
		// outputMin is both an input and the target of mux here; this works because mux reads
		// position i of both numbers before setting position i.
		for (int n = 2; n < numOfTrees; n++) {
			firtNumber = outputMin;
			secondNumber = numbersToMinArrays.get(n);
			bit = lessThan(firtNumber, secondNumber);
			mux(outputMin, secondNumber, firtNumber, bit);
			
				
		}
		
		//set output: one equality bit per tree against the minimum
		firtNumber = outputMin;
		// Every tree, including the first two, is tested against the final minimum, so several
		// bits can be 1 when trees tie.
		for(int n = 0; n < numOfTrees; n++) {
			secondNumber = numbersToMinArrays.get(n);
			bit = compare(firtNumber, secondNumber);
			compBitsIndices[n] = bit;
		}

	}

	/**
	 * Per bit builds ((x XOR y) AND bit) XOR x with x from firtNumInd and y from secondNumInd,
	 * giving y when bit is 1 and x when it is 0. generateMin passes the first number as
	 * secondNumInd, so a lessThan result of 1 keeps the first number. Three gates per bit.
	 */
	private static void mux(ArrayList<Integer> outputWires, ArrayList<Integer> firtNumInd, ArrayList<Integer> secondNumInd, int bit) throws IOException {

		int bitLength = firtNumInd.size();
		int AXorB, AXorBAndBit, outputbit;
		for (int i = 0; i < bitLength; i++) {
			// Arguments are evaluated left to right, so gateNum and output both get the current
			// wireIndex before the increment, and AXorB is that gate's output.
			AXorB = wireIndex;
			tempOutputCircuitGates.add(makeGate(wireIndex, firtNumInd.get(i), secondNumInd.get(i), wireIndex++, XorSet));

			AXorBAndBit = wireIndex;
			tempOutputCircuitGates.add(makeGate(wireIndex, AXorB, bit, wireIndex++, AndSet));

			outputbit = wireIndex;
			tempOutputCircuitGates.add(makeGate(wireIndex, AXorBAndBit, firtNumInd.get(i), wireIndex++, XorSet));

			outputWires.set(i, outputbit);
		}

	}
	
	
	/**
	 * Returns a wire that is 1 when the first number is smaller, with index 0 as the most
	 * significant bit. It starts at the last index with c = (a AND (a XOR b)) XOR (a XOR b), which
	 * is b AND NOT a.
	 */
	private static int lessThan(ArrayList<Integer> firtNumInd, ArrayList<Integer> secondNumInd) throws IOException {
		
		int ai, aiXORc;
		
		int bitLength = firtNumInd.size();
		
		int a1 = firtNumInd.get(bitLength - 1);
		int b1 = secondNumInd.get(bitLength - 1);
		int a1XORb1 = wireIndex;
		tempOutputCircuitGates.add(makeGate(wireIndex, a1, b1, wireIndex++, XorSet));
		xorCounter++;
		int a1ANDa1XORb1 = wireIndex;
		tempOutputCircuitGates.add(makeGate(wireIndex, a1XORb1, a1, wireIndex++, AndSet));
		nonXorCounter++;
		int c = wireIndex;
		tempOutputCircuitGates.add(makeGate(wireIndex, a1ANDa1XORb1, a1XORb1, wireIndex++, XorSet));
		xorCounter++;
		// Each step sets c to (a XOR b XOR c) XOR ((a XOR c) AND (a XOR b)): c when a equals b, 1
		// for a=0 and b=1, and 0 for a=1 and b=0, so the lowest differing index decides. Comparing
		// 01 with 10: the last index gives c=0, then index 0 gives c=1.
		for (int i = 1; i < bitLength; i++) { 
			ai = firtNumInd.get(bitLength - i - 1);
			int bi = secondNumInd.get(bitLength - i - 1);
			int aiXORbi = wireIndex;
			tempOutputCircuitGates.add(makeGate(wireIndex, ai, bi, wireIndex++, XorSet));
			int aiXORbiXORci = wireIndex;
			tempOutputCircuitGates.add(makeGate(wireIndex, aiXORbi, c, wireIndex++, XorSet));
			aiXORc = wireIndex;
			tempOutputCircuitGates.add(makeGate(wireIndex, ai,c, wireIndex++, XorSet));
			int ANDtwoParts = wireIndex;
			tempOutputCircuitGates.add(makeGate(wireIndex, aiXORc,aiXORbi, wireIndex++, AndSet));
			c = wireIndex;
			tempOutputCircuitGates.add(makeGate(wireIndex, aiXORbiXORci, ANDtwoParts, wireIndex++, XorSet));
			xorCounter += 4;
			nonXorCounter++;

		}
		
		return c;
	}
	
	/**
	 * Returns a wire that is 1 when the numbers match bit for bit: each bit gets an XorSet gate
	 * and a NotSet gate, and the results are ANDed in a chain; for one-bit numbers the NotSet
	 * output is returned.
	 */
	public static int compare(ArrayList<Integer> firtNumInd, ArrayList<Integer> secondNumInd) throws IOException {
		
		int[] outputofXors = new int[firtNumInd.size()];
		for (int i = 0; i < firtNumInd.size(); i++) {
			tempOutputCircuitGates.add(makeGate(wireIndex, firtNumInd.get(i), secondNumInd.get(i), wireIndex++, XorSet));
			xorCounter++;
			// wireIndex-1 is the XorSet gate just added; the -1 makes makeGate build a one-input
			// gate.
			tempOutputCircuitGates.add(makeGate(wireIndex, wireIndex-1, -1, wireIndex++, NotSet));
			xorCounter++;
			outputofXors[i] = wireIndex-1;
		}
		if(firtNumInd.size() > 1 ) {
			tempOutputCircuitGates.add(makeGate(wireIndex, outputofXors[0], outputofXors[1], wireIndex++, AndSet));
			nonXorCounter++;
			for (int i = 2; i < firtNumInd.size(); i++) {
				// wireIndex-1 is the previous AND's output, so the chain folds all bits into the
				// last gate.
				tempOutputCircuitGates.add(makeGate(wireIndex, outputofXors[i], wireIndex-1, wireIndex++, AndSet));
				nonXorCounter++;
				
			}
			
		}
		return wireIndex-1;
	}
	
	
	/**
	 * A negative secondInput marks a one-input gate; callers pass the same number as gateNum and
	 * output.
	 */
	private static Gate makeGate(int gateNum, int firstInput, int secondInput, int output,BitSet bitset) {

		
		int[] inputWireIndices;
		int[] outputWireIndices = new int[1];
		if(secondInput >= 0) {
			inputWireIndices = new int[2];
			inputWireIndices[0] = firstInput;
			inputWireIndices[1] = secondInput;
		}
		else {
			inputWireIndices = new int[1];
			inputWireIndices[0] = firstInput;
		}
		
		outputWireIndices[0] = output;
		
		Gate gate = new Gate(gateNum, bitset, inputWireIndices, outputWireIndices);
				
		return gate;
	}

}
