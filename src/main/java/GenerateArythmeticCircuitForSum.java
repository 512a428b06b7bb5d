import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Random;

/**
* This class constructs an arithmetic sum circuit file for the given number of parties 
*/

public class GenerateArythmeticCircuitForSum {
	static int numOfParties;
	static int numberOfInputsForEachParty;
	static int numberOfOutputWires;
	static int numOfWires;
	static int wireIndex;
	static String fileName;
	static BufferedWriter outBuffer;
	static Random rn = new Random();
	static int[] arrayInd;
	
	
	public static void main(String [] args) throws IOException{
		numOfParties = Integer.parseInt(args[0]);
		numberOfInputsForEachParty = Integer.parseInt(args[1]);
		
		//initilize the wireCounter index after the input wires of all parties
		wireIndex = numOfParties * numberOfInputsForEachParty;
		fileName = "ArythmeticSumFor" +numberOfInputsForEachParty+"InputsAnd"+numOfParties+"Parties.txt";
		numberOfOutputWires=numberOfInputsForEachParty;
		
		
		createCircuit(fileName);
			
		
	}
	public static void createCircuit(String fileName) throws IOException {

		FileWriter fstream;	
		fstream = new FileWriter(fileName);

		
		outBuffer = new BufferedWriter(fstream);

		//Write the headder of the circuit file
		writeHeadderOfCircuitFile();
		
		//initilize the input array indexes
		initPrameters();
		
		//Build the sum gates of each input position over all the parties
		for (int i=0; i< numberOfInputsForEachParty; i++){
			for (int j=0; j< numOfParties; j++){
				// Picks input i of every party: with 3 parties of 2 inputs, position 1 sums wires
				// 1, 3 and 5.
				arrayInd[j]= numberOfInputsForEachParty*j+i;
			}
			// Each sum takes numOfParties-1 gates, so each position's result lands on the output
			// wire the header already wrote.
			wireIndex=generateSum(arrayInd,wireIndex);
		}
		//Closing the file
		outBuffer.close();
	}
	
	

	/**
	* This funcnction write the headder of the circuit file as required by the SCAPI 
	* @throws IOException
	*/
	private static void writeHeadderOfCircuitFile() throws IOException {
		//Write the number of gates and the number of parties to the file
		outBuffer.write(numberOfInputsForEachParty*(numOfParties-1)  + "\n");
		outBuffer.write(numOfParties +"\n");
		outBuffer.write("\n");
		
		//Write the inputs specification for each party
		for(int i=0; i<numOfParties ; i++){
			// Party p (counting from 1) owns the input wires numberOfInputsForEachParty*(p-1)
			// onward.
			outBuffer.write(i+1 + " " + numberOfInputsForEachParty + "\n");
			for(int j=0; j<numberOfInputsForEachParty; j++){
				outBuffer.write(numberOfInputsForEachParty*i + j + "\n");
			}
			outBuffer.write("\n");
		}
				
		//Write the outputs specification
		outBuffer.write("1 " + numberOfOutputWires + "\n");
		for(int i=0; i<numberOfOutputWires; i++){
			// The last gate of each sum holds its result: with 3 parties and 2 inputs, gates start
			// at wire 6 and the outputs are 7 and 9.
			outBuffer.write(numOfParties*numberOfInputsForEachParty+(numOfParties-1)*(i+1)-1 + "\n");
		}
			
		outBuffer.write("\n");
		
		for (int i=1; i<(numOfParties);i++){
			// Parties 2 onward receive no outputs.
			outBuffer.write((i+1) +" 0" + "\n\n");	
		}
		outBuffer.write("\n");
	}
	
	
	/*This function init the Prameters for the circuits size	 */
	public static void initPrameters(){
		arrayInd=new int [numOfParties];
		
		for (int i=0; i< numOfParties; i++){
			arrayInd[i]=i;
		}

	}
	/*This function writes the gates summing the given input wires and returns the next free wire index */
	public static int generateSum(int[] input, int index) throws IOException{
		int isRemainder=input.length%2;
		int isRemainderFirst=input.length%2;
		int isRemainderSecond =0;
		int array_size=0;
		int remainderFirst=-1;
		int remainderSecond=-1;
		// An odd leftover from the starting list is held in remainderFirst and added in later.
		if (isRemainderFirst==1){
			remainderFirst=input[input.length-1];
		}
		
		array_size=input.length;
		while(array_size!=0){
			array_size=array_size/2;
			// Tells whether this level's sums are odd in number; if so, the last one waits for a
			// partner instead of being paired.
			isRemainder=array_size%2;
			for (int i=0; i<array_size; i++){
				outBuffer.write("2 1 " + input[2*i] +" "+ input[2*i+1] +" " + index +" 1" + "\n"  );
				// Overwriting input in place works because slot i is written only after slots 2i
				// and 2i+1 are read. The caller's array is changed.
				input[i]=index;
				index++;
			}
			if (isRemainder==1){
				if (isRemainderFirst!=1){
					isRemainderFirst=1;
					remainderFirst=input[array_size -1];
				}else{
					isRemainderSecond=1;
					remainderSecond=input[array_size -1];
					
					// A second leftover is added at once to the held one, so at most one value
					// waits; the new sum becomes the held value.
					outBuffer.write("2 1 " + remainderFirst +" "+ remainderSecond +" " + index +" 1" + "\n"  );
					
					
					isRemainderFirst=1;
					remainderFirst=index;
					index++;
					isRemainderSecond=-1;
				}
			}
		}
		return index;
	}

}
