/*
 * Combines the three forest trees by summing their outputs, then checks that the combined circuit
 * has tree 0's input wires and gives the trees' sum on every input.
 */
import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;

public class StavCombineCircuitsTest {

	@Test
	public void addsTheOutputsOfTheTrees() throws Exception {
		String forest = CircuitFile.TREES + "forest";
		StavCombineCircuits.main(new String[] { "3", forest });
		try {
			// the trees share all their inputs
			assertEquals(new CircuitFile(forest + "_0.txt").inputs, new CircuitFile("ForestAddForforest.txt").inputs);
			// Shift 0 makes every tree read the same wires.
			CircuitFile.assertSum("ForestAddForforest.txt",
					new String[] { forest + "_0.txt", forest + "_1.txt", forest + "_2.txt" }, 0);
		} finally {
			new File("ForestAddForforest.txt").delete();
		}
	}
}
