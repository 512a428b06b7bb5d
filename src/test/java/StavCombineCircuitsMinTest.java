import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;

public class StavCombineCircuitsMinTest {

	@Test
	public void findsTheMinimumOfTheCopies() throws Exception {
		String tree = CircuitFile.TREES + "tree.txt";
		StavCombineCircuitsMin.main(new String[] { "3", CircuitFile.TREES + "tree" });
		try {
			// every copy's party-two inputs belong to party one
			assertEquals(Arrays.asList(Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7), Arrays.asList(), Arrays.asList()),
					new CircuitFile("ForestMinFortree.txt").inputs);
			CircuitFile.assertMin("ForestMinFortree.txt", new String[] { tree, tree, tree }, 2);
		} finally {
			new File("ForestMinFortree.txt").delete();
		}
	}
}
