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

/**
 * Combines several tree circuits that share the same input wires into one circuit and adds their outputs.
 */
public class StavCombineCircuits {
	
	protected static boolean toPrint = false;
	protected static int numOfTrees = 3;
	protected static int numOfGates ;
	protected static int[] outputWires;
	protected static int wireIndex ;
	protected static int xorCounter = 0, nonXorCounter = 0;
	protected static String circuitName; 
	
	protected static BooleanCircuit[] inputCircuits;
	protected static BooleanCircuit bc;
	protected static Gate[] outputCircuitGates;
	protected static ArrayList<Gate> tempOutputCircuitGates;
	
	protected static ArrayList<ArrayList<Integer>> eachPartysInputWires =  new ArrayList<ArrayList<Integer>>();
	protected static ArrayList<ArrayList<Integer>> eachPartysOutputWires =new ArrayList<ArrayList<Integer>>();
	protected static ArrayList<ArrayList<Integer>> addOutputsArray = new ArrayList<ArrayList<Integer>>();
	protected static ArrayList<ArrayList<Integer>> numbersToSumArrays = new ArrayList<ArrayList<Integer>>();
	
	protected static 	BitSet XorSet = BitSet.valueOf(new byte[]{6});
	protected static 	BitSet AndSet = BitSet.valueOf(new byte[]{8});
	protected static	BitSet NotSet =BitSet.valueOf(new byte[]{1});

	
	public static void main(String [] args) throws IOException, CircuitFileFormatException, NoSuchPartyException{
		
		numOfTrees = Integer.parseInt(args[0]);
		circuitName = args[1];
		createCircuit(circuitName);
	}
	
	public static void createCircuit(String fileName) throws IOException, CircuitFileFormatException, NoSuchPartyException {
			
		//Load the tree circuits created earlier			
		loadInputCircuits();
		//Merge the gates of all the tree circuits into one gate list
		generateOutputCircuit();
		//Add the layers that sum the outputs of the trees
		generateAddLayers();		
		//Write the combined circuit to a file
		Writecircuit();
	
	}

	private static void loadInputCircuits() throws FileNotFoundException, CircuitFileFormatException, NoSuchPartyException {
		String name;
		inputCircuits = new BooleanCircuit[numOfTrees];
		for(int i=0; i<numOfTrees; i++){
			// Trees are read from circuitName_0.txt through circuitName_(numOfTrees-1).txt.
			name = circuitName+"_" +i+".txt";
			inputCircuits[i] = new BooleanCircuit(new File(name));
		}
	}
	private static void generateOutputCircuit() throws NoSuchPartyException {

		int numOfInputCircuitGates = inputCircuits[0].getGates().length;
		int offset = 0;
		tempOutputCircuitGates = new ArrayList<Gate>(numOfTrees*numOfInputCircuitGates);
		//All the circuits share the same inputs, so copy the inputWireIndices of circuit 0
		for (int i=0; i<inputCircuits[0].getNumberOfParties(); i++)
			eachPartysInputWires.add(inputCircuits[0].getInputWireIndices(i+1));

		// Tree i is shifted by the gate count of all earlier trees. This keeps wires apart only if
		// each tree numbers its gate outputs straight after the shared input wires.
		for(int i=0; i<numOfTrees;i++){
			//for each circuit
			Gate[] currentGates = inputCircuits[i].getGates();
			if(i>0)
				offset+=inputCircuits[i-1].getGates().length;
				
			// Shared input wires keep their numbers and every other wire moves by offset. Only two
			// input positions are checked.
			for(int j=0; j<currentGates.length; j++){
					tempOutputCircuitGates.add(offset+j,currentGates[j]);

					//now go over all the wire, the wire number in each gate and the inputs should be updated.
					//change the wire counters
					tempOutputCircuitGates.get(offset+j).getOutputWireIndices()[0] = tempOutputCircuitGates.get(offset+j).getOutputWireIndices()[0] + offset;
					//change the input wire of index 0
					if(!isInput(tempOutputCircuitGates.get(offset+j).getInputWireIndices()[0]))
						tempOutputCircuitGates.get(offset+j).getInputWireIndices()[0] = tempOutputCircuitGates.get(offset+j).getInputWireIndices()[0] + offset;

					//make sure that the gate has more then one input wire
					if(tempOutputCircuitGates.get(offset+j).getInputWireIndices().length >1)
						//The same for the input of index 1
						if(!isInput(tempOutputCircuitGates.get(offset+j).getInputWireIndices()[1]))
							tempOutputCircuitGates.get(offset+j).getInputWireIndices()[1] = tempOutputCircuitGates.get(offset+j).getInputWireIndices()[1] + offset;
								
			}

			//update the outputWires
			ArrayList<Integer> list = inputCircuits[i].getOutputWireIndices(1);
			// Party 1's outputs of each tree become one number to sum, shifted the same way.
			for(int j=0; j<list.size(); j++)
				list.set(j,list.get(j)+offset);

			numbersToSumArrays.add(list);
		}

		// The next free wire is one past the last gate of the last tree, assuming that gate holds
		// the highest wire.
		wireIndex = tempOutputCircuitGates.get(tempOutputCircuitGates.size()-1).getOutputWireIndices()[0]+1;
		
	}
	private static boolean isInput(int index) {
		for(int i=0; i<inputCircuits[0].getNumberOfParties(); i++)
			for(int j=0; j<eachPartysInputWires.get(i).size(); j++)
				if(index == eachPartysInputWires.get(i).get(j))
					return true;

		return false;
	}	
	

	
	public static void Writecircuit(){
		ArrayList<Integer> empltyList= new ArrayList<Integer>();
		//the circuit outputs belong to party 1
		eachPartysOutputWires.add(numbersToSumArrays.get(0));
		//the other parties have no outputs
		eachPartysOutputWires.add(empltyList);
		// Three output lists are built, party 1 getting the sum and two parties none. This fits
		// only trees with three parties. Both empty entries share one list.
		eachPartysOutputWires.add(empltyList);
		
		//Create the forest circuit file
		bc = new BooleanCircuit(tempOutputCircuitGates.toArray(new Gate[tempOutputCircuitGates.size()]),eachPartysOutputWires,eachPartysInputWires);
		String[] result=circuitName.split("/");
		// Only the last path segment is used: "dir/tree" gives ForestAddFortree.txt.
		String name = "ForestAddFor"+ result[result.length-1] +".txt";
		bc.write(name);
	}
	
	public static void generateAddLayers() throws IOException{
		//0 constant (wire 0 xor itself) lives on the next wire index, allocate it 
		int zeroWire =wireIndex;
		// Wire 0 XOR itself is always 0, whatever wire 0 carries.
		tempOutputCircuitGates.add(makeGate(wireIndex,0,0,wireIndex,XorSet));
		wireIndex++;
		int counter =0;
		
		// Each round sums neighbours and keeps ceil(size/2) numbers. With 3 trees of k bits, round
		// one gives a k+1 bit sum plus the padded third, and round two a k+2 bit total in slot 0.
		while (numbersToSumArrays.size()!=1){
			counter=0;
			
			for (int i=0; i< numbersToSumArrays.size()/2; i++){
				ArrayList<Integer> sum=add(numbersToSumArrays.get(2*i),numbersToSumArrays.get(2*i+1));
				
				// Slot counter never exceeds 2i, so it is written only after its value was read.
				numbersToSumArrays.set(counter,sum);
				counter++;
			}
			if (numbersToSumArrays.size()%2==1 ){
				
				ArrayList<Integer>lastNumber=numbersToSumArrays.get(numbersToSumArrays.size()-1);
				//create one more number for the missing zero-bit field
				lastNumber.add(0,zeroWire);
				numbersToSumArrays.set(numbersToSumArrays.size()/2,lastNumber);
			}
			
			numbersToSumArrays= new ArrayList<ArrayList<Integer>>(numbersToSumArrays.subList(0, (numbersToSumArrays.size()+1)/2 ));
		}
		
		
	}
	
	
	/**
	* this function sums two k-bits number and outputing k+1 bits number
	* length must be the same for the both arrays!
	* @throws IOException
	*/
	public static ArrayList<Integer> add(ArrayList<Integer> firtNumInd, ArrayList<Integer> secondNumInd) throws IOException{
		// Index 0 holds the most significant bit. Both lists must have the same size, at least
		// one.
		int numOfBits=firtNumInd.size();
		
		ArrayList<Integer>outputSumArray = new ArrayList<Integer>(Collections.nCopies(numOfBits, 0));
		ArrayList<Integer>carryArray = new ArrayList<Integer> (Collections.nCopies(numOfBits, 0));
		// The lowest bit is a half adder: the sum is a XOR b and the carry is a AND b.
		tempOutputCircuitGates.add(makeGate(wireIndex, firtNumInd.get(numOfBits-1), secondNumInd.get(numOfBits-1), wireIndex, XorSet));
		outputSumArray.set(numOfBits-1,wireIndex);
		wireIndex++;
		tempOutputCircuitGates.add(makeGate(wireIndex, firtNumInd.get(numOfBits-1), secondNumInd.get(numOfBits-1), wireIndex, AndSet));
		carryArray.set(numOfBits-1,wireIndex);
		wireIndex++;
		
		for (int i=1; i<numOfBits; i++){
			//AxorBxorC
			int firstXorSecond=wireIndex;
			tempOutputCircuitGates.add(makeGate(wireIndex, firtNumInd.get(numOfBits-i-1), secondNumInd.get(numOfBits-i-1), wireIndex, XorSet));
			wireIndex++;

			tempOutputCircuitGates.add(makeGate(wireIndex, firstXorSecond,carryArray.get(numOfBits-i),wireIndex, XorSet));
			outputSumArray.set(numOfBits-i-1,wireIndex);
			wireIndex++;
			
			//^AB^AC
			int notA=wireIndex;
			tempOutputCircuitGates.add(makeGate(wireIndex, firtNumInd.get(numOfBits-i-1),-1,wireIndex,NotSet));
			wireIndex++;
			
			int notAXorB = wireIndex;
			tempOutputCircuitGates.add(makeGate(wireIndex, notA, secondNumInd.get(numOfBits-i-1), wireIndex,XorSet));
			wireIndex++;
			
			int notAXorBXorC = wireIndex;
			tempOutputCircuitGates.add(makeGate(wireIndex, notAXorB, carryArray.get(numOfBits-i) , wireIndex,XorSet));
			wireIndex++;
			
			int notAXorC = wireIndex;
			tempOutputCircuitGates.add(makeGate(wireIndex, notA, carryArray.get(numOfBits-i), wireIndex,XorSet));
			wireIndex++;
			
			int andTwoParts = wireIndex;
			tempOutputCircuitGates.add(makeGate(wireIndex, notAXorB , notAXorC, wireIndex,AndSet));
			wireIndex++;
			tempOutputCircuitGates.add(makeGate(wireIndex, notAXorBXorC , andTwoParts, wireIndex,XorSet));
			carryArray.set(numOfBits-i-1,wireIndex);
			wireIndex++;
		}
		
		// The final carry becomes the new top bit: k bits in give k+1 out, using 2+7(k-1) gates.
		outputSumArray.add(0, carryArray.get(0));
			
	return outputSumArray; 
	}
	
	
	
	private static Gate makeGate(int gateNum, int firstInput, int secondInput, int output, 	BitSet bitset){
		int[] outputWireIndices;
		int[] inputWireIndices;
		// A negative second input makes a one-input gate, as the NOT gates use with -1.
		if(secondInput >=0){
			inputWireIndices= new int[2];
					inputWireIndices[0] = firstInput;
					inputWireIndices[1] = secondInput;
		}
		else{
			inputWireIndices= new int[1];
			inputWireIndices[0] = firstInput;
		}
		outputWireIndices= new int[1];
		outputWireIndices[0] = output;
		// At every call here the gate number equals its output wire index.
		Gate gate = new Gate(gateNum, bitset, inputWireIndices, outputWireIndices);
		return gate;
	}
	
}
