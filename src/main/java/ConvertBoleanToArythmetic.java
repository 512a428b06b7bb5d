/*
 * Reads the Boolean circuit file whose path is given on the command line and writes an arithmetic
 * circuit file in the working directory. main stores the path in the static circuitName, and
 * createCircuit loads it into bcInput and opens the shared outBuffer. It then writes the header
 * and one line per gate, and closes the writer. Because these steps share static fields, they must
 * run in that order.
 */
import edu.biu.scapi.circuits.circuit.BooleanCircuit;
import edu.biu.scapi.circuits.circuit.Gate;
import edu.biu.scapi.exceptions.CircuitFileFormatException;
import edu.biu.scapi.exceptions.NoSuchPartyException;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.BitSet;

public class ConvertBoleanToArythmetic {
	protected static boolean toPrint=false;
	static BufferedWriter outBuffer;
	protected static String circuitName;
	protected static BooleanCircuit bcInput;
	/**
	 * These codes end each gate line and mark its arithmetic operation.
	 */
	protected static final int MULT_GATE=2;
	protected static final int ADD_GATE=1 ;
	protected static final int SCALAR_ADD_GATE=7 ;
	
	 /**
	  * A gate is classified by exact equality of its truth table with one of these sets.
	  */
	 protected static BitSet XorSet=BitSet.valueOf(new byte []{6});
	 protected static BitSet AndSet=BitSet.valueOf(new byte []{8});
	 protected static BitSet NotSet=BitSet.valueOf(new byte []{1});
		
	
	public static void main(String[] args) throws IOException, CircuitFileFormatException, NoSuchPartyException {

		// get circuit path as parameter
		
		circuitName=args[0];
		
		createCircuit();
	}
	
	
	public static void createCircuit() throws IOException, CircuitFileFormatException, NoSuchPartyException{
		
		// load input circuit
		loadInputCircuit();
		
		//create output file in the working directory, named after the input file
		FileWriter fstream = new FileWriter("Arythmetic"+new File(circuitName).getName());
		outBuffer = new BufferedWriter(fstream);
		
		// write header
		writeHeadderOfCircuitFile();
		// run over gates in the input circuit and convert to arythmeric
		generateOutputCircuitGates();
		
		
		// Closing flushes the buffer; without it, the last lines may never reach the file.
		outBuffer.close();
	}
	
	private static void loadInputCircuit() throws FileNotFoundException, CircuitFileFormatException, NoSuchPartyException{
		//load input circuit
					bcInput = new BooleanCircuit(new File (circuitName));

	}
	
	
	private static void generateOutputCircuitGates() throws NoSuchPartyException, IOException{
		Gate[] gates=bcInput.getGates();
		for (int i=0;i<gates.length;i++){
			Gate currentGate=gates[i];
			if (currentGate.getTruthTable().equals(XorSet)){
				// For example, inputs 3 and 4 with output 7 give "2 1 3 4 7 1".
				outBuffer.write("2 1 "+currentGate.getInputWireIndices()[0]+" "+currentGate.getInputWireIndices()[1]+" "+currentGate.getOutputWireIndices()[0]+" "+ADD_GATE+"\n");
				// continue keeps a matched gate from also writing the "No Match" line.
				continue;
			}
			if (currentGate.getTruthTable().equals(AndSet)){
				outBuffer.write("2 1 "+currentGate.getInputWireIndices()[0]+" "+currentGate.getInputWireIndices()[1]+" "+currentGate.getOutputWireIndices()[0]+" "+MULT_GATE+"\n");
				continue;
			}
			if (currentGate.getTruthTable().equals(NotSet)){
				// The constant 1 takes the place of a second input wire.
				outBuffer.write("2 1 "+currentGate.getInputWireIndices()[0]+" "+1+" "+currentGate.getOutputWireIndices()[0]+" "+SCALAR_ADD_GATE+"\n");
				continue;
			}
			// Any other truth table still writes one line, so the line count matches the header's
			// gate count.
			outBuffer.write("No Match"+"\n");
			
		}
	}
	
	private static void writeHeadderOfCircuitFile( ) throws IOException, NoSuchPartyException{
		// number of gates
		outBuffer.write(bcInput.getGates().length+"\n");
		// number of parties
		outBuffer.write( bcInput.getNumberOfParties()+"\n");
		outBuffer.write("\n");
		
		// print input wires
		for (int i =0;i<bcInput.getNumberOfParties();i++){
			
			// Parties are numbered from 1, and each block lists the party and count, then one wire
			// index per line.
			outBuffer.write( (i+1)+" "+ bcInput.getInputWireIndices(i+1).size()+"\n");
			for (int j=0;j<bcInput.getInputWireIndices(i+1).size();j++){
				outBuffer.write( bcInput.getInputWireIndices(i+1).get(j)+"\n");
			}
			outBuffer.write("\n");
		}
		// print output wires
		
		for (int i =0;i<bcInput.getNumberOfParties();i++){
			
			outBuffer.write(  (i+1)+" "+ bcInput.getOutputWireIndices(i+1).size()+"\n");
			for (int j=0;j<bcInput.getOutputWireIndices(i+1).size();j++){
				outBuffer.write( bcInput.getOutputWireIndices(i+1).get(j)+"\n");
			}
			outBuffer.write("\n");
		}
		
		outBuffer.write("\n");
	}


}
