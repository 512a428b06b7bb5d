import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

public class ConvertBoleanToArythmeticTest {

	@Test
	public void writesTheSameCircuitOverGF2() throws Exception {
		// the program writes "Arythmetic" + its argument, so the circuit is read from the working directory
		Files.copy(Paths.get(CircuitFile.TREES + "gates.txt"), Paths.get("gates.txt"));
		try {
			ConvertBoleanToArythmetic.main(new String[] { "gates.txt" });
			CircuitFile bool = new CircuitFile("gates.txt");
			CircuitFile arithmetic = new CircuitFile("Arythmeticgates.txt");
			assertEquals(bool.inputs, arithmetic.inputs);
			assertEquals(bool.outputs, arithmetic.outputs);
			// its last gate is an OR
			assertEquals("No Match", String.join(" ", arithmetic.gates.get(3)));
			for (long x = 0; x < 8; x++) {
				assertArrayEquals(bool.outputs(bool.run(x)), arithmetic.outputs(arithmetic.run(x)));
			}
		} finally {
			new File("gates.txt").delete();
			new File("Arythmeticgates.txt").delete();
		}
	}
}
