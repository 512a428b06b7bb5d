import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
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

	/** Reads bits from index from on as a binary number, the first the high bit. */
	static long number(long[] bits, int from) {
		long n = 0;
		for (int i = from; i < bits.length; i++) {
			n = 2 * n + bits[i];
		}
		return n;
	}

	/**
	 * Checks that party one's outputs of the combined circuit are the sum of the trees' outputs on
	 * every input. Tree i reads party one's wires as they are and party two's wire w from
	 * w + i * shift.
	 */
	static void assertSum(String fileName, String[] treeFiles, int shift) throws IOException {
		onEveryInput(fileName, treeFiles, shift,
				(out, trees) -> assertEquals(Arrays.stream(trees).sum(), number(out, 0)));
	}

	/**
	 * Checks that party one's outputs are each tree's "equals the minimum" bit, then the minimum,
	 * on every input; the trees read their inputs as for assertSum.
	 */
	static void assertMin(String fileName, String[] treeFiles, int shift) throws IOException {
		onEveryInput(fileName, treeFiles, shift, (out, trees) -> {
			long min = Arrays.stream(trees).min().getAsLong();
			assertEquals(min, number(out, trees.length));
			for (int i = 0; i < trees.length; i++) {
				assertEquals(trees[i] == min ? 1 : 0, out[i]);
			}
		});
	}

	/**
	 * Checks ForestMinFortree.txt, which both Min programs write from three copies of tree.txt
	 * with every copy's party-two inputs on party one, then removes it.
	 */
	static void assertMinOfTreeCopies() throws IOException {
		String tree = TREES + "tree.txt";
		try {
			assertEquals(Arrays.asList(Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7), Arrays.asList(), Arrays.asList()),
					new CircuitFile("ForestMinFortree.txt").inputs);
			assertMin("ForestMinFortree.txt", new String[] { tree, tree, tree }, 2);
		} finally {
			new File("ForestMinFortree.txt").delete();
		}
	}

	private static void onEveryInput(String fileName, String[] treeFiles, int shift,
			BiConsumer<long[], long[]> check) throws IOException {
		CircuitFile combined = new CircuitFile(fileName);
		CircuitFile[] trees = new CircuitFile[treeFiles.length];
		for (int i = 0; i < trees.length; i++) {
			trees[i] = new CircuitFile(treeFiles[i]);
		}
		int numOfInputs = combined.inputs.stream().mapToInt(List::size).sum();
		for (long x = 0; x < 1 << numOfInputs; x++) {
			Map<Integer, Long> in = combined.run(x);
			long[] numbers = new long[trees.length];
			for (int i = 0; i < trees.length; i++) {
				List<Long> values = new ArrayList<>();
				for (int party = 0; party < trees[i].inputs.size(); party++) {
					for (int w : trees[i].inputs.get(party)) {
						values.add(in.get(party == 1 ? w + i * shift : w));
					}
				}
				Map<Integer, Long> wire = trees[i].run(values.stream().mapToLong(v -> v).toArray(), null, null);
				numbers[i] = number(trees[i].outputs(wire), 0);
			}
			check.accept(combined.outputs(in), numbers);
		}
	}
}
