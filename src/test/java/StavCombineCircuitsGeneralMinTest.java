import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;

public class StavCombineCircuitsGeneralMinTest {

	@Test
	public void findsTheMinimumOfTheCopiesWithTheirInputsOnPartyOne() throws Exception {
		String tree = CircuitFile.TREES + "tree.txt";
		StavCombineCircuitsGeneral.main(new String[] { "3", CircuitFile.TREES + "tree", "Uni", "Min", "PartyOne" });
		try {
			assertEquals(Arrays.asList(Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7), Arrays.asList(), Arrays.asList()),
					new CircuitFile("ForestMinFortree.txt").inputs);
			CircuitFile.assertMin("ForestMinFortree.txt", new String[] { tree, tree, tree }, 2);
		} finally {
			new File("ForestMinFortree.txt").delete();
		}
	}
}
