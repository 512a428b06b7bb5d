/*
 * Runs the converter on gates.txt and checks that the written circuit keeps the same party wires,
 * turns the fourth gate into a No Match line, and gives the boolean circuit's outputs for x from 0
 * to 7 under XOR and AND.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;

public class ConvertBoleanToArythmeticTest {

	@Test
	public void writesTheSameCircuitOverGF2() throws Exception {
		try {
			ConvertBoleanToArythmetic.main(new String[] { CircuitFile.TREES + "gates.txt" });
			CircuitFile bool = new CircuitFile(CircuitFile.TREES + "gates.txt");
			CircuitFile arithmetic = new CircuitFile("Arythmeticgates.txt");
			assertEquals(bool.inputs, arithmetic.inputs);
			assertEquals(bool.outputs, arithmetic.outputs);
			// its last gate is an OR
			assertEquals("No Match", String.join(" ", arithmetic.gates.get(3)));
			for (long x = 0; x < 8; x++) {
				assertArrayEquals(bool.outputs(bool.run(x)), arithmetic.outputs(arithmetic.run(x)));
			}
		} finally {
			// Removes the converter's file even when an assertion fails.
			new File("Arythmeticgates.txt").delete();
		}
	}
}
