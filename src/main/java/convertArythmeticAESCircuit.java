/*
 * Writes a text circuit that sums each of 192 input positions over all parties, then translates an
 * arithmetic gate list read from the file AESGates. main parses the party count, initParams
 * recomputes the values that depend on it, the header lists each party's inputs and party one's 16
 * outputs, firstLayerOfAdds emits the summing adds, and processGates translates the list. wiresArr
 * maps AESGates wire ids to output wires, and wireIndex gives the next output wire.
 */
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Scanner;

public class convertArythmeticAESCircuit {

	static int numOfAddGates;
	static int numOfMultGates;
	static int depth;

	static int numOfParties = 10;
	static int numberOfAllPartiesInputs;
	static int numberOfPartyOutputs = 16;
	/**
	 * Starts as the identity; the summing layer and each translated gate rebind entries, so
	 * AESGates ids must stay below 500.
	 */
	static int[] wiresArr = new int[500];
	static String fileName;
	static BufferedWriter outBuffer;

	static int[] a = new int[9];
	static int[] m = new int[16];

	static int multCounter = 0;
	static int notMultCounter = 0;
	static int numOfSharedInputs = 192;
	static int wireIndex = numOfParties * numOfSharedInputs;
	
	static int numOfGates = 4598;
	
	/**
	 * The (numOfParties-1)*192 term counts the summing adds: generateAdd writes one gate fewer
	 * than its inputs per position, e.g. 1728 for ten parties.
	 */
	static int numOfGatesInOutputCircuit = 6336 + numOfSharedInputs * (numOfParties-1);
	
	public static void main(String[] args) throws IOException {
		
		numOfParties = Integer.parseInt(args[0]);
		
		// Must run before the header, since the static initializers used the default of 10
		// parties.
		initParams();

		FileWriter fstream = new FileWriter("AESArythmeticFor" + numOfParties + ".txt");
		outBuffer = new BufferedWriter(fstream);
		for (int i = 0; i < wiresArr.length; i++) {
			wiresArr[i] = i;
		}

		writeHeadderOfCircuitFile();

		firstLayerOfAdds();
		processGates();
	}
	
	private static void initParams() {
		numOfGatesInOutputCircuit = 6336 + numOfSharedInputs * (numOfParties-1);
		
		wireIndex = numOfParties * numOfSharedInputs;
		
		a[0] = 0x63;
		a[1] = 0x8f;
		a[2] = 0xb5;
		a[3] = 0x01;
		a[4] = 0xf4;
		a[5] = 0x25;
		a[6] = 0xf9;
		a[7] = 0x09;
		a[8] = 0x05;
		m[0] = 2;
		m[3] = 3;
		m[4] = 3;
		m[5] = 2;
		m[9] = 3;
		m[10] = 2;
		m[14] = 3;
		m[15] = 2;

	}

	
	
	private static void writeHeadderOfCircuitFile() throws IOException {

		
		outBuffer.write(numOfGatesInOutputCircuit + "\n");

		
		
		outBuffer.write(numOfParties + "\n");
		outBuffer.write("\n");
		for (int i = 0; i < numOfParties; i++) {
			outBuffer.write(i + 1 + " " + numOfSharedInputs + "\n");
			for (int j = 0; j < numOfSharedInputs; j++) {
				outBuffer.write((numOfSharedInputs*i+j) + "\n");
			}
			outBuffer.write("\n");
		}
		outBuffer.write("1 " + numberOfPartyOutputs + "\n");
		for (int i = 0; i < numberOfPartyOutputs; i++) {
			
			
			// With inputs on wires 0 to numOfParties*192-1 and each gate writing the next wire,
			// these are the last 16 wires when exactly numOfGatesInOutputCircuit gates are
			// written.
			outBuffer.write((numOfGatesInOutputCircuit + numOfParties*numOfSharedInputs - numberOfPartyOutputs + i) + "\n");
		}
		outBuffer.write("\n");

		for (int i = 1; i < numOfParties; i++) {
			outBuffer.write((i + 1) + " " + 0 + "\n");
			outBuffer.write("\n");
		}
	}

	private static void firstLayerOfAdds() throws IOException {
		int index = wireIndex;

		
		int[] input = new int[numOfParties];
		// Position i of party j is wire j*192+i; wiresArr[i] gets the final add's output, so later
		// references to id i read the sum.
		for (int i = 0; i < numOfSharedInputs; i++) {
			for (int j = 0; j < numOfParties; j++) {
				input[j] = j * numOfSharedInputs + i;
			}
			
			index = generateAdd(input, wireIndex);
			
			wireIndex = index;
			wiresArr[i] = index - 1;

		}

	}

	/**
	 * Adds inputs pairwise per level, writing sums back into input and carrying an odd leftover in
	 * remainderFirst. For 10 inputs: 5 adds leaving input[4] over, then 2 adds, then 1 add whose
	 * result joins the leftover in a last add, 9 gates in all, the last holding the sum. Returns
	 * the next free wire.
	 */
	public static int generateAdd(int[] input, int index) throws IOException {
		int isRemainder = (input.length % 2);

		int isRemainderFirst = (input.length % 2);
		int isRemainderSecond = 0;

		int remainderFirst = -1;
		int remainderSecond = -1;

		if (isRemainderFirst == 1)
			remainderFirst = input[input.length - 1];

		int size = input.length;
		while (size != 0) {

			size = size / 2;
			isRemainder = (size % 2);

			for (int i = 0; i < size; i++) {

				outBuffer.write("2 1 " + input[2 * i] + " " + input[(2 * i) + 1] + " " + index + " " + "1" + "\n");
				input[i] = index;
				index++;

			}
			// If the new level is odd, its last result is skipped by the next pairing, so it is
			// stashed or combined with the earlier leftover.
			if (isRemainder == 1) {
				if (isRemainderFirst != 1) {
					isRemainderFirst = 1;
					remainderFirst = input[size - 1];
				} else {
					isRemainderSecond = 1;
					remainderSecond = input[size - 1];

					outBuffer.write(
							"2 1 " + remainderFirst + " " + remainderSecond + " " + index + " " + "1" + "\n");

					isRemainderFirst = 1;
					remainderFirst = index;
					index++;
					isRemainderSecond = -1;

				}
			}
		}

		return index;
	}

	/**
	 * Each entry gives an operation, an output id and an input id, then a second input and a count
	 * for mul, a second input for add, or a constant name for smul and sadd; mulpar's one token is
	 * skipped and mov rebinds without writing a gate.
	 */
	private static void processGates() throws IOException {
		Scanner scanner = new Scanner(new File("AESGates"));
		int output;
		int input1 = 0;
		int input2;

		for (int i = 0; i < numOfGates; i++) {
			String operation = read(scanner);
			if (operation.equals("mulpar")) {
				read(scanner);

			} else {

				output = Integer.parseInt(read(scanner));
				input2 = Integer.parseInt(read(scanner));

				if (operation.equals("mul")) {
					input1 = Integer.parseInt(read(scanner));
					int numOfTimes = Integer.parseInt(read(scanner));
					for (int j = 0; j < numOfTimes; j++) {

						// Gate j multiplies ids input1+j and input2+j into output id output+j.
						outBuffer.write("2 1 " + wiresArr[input1 + j] + " " + wiresArr[input2 + j] + " " + wireIndex
								+ " " + "2" + "\n");
						wiresArr[output + j] = wireIndex;

						multCounter++;
						wireIndex++;

					}

				}

				else if (operation.equals("add")) {
					input1 = Integer.parseInt(read(scanner));
					outBuffer.write(
							"2 1 " + wiresArr[input1] + " " + wiresArr[input2] + " " + wireIndex + " " + "1" + "\n");
					wiresArr[output] = wireIndex;

					notMultCounter++;
					wireIndex++;

				}

				else if (operation.equals("smul")) {
					String constant = read(scanner);
					outBuffer.write("2 1 " + wiresArr[input2] + " " + getConst(constant) + " " + wireIndex 
							+ " " + "5" + "\n");
					wiresArr[output] = wireIndex;

					notMultCounter++;
					wireIndex++;

				}
				

				else if (operation.equals("sadd")) {
					String constant = read(scanner);
					outBuffer.write("2 1 " + wiresArr[input2] + " " + getConst(constant) + " " + wireIndex 
							+ " " + "7" + "\n");

					wiresArr[output] = wireIndex;
					notMultCounter++;

					wireIndex++;

				}

				else if (operation.equals("mov")) {

					wiresArr[output] = wiresArr[input2];
				}
				System.out.println("i: " + i);
			}

		}
		System.out.println("number of mult gates is: " + multCounter);
		System.out.println("number of non-mult gates is: " + notMultCounter);

		scanner.close();
		outBuffer.close();

	}

	// next token, skipping lines that start with '#'
	private static String read(Scanner s) {
		String token = s.next();
		while (token.startsWith("#")) {
			s.nextLine();
			token = s.next();
		}
		return token;
	}

	private static int getConst(String param) {
		// Drops the first two characters and parses the rest as an index; a leading 'a' picks from
		// a, anything else from m, whose entries not set in initParams are 0.
		String index = param.substring(2);
		if (param.charAt(0) == 'a') {
			return a[Integer.parseInt(index)];
		}
		return m[Integer.parseInt(index)];
	}

}
