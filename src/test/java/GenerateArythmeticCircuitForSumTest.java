/*
 * Builds sum circuits for 2 to 7 parties with three inputs each, then checks that output i adds
 * every party's input i by giving each input wire its own power of two.
 */
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Map;

import org.junit.Test;

public class GenerateArythmeticCircuitForSumTest {

	@Test
	public void eachOutputIsTheSumOfItsInputPosition() throws Exception {
		// 2 to 7 parties take each remainder branch of generateSum
		for (int parties = 2; parties <= 7; parties++) {
			GenerateArythmeticCircuitForSum.main(new String[] { "" + parties, "3" });
			String fileName = "ArythmeticSumFor3InputsAnd" + parties + "Parties.txt";
			try {
				CircuitFile circuit = new CircuitFile(fileName);
				assertEquals(parties, circuit.inputs.size());
				// input wire w holds 2^w, so each sum tells which wires it took
				long[] values = new long[3 * parties];
				for (int w = 0; w < values.length; w++) {
					values[w] = 1L << w;
				}
				// The multiplication is null, so any multiplicative gate would throw and the
				// circuit must consist of additions only.
				Map<Integer, Long> wire = circuit.run(values, Long::sum, null);
				long[] outputs = circuit.outputs(wire);
				assertEquals(3, outputs.length);
				for (int i = 0; i < 3; i++) {
					long sum = 0;
					for (int party = 0; party < parties; party++) {
						// With three parties, output 1 expects 2^1 + 2^4 + 2^7 = 146.
						sum += 1L << (3 * party + i);
					}
					assertEquals(sum, outputs[i]);
				}
			} finally {
				new File(fileName).delete();
			}
		}
	}
}
