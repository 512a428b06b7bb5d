import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.LongBinaryOperator;

/**
 * A circuit file as the programs write it, read line by line and evaluated: the header, then one
 * gate a line.
 */
class CircuitFile {

	static final String TREES = "src/test/resources/";

	List<List<Integer>> inputs = new ArrayList<>();
	List<List<Integer>> outputs = new ArrayList<>();
	List<String[]> gates = new ArrayList<>();

	CircuitFile(String fileName) throws IOException {
		Iterator<String> lines = Files.readAllLines(Paths.get(fileName)).stream().map(String::trim)
				.filter(line -> !line.isEmpty()).iterator();
		int numOfGates = Integer.parseInt(lines.next());
		int numOfParties = Integer.parseInt(lines.next());
		for (List<List<Integer>> eachPartysWires : Arrays.asList(inputs, outputs)) {
			for (int party = 1; party <= numOfParties; party++) {
				String[] head = lines.next().split(" ");
				assertEquals(party, Integer.parseInt(head[0]));
				List<Integer> wires = new ArrayList<>();
				for (int j = 0; j < Integer.parseInt(head[1]); j++) {
					wires.add(Integer.parseInt(lines.next()));
				}
				eachPartysWires.add(wires);
			}
		}
		lines.forEachRemaining(line -> gates.add(line.split(" +")));
		assertEquals(numOfGates, gates.size());
	}

	/**
	 * Gives the input wires the values in turn, party after party, and returns every wire. A
	 * truth table's character j is the output for inputs j, the first input the high bit. An
	 * arithmetic gate "2 1 x y out type" adds for types 1 and 7 and multiplies for 2 and 5, where
	 * types 5 and 7 take y as the constant. "No Match" lines are passed over.
	 */
	Map<Integer, Long> run(long[] values, LongBinaryOperator add, LongBinaryOperator mult) {
		Map<Integer, Long> wire = new HashMap<>();
		int k = 0;
		for (List<Integer> party : inputs) {
			for (int w : party) {
				wire.put(w, values[k++]);
			}
		}
		for (String[] gate : gates) {
			if (gate[0].equals("No")) {
				continue;
			}
			int numOfInputs = Integer.parseInt(gate[0]);
			int output = Integer.parseInt(gate[gate.length - 2]);
			String last = gate[gate.length - 1];
			if (last.length() == 1 << numOfInputs) {
				int j = 0;
				for (int i = 0; i < numOfInputs; i++) {
					j = 2 * j + wire.get(Integer.parseInt(gate[2 + i])).intValue();
				}
				wire.put(output, (long) (last.charAt(j) - '0'));
			} else {
				int type = Integer.parseInt(last);
				long x = wire.get(Integer.parseInt(gate[2]));
				long y = type == 5 || type == 7 ? Long.parseLong(gate[3]) : wire.get(Integer.parseInt(gate[3]));
				wire.put(output, type == 1 || type == 7 ? add.applyAsLong(x, y) : mult.applyAsLong(x, y));
			}
		}
		return wire;
	}

	/** Runs a boolean circuit: the bits of x, lowest first, on the input wires in turn. */
	Map<Integer, Long> run(long x) {
		long[] values = new long[64];
		for (int k = 0; k < 64; k++) {
			values[k] = x >> k & 1;
		}
		return run(values, (a, b) -> a ^ b, (a, b) -> a & b);
	}

	/** Party one's outputs in order. */
	long[] outputs(Map<Integer, Long> wire) {
		return outputs.get(0).stream().mapToLong(wire::get).toArray();
	}
}
