/*
 * Combines the three forest trees in Sum mode with inputs on both parties, then checks the party
 * wire split and that every input yields the sum of the trees.
 */
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;

public class StavCombineCircuitsGeneralSumTest {

	@Test
	public void addsTheOutputsOfTheTreesWithTheirInputsOnBothParties() throws Exception {
		String forest = CircuitFile.TREES + "forest";
		StavCombineCircuitsGeneral.main(new String[] { "3", forest, "Public", "Sum", "Both" });
		try {
			assertEquals(Arrays.asList(Arrays.asList(0, 1), Arrays.asList(2, 3, 4, 5, 6, 7), Arrays.asList()),
					new CircuitFile("ForestAddForforest.txt").inputs);
			// With shift 2, tree i reads party-two wire w at w + 2i, so tree 2 reads w at w + 4.
			CircuitFile.assertSum("ForestAddForforest.txt",
					new String[] { forest + "_0.txt", forest + "_1.txt", forest + "_2.txt" }, 2);
		} finally {
			new File("ForestAddForforest.txt").delete();
		}
	}
}
